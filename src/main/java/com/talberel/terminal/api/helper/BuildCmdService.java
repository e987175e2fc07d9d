/*
 * Per-command payload builder that turns a device parameter map into bytes for either protocol
 * generation.
 */
package com.talberel.terminal.api.helper;

import java.util.Map;

public interface BuildCmdService {


    /**
     * 构造3.0指令数据
     */
    byte[] buildNewData(Map<String, Object> params);


    /**
     * 构造2.3指令数据
     */
    public byte[] buildOldData(Map<String, Object> params) ;
}
