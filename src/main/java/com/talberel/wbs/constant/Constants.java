/*
 * Holds shared string constants; the tests use this one as a plan type.
 */
package com.talberel.wbs.constant;

public class Constants {

    /**
     * 2.3 轮播计划的计划类型
     */
    public static final String OLD_POLLING_PLAN = "2";
}
