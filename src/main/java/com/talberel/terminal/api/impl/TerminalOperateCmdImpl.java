/*
 * Turns an action code into a command map and sends it through the inherited runCmd or runCmdOld.
 * Each path resolves the action via CmdHelper and fills COMMAND, RETCODE, MODULE_CODE and DATA.
 * DATA comes from resolving the Command enum and then looking up a BuildCmdService bean under that
 * enum's name, with a ScreenShot payload as the fallback. upgradeDevice builds its own GuideScreen
 * payload and sends it on the new path.
 */
package com.talberel.terminal.api.impl;

import cn.hutool.core.bean.BeanUtil;

import com.alibaba.fastjson.JSON;
import com.talberel.terminal.api.TerminalOperateCMD;
import com.talberel.terminal.api.helper.BuildCmdDataFactory;
import com.talberel.terminal.api.helper.BuildCmdService;
import com.talberel.terminal.api.helper.CmdHelper;
import com.talberel.terminal.protobuf.MpsBuf;
import com.talberel.wbs.constant.Command;
import com.talberel.wbs.http.BaseResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TerminalOperateCmdImpl extends BaseOperateCmd implements TerminalOperateCMD {

    private static Logger logger = LoggerFactory.getLogger(TerminalOperateCmdImpl.class);

    @Autowired
    private BuildCmdDataFactory factory ;

    @Override
    public Future<BaseResponse> operateOldDevice(Map<String, Object> deviceParam, String operator, String action) {
        Map<String, Object> params = new HashMap<>();
        //2.3终端 命令
        String commnd = CmdHelper.buildOldCommand(action);
        // A null or empty name means the action has no old-protocol mapping, and the method then
        // returns null instead of a Future, so callers must check for null.
        if (commnd != null && !"".equals(commnd)) {
            params.put("COMMAND", commnd);
            params.put("RETCODE", "OK");
            params.put("MODULE_CODE", deviceParam.get("deviceId"));
            byte[] binData = buildOldDeviceData(commnd, params, deviceParam);
            // A builder may return null, in which case the string "0" is stored, so DATA is not
            // always a byte array.
            params.put("DATA", binData == null ? "0" : binData);
            return runCmdOld(params, deviceParam);
        } else {
            logger.info("the cmd is null");
            return null ;
        }
    }

    @Override
    public Future<BaseResponse> operateDevice(Map<String, Object> deviceParam, String operator, String action) {
        Byte cmd = CmdHelper.buildCommand(action);
        if (null != cmd) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("COMMAND", cmd);
            params.put("RETCODE", "OK");
            params.put("MODULE_CODE", deviceParam.get("deviceId"));
            byte[] binData = buildData(cmd, params, deviceParam);
            params.put("DATA", binData == null ? "0" : binData);
            logger.info("发送指令[{}]，发送内容：{}",cmd, JSON.toJSONString(deviceParam));
            return runCmd(params, deviceParam);
        } else {
            logger.info("the cmd is null");
            return null ;
        }
    }

    private byte[] buildOldDeviceData(String command, Map<String, Object> params, Map<String, Object> deviceParam) {

        // Reverse lookup from the command name to the enum. Its name() is the factory key, so a
        // builder bean must be registered under exactly that enum name.
        Command commandByCommand = Command.getCommandByCommand(command);
        BuildCmdService buildCmdService = factory.getByCmd(commandByCommand.name());
        // A missing bean, or one BeanUtil.isEmpty reports as empty, gets the generic ScreenShot
        // payload.
        if (BeanUtil.isEmpty(buildCmdService)) {
            return CmdHelper.buildOperateData(deviceParam);
        }
        return buildCmdService.buildOldData(deviceParam) ;
    }

    private byte[] buildData(Byte cmd, Map<String, Object> params, Map<String, Object> deviceParam) {
        // Same lookup as the old path but by byte id, and the bean's buildNewData is used instead
        // of buildOldData.
        Command commandType = Command.getCommandById(cmd);
        BuildCmdService buildCmdService = factory.getByCmd(commandType.name());
        if(BeanUtil.isEmpty(buildCmdService)){
            return CmdHelper.buildOperateData(deviceParam);
        }
        return buildCmdService.buildNewData(deviceParam) ;
    }

    @Override
    public void upgradeDevice(Map<String, Object> deviceParam, String url, String versionNo, String upGradeType) {
        MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
        gs.setScreenCode(deviceParam.get("deviceId").toString());
        gs.setAppversion(versionNo);
        gs.setUpurl(url);


        Map<String, Object> params = new HashMap<String, Object>();
        params.put("RETCODE", "OK");
        params.put("DATA", gs.build().toByteArray());
        params.put("MODULE_CODE", deviceParam.get("deviceId"));
        // Only the exact string "16" selects an app upgrade, matching buildCommand's code for
        // APP_UP_NOTIFY. Any other value sends a system upgrade, and a null upGradeType throws
        // NullPointerException.
        if (upGradeType.equals("16")) // app升级
        {
            params.put("COMMAND", Command.APP_UP_NOTIFY.getId());
        } else// 升级
        {
            params.put("COMMAND", Command.SYS_UP_NOTIFY.getId());
        }
        // The returned Future is not kept, so the method returns before the request is made, and
        // failures appear only in the log.
        runCmd(params, deviceParam);
    }
}
