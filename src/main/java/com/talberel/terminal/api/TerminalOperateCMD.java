/*
 * Contract for sending device operations. It has two Future-returning sends keyed by action code,
 * one per protocol generation, plus an upgrade push that returns nothing.
 */
package com.talberel.terminal.api;

import com.talberel.wbs.http.BaseResponse;

import java.util.Map;
import java.util.concurrent.Future;

public interface TerminalOperateCMD {

    Future<BaseResponse> operateDevice(Map<String, Object> deviceParam, String operator, String action);

    Future<BaseResponse> operateOldDevice(Map<String, Object> deviceParam, String operator, String action);

    void upgradeDevice(Map<String, Object> deviceParam, String url, String versionNo, String upGradeType);

}
