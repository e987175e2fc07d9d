/*
 * Static helpers used by the command sender. buildCommand maps an action code to a one-byte
 * Command id for the new protocol, and buildOldCommand maps it to a command name string for the
 * old one. buildOperateData builds the fallback payload used when no per-command builder exists.
 * buildCmdSendRecord snapshots a prepared command map into a record. The two mappings share most
 * codes, but each has codes the other lacks, so an action may be sendable on one path and silently
 * dropped on the other.
 */
package com.talberel.terminal.api.helper;

import com.talberel.terminal.api.constants.SendStatusEnum;
import com.talberel.terminal.protobuf.MpsBuf;
import com.talberel.wbs.constant.Command;

import java.util.Date;
import java.util.Map;

public class CmdHelper {

    /**
     * COMMAND is stringified and DATA is cast to byte[], so the map must hold both keys. A missing
     * COMMAND throws NullPointerException, and a DATA value that is not a byte[] throws
     * ClassCastException. The status starts as sending, with both timestamps set to now.
     */
    public static CmdSendRecord buildCmdSendRecord(Map<String, Object> params, String deviceId, String deviceSn, String operator) {
        CmdSendRecord csr = new CmdSendRecord( );
        csr.setCmd(params.get("COMMAND").toString());
        csr.setCreateTime(new Date());
        csr.setData((byte[]) params.get("DATA"));
        csr.setDeviceId(deviceId);
        csr.setDeviceSn(deviceSn);
        csr.setOperator(operator);
        csr.setSendStatus(SendStatusEnum.STATUS_SENDING.getCode() + "");
        csr.setUpdateTime(new Date());
        return csr;
    }

    /**
     * Codes are compared as exact strings, so "07" or " 7" fall to default, and a null action
     * throws NullPointerException from the String switch. For example, "16" gives APP_UP_NOTIFY's
     * id, the same command upgradeDevice picks for upgrade type "16".
     */
    public static Byte buildCommand(String action) {
        switch (action) {
            case "7":
                return Command.SCREEN_SHOT_NOTIFY.getId();
            case "8":
                return Command.GUIDESCREEN_REMOTE_OPERATE.getId();
            case "9":
                return Command.GUIDESCREEN_CLEAN_FILE.getId();
            case "12":
                return Command.GUIDESCREEN_CONFIG_ONOFF.getId();
            case "11":
                return Command.GUIDESCREEN_WAKEUP.getId();
            case "10":
                return Command.GUIDESCREEN_SLEEP.getId();
            case "13":
                return Command.CANCEL_APP_UP_NOTIFY.getId();
            case "14":
                return Command.CANCEL_SYS_UP_NOTIFY.getId();
            case "15":
                return Command.SCREEN_DELET.getId();
            case "16":
                return Command.APP_UP_NOTIFY.getId();
            case "17":
                return Command.SYS_UP_NOTIFY.getId();
            case "18":
                return Command.RESTART_ANDROID_NOTIFY.getId();
            case "19":
                return Command.DEVICE_CONFIG_DELIVERY.getId();
            case "26":
                return Command.GUIDESCREEN_LOG_GET.getId();
            case "27":
                return Command.GUIDESCREEN_MATERIAL_GET.getId();
            case "28":
                return Command.GUIDESCREEN_MATERIAL_DELETE.getId();
            case "34":
                return Command.PUBLISH_PLAY_PLAN_INFO.getId();
            case "37":
                return Command.DELETE_PLAY_PLAN_INFO.getId();
            case "39":
                return Command.SEND_CURRENT_PLAY_PROGRAM.getId();
            case "43":
                return Command.SEND_WEATHERINFO.getId();
            case "44":
                return Command.DEVICE_MOVE_CONFIG_DELIVERY.getId();
            case "29":
                return Command.VOLUM_APP_INFO_NOTIFY.getId();
            case "45":
                return Command.BATCH_OPERATION_ONOFF_SCREEN.getId();
            case "46":
                return Command.BATCH_OPERATION_ONOFF_DEVICE.getId();
            case "47":
                return Command.BATCH_OPERATION_DOWNLOAD_SPEED.getId();
            case "48" :
                return Command.GUIDESCREEN_SYNC_MASTER.getId() ;
            // This case matches a command name rather than a number, so callers may pass this
            // literal as the action.
            case "GUIDESCREEN_REFRESH_CENTUS":
                return Command.GUIDESCREEN_REFRESH_CENTUS.getId() ;
            // Unknown codes return null, including 1 to 6 and 21, which only the old mapping
            // knows. operateDevice then logs and sends nothing.
            default:
                return null;
        }
    }

    /**
     * Returns a command name string instead of a byte id. Compared with buildCommand, it adds 1 to
     * 6 and 21 and lacks 12 and 43 to 47. Several cases return literal names rather than enum
     * lookups, and codes 1 and 2, like 4 and 18, resolve to the same command.
     */
    public static String buildOldCommand(String action) {
        switch (action) {
            case "1":
                return "GUIDESCREEN_ON_OFF_DELIVERY";
            case "2":
                return "GUIDESCREEN_ON_OFF_DELIVERY";
            case "3":
                return "GUIDESCREEN_CONFIG_ONOFF";
            case "4":
                return Command.RESTART_ANDROID_NOTIFY.getCommond();
            case "5":
                return "SCREEN_RESET";
            case "6":
                return "GUIDESCREEN_CONFIG_DELIVERY";
            case "7":
                return Command.SCREEN_SHOT_NOTIFY.getCommond();
            case "8":
                return Command.GUIDESCREEN_REMOTE_OPERATE.getCommond();
            case "9":
                return Command.GUIDESCREEN_CLEAN_FILE.getCommond();
            case "11":
                return Command.GUIDESCREEN_WAKEUP.getCommond();
            case "10":
                return Command.GUIDESCREEN_SLEEP.getCommond();
            case "13":
                return Command.CANCEL_APP_UP_NOTIFY.getCommond();
            case "14":
                return Command.CANCEL_SYS_UP_NOTIFY.getCommond();
            case "15":
                return Command.SCREEN_DELET.getCommond();
            case "16":
                return Command.APP_UP_NOTIFY.getCommond();
            case "17":
                return Command.SYS_UP_NOTIFY.getCommond();
            case "18":
                return Command.RESTART_ANDROID_NOTIFY.getCommond();
            case "19":
                return Command.DEVICE_CONFIG_DELIVERY.getCommond();
            case "26":
                return Command.GUIDESCREEN_LOG_GET.getCommond();
            case "27":
                return Command.GUIDESCREEN_MATERIAL_GET.getCommond();
            case "28":
                return Command.GUIDESCREEN_MATERIAL_DELETE.getCommond();
            case "29":
                return Command.VOLUM_APP_INFO_NOTIFY.getCommond();
            case "21":
                return Command.SYNCHRONIZED_TIME.getCommond();
            case "GUIDESCREEN_REFRESH_CENTUS":
                return "GUIDESCREEN_REFRESH_CENTUS";
            case "34":
                return Command.PUBLISH_PLAY_PLAN_INFO.getCommond();
            case "37":
                return Command.DELETE_PLAY_PLAN_INFO.getCommond();
            case "39":
                return Command.SEND_CURRENT_PLAY_PROGRAM.getCommond();
            case "48":
                return Command.GUIDESCREEN_SYNC_MASTER.getCommond();
            // A null result makes operateOldDevice log and return null without sending anything.
            default:
                return null;
        }
    }


    /**
     * Used when no BuildCmdService bean matches the command. The result is a ScreenShot message
     * carrying only the screen code.
     */
    public static byte[] buildOperateData(Map<String, Object> deviceParam) {
        MpsBuf.ScreenShot.Builder ss = MpsBuf.ScreenShot.newBuilder();
        // Concatenating with "" encodes a null deviceId value as the text "null" instead of
        // throwing.
        ss.setScreenCode(deviceParam.get("deviceId") + "");
        return ss.build().toByteArray();
    }
}
