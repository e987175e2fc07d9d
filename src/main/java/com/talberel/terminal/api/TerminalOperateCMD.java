package com.talberel.terminal.api;

import com.talberel.wbs.http.BaseResponse;

import java.util.Map;
import java.util.concurrent.Future;

public interface TerminalOperateCMD {

    Future<BaseResponse> operateDevice(Map<String, Object> params, String open, String action);

    Future<BaseResponse> operateOldDevice(Map<String, Object> params, String open, String action);

    void upgradeDevice(Map<String, Object> deviceParam, String packageName, String versionCode, String upGradeType);

}
