/*
 * Sends a prepared command map by HTTP POST on a shared thread pool and returns a Future. runCmd
 * and runCmdOld differ only in URL path and log label. Both build the URL from dasIP and dasPort
 * in the device map and hand off to process, which makes the blocking RestClient call. restClient
 * gets injected because the Spring component that extends this class inherits the field.
 */
package com.talberel.terminal.api.impl;

import com.talberel.terminal.api.constants.DeviceConstants;
import com.talberel.wbs.http.BaseResponse;
import com.talberel.wbs.http.RestClient;
import com.talberel.wbs.thread.ThreadPoolManager;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

public class BaseOperateCmd {

    private static Logger logger = LoggerFactory.getLogger(BaseOperateCmd.class);

    @Autowired
    private RestClient restClient ;

    /**
     * 下发命令到3.0设备
     */
    public Future<BaseResponse> runCmd(final Map<String, Object> params, final Map<String, Object> deviceParam) {
        // Passed to the pool manager with the task and also used in the error log.
        String threadName = "operate-device-thread" ;
        String dasUrl = getDasUrl(deviceParam);
        return ThreadPoolManager.getInstance().
                submit(new Callable<BaseResponse>() {
                    @Override
                    public BaseResponse call() throws Exception {
                        BaseResponse baseResponse = null ;
                        // Any exception is caught and returned as a BaseResponse with success
                        // false and the exception message, so the Future completes normally. This
                        // covers a missing deviceId throwing on toString as well as a RestClient
                        // failure.
                        try {
                            logger.info("3.0 device will push data[{}]" , deviceParam.get("deviceId"));
                            baseResponse = process(params, deviceParam.get("deviceId").toString(), dasUrl, HttpMethod.POST);
                        } catch (Exception e) {
                            logger.error("the "+threadName+" have one exception",e);
                            baseResponse = new BaseResponse();
                            baseResponse.setSuccess(false);
                            baseResponse.setErrMsg(e.getMessage());
                        }
                        return baseResponse ;
                    }
                },threadName) ;
    }

    private String getDasUrl(Map<String, Object> deviceParam) {
        return "http://" + deviceParam.get(DeviceConstants.DAS_IP) + ":" + deviceParam.get(DeviceConstants.DAS_PORT)
                + "/device/config" ;
    }



    /**
     * Runs on the pool thread and blocks until RestClient returns, then logs the response before
     * handing it back.
     */
    private BaseResponse process(final Map<String, Object> params, final String deviceCode, String dasUrl, HttpMethod method) {

        BaseResponse br = restClient.sendRequest(params, deviceCode, dasUrl, method);

        logger.info("the terminal return result: {}",br );
        return br;
    }

    /**
     * 下发命令到2.3设备
     */
    public Future<BaseResponse> runCmdOld(final Map<String, Object> params, final Map<String, Object> deviceParam) {
        String threadName = "operate-device-thread" ;
        String dasUrl = getDasUrlOld(deviceParam);
        return ThreadPoolManager.getInstance().
                submit(new Callable<BaseResponse>() {
                    @Override
                    public BaseResponse call() throws Exception {
                        BaseResponse baseResponse = null ;
                        try {
                            logger.info("2.3 device will push data[{}]" , deviceParam.get("deviceId"));
                            baseResponse = process(params, deviceParam.get("deviceId").toString(), dasUrl, HttpMethod.POST);
                        } catch (Exception e) {
                            logger.error("the "+threadName+" have one exception",e);
                            baseResponse = new BaseResponse();
                            baseResponse.setSuccess(false);
                            baseResponse.setErrMsg(e.getMessage());
                        }
                        return baseResponse ;
                    }
                },threadName) ;
    }

    private String getDasUrlOld(Map<String, Object> deviceParam) {
        return "http://" + deviceParam.get(DeviceConstants.DAS_IP) + ":" + deviceParam.get(DeviceConstants.DAS_PORT)
                + "/device/configOld" ;
    }
}
