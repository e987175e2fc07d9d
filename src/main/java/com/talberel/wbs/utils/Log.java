/*
 * Exposes one static SLF4J logger named detailLog for shared use.
 */
package com.talberel.wbs.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log {

    /**
     * 报文明细日志
     */
    public static final Logger detailLog = LoggerFactory.getLogger("detailLog");
}
