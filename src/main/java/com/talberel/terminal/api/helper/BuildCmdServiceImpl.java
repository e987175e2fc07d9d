/*
 * Builds the byte payload sent to a display terminal for each command, with one Spring bean per
 * command whose bean name is a Command constant name, so a builder can be picked by command name.
 * Every builder answers two calls from the same parameter map: buildOldData, which mostly yields a
 * serialized MpsBuf protobuf message or hands off to CmdHelper.buildOperateData, and buildNewData,
 * which mostly yields fastjson bytes of a DTO or of the map itself, sometimes wrapped in a
 * CommandData protobuf. Many builders return an empty array for one or both formats. Map values
 * are usually turned into text with + "", so a missing key is sent as the text null. Several
 * builders parse the JSON extInfo entry into DeviceExtInfo and derive strategy, restart or volume
 * fields from it.
 */
package com.talberel.terminal.api.helper;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.talberel.device.dto.DeviceMaterialViewDTO;
import com.talberel.device.dto.DeviceSendBoardBandDTO;
import com.talberel.device.dto.DeviceSendDeleteDTO;
import com.talberel.device.dto.DeviceSendOnoffDeviceDTO;
import com.talberel.device.dto.DeviceSendOnoffScreenDTO;
import com.talberel.device.dto.DeviceSendVolumDTO;
import com.talberel.device.entity.CustomOnoffDeviceStrategy;
import com.talberel.device.entity.CustomStrategy;
import com.talberel.device.entity.DeviceExtInfo;
import com.talberel.device.entity.OnoffDeviceStrategyInfo;
import com.talberel.device.entity.OnoffScreenStrategyInfo;
import com.talberel.device.entity.SyncPlanRelation;
import com.talberel.device.entity.VolumeInfo;
import com.talberel.device.entity.WeekOnoffDeviceStrategy;
import com.talberel.device.entity.WeekStrategy;
import com.talberel.material.dto.MaterialIdUrlDTO;
import com.talberel.play.bo.WeatherInfoBO;
import com.talberel.play.dto.PlayDelSendParamDTO;
import com.talberel.play.dto.PlayPublishSendOldDTO;
import com.talberel.play.dto.program.PlayPublishOldBannerDTO;
import com.talberel.play.dto.program.PlayPublishOldProgramDTO;
import com.talberel.play.dto.terminal.PlayDelParamDTO;
import com.talberel.terminal.protobuf.MpsBuf;
import com.talberel.wbs.constant.Command;
import com.talberel.wbs.constant.Constants;
import com.talberel.wbs.constant.DeviceMateriaTypeEnum;
import com.talberel.wbs.utils.Log;
import com.talberel.wbs.utils.ProgramTextUtil;
import com.google.common.base.Joiner;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 构建命令服务实现
 */
public class BuildCmdServiceImpl {


    /**
     * 批量获取文件状态
     */
    @Service("DEVICE_STATUS_EXCHANGE")
    static class GetFilesServiceRequestImpl implements BuildCmdService {


        private Command command = Command.DEVICE_STATUS_EXCHANGE;


        /**
         * Status exchange has no body in either format, so both calls return an empty array rather
         * than null.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 设备状态
     */
    @Service("DEVICE_STATUS")
    static class DeviceStatusImpl implements BuildCmdService {


        private Command command = Command.DEVICE_STATUS;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 设备信息
     */
    @Service("DEVICE_INFO")
    static class deviceInfoImpl implements BuildCmdService {


        private Command command = Command.DEVICE_INFO;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 素材使用情况状态
     */
    @Service("APP_USE")
    static class AppUseImpl implements BuildCmdService {


        /**
         * Material usage carries no body in either format; unlike its neighbours this builder
         * keeps no command field.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 升级进度
     */
    @Service("UPGRADE_PROGRESS")
    static class UpgradeProgressImpl implements BuildCmdService {


        private Command command = Command.UPGRADE_PROGRESS;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 文件地址
     */
    @Service("MATERIAL_ADDRESS")
    static class MaterialAddressImpl implements BuildCmdService {


        private Command command = Command.MATERIAL_ADDRESS;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }


    /**
     * 截图通知
     */
    @Service("SCREEN_SHOT_NOTIFY")
    static class screenShotNotifyImpl implements BuildCmdService {


        private Command command = Command.SCREEN_SHOT_NOTIFY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Only the screen code is set, and a missing deviceId reaches the device as the text
            // null because of the string concatenation.
            MpsBuf.ScreenShot.Builder ss = MpsBuf.ScreenShot.newBuilder();
            ss.setScreenCode(params.get("deviceId") + "");
            return ss.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 远程操作
     */
    @Service("GUIDESCREEN_REMOTE_OPERATE")
    static class guidescreenRemoteOperateImpl implements BuildCmdService {


        private Command command = Command.GUIDESCREEN_REMOTE_OPERATE;

        /**
         * Old-format remote operations are encoded by the shared CmdHelper.buildOperateData, the
         * same helper used by the clean-file, sleep, wakeup, cancel-notify and batch on/off and
         * download speed builders in this class.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {

            return CmdHelper.buildOperateData(params);

        }

        @Override
        public byte[] buildNewData(Map<String, Object> deviceParam) {
            // The new format sends subcmd and executeTime as strings in a DeviceRemoteOperate
            // message; absent keys become the text null instead of leaving the fields unset.
            MpsBuf.DeviceRemoteOperate.Builder deviceRemote = MpsBuf.DeviceRemoteOperate.newBuilder();
            deviceRemote.setSubcmd(deviceParam.get("subcmd") + "").setExecuteTime(deviceParam.get("executeTime") + "");
            return deviceRemote.build().toByteArray();
        }
    }

    /**
     * 远程清文件
     */
    @Service("GUIDESCREEN_CLEAN_FILE")
    static class guidescreenCleanFileImpl implements BuildCmdService {


        private Command command = Command.GUIDESCREEN_CLEAN_FILE;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return CmdHelper.buildOperateData(params);
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 休眠
     */
    @Service("GUIDESCREEN_SLEEP")
    static class guidescreenSleepImpl implements BuildCmdService {


        private Command command = Command.GUIDESCREEN_SLEEP;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return CmdHelper.buildOperateData(params);
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 唤醒
     */
    @Service("GUIDESCREEN_WAKEUP")
    static class guidescreenWakeupImpl implements BuildCmdService {


        private Command command = Command.GUIDESCREEN_WAKEUP;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return CmdHelper.buildOperateData(params);

        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 开关机策略
     */
    @Service("GUIDESCREEN_CONFIG_ONOFF")
    static class guidescreenConfigOnoffImpl implements BuildCmdService {


        private Command command = Command.GUIDESCREEN_CONFIG_ONOFF;

        /**
         * Turns the device on/off strategy kept in extInfo into a GuideScreen message: week
         * entries give comma-joined days and times, custom entries give on;off date pairs and
         * on;off time pairs, and controlType records which kinds are present.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            String weekDays = StringUtils.EMPTY;
            String weekTimes = StringUtils.EMPTY;
            String customDates = StringUtils.EMPTY;
            String customTimes = StringUtils.EMPTY;

            String deviceId = params.get("deviceId") + "";
            String deviceName = params.get("deviceName") + "";

            // extInfo is parsed as JSON and mapped onto DeviceExtInfo; it must hold an on/off
            // device strategy, because the next lines call getWeek and getCustom on it without a
            // null check.
            JSONObject extInfo = JSONUtil.parseObj(params.get("extInfo"));
            DeviceExtInfo deviceExtInfo = JSONUtil.toBean(extInfo, DeviceExtInfo.class);
            OnoffDeviceStrategyInfo onoffDeviceStrategyInfo = deviceExtInfo.getOnOffDevicestrategy();

            List<WeekOnoffDeviceStrategy> weeks = onoffDeviceStrategyInfo.getWeek();
            List<CustomOnoffDeviceStrategy> customs = onoffDeviceStrategyInfo.getCustom();

            StringBuilder controlType = new StringBuilder();
            //周策略
            if (CollectionUtil.isNotEmpty(weeks)) {
                // Days and trimmed times are joined in list order, so the n-th day pairs with the
                // n-th time; two entries give days d1,d2 and times t1,t2.
                weekDays = weeks.stream().map(WeekOnoffDeviceStrategy::getDay).collect(Collectors.joining(","));
                weekTimes = weeks.stream().map(week -> week.getTurnOnOffTime().trim()).collect(Collectors.joining(","));
                // Each strategy kind appends its code followed by a comma, and the trailing comma
                // is cut off when controlType is set.
                controlType.append("2,");

            }
            //自定义策略
            if (CollectionUtil.isNotEmpty(customs)) {
                // Each custom entry gives on-date;off-date from the first ten characters of its
                // trimmed times, entries joined by commas; a time text shorter than ten characters
                // throws StringIndexOutOfBoundsException.
                customDates = customs.stream().map(custom -> custom.getTurnOnTime().trim().substring(0,10) + ";" + custom.getTurnOffTime().trim().substring(0,10)).
                        collect(Collectors.joining(","));
                // The time half is everything from index 10 on, trimmed only after cutting, so
                // unlike the date half a leading space in the stored text shifts where the cut
                // falls.
                customTimes = customs.stream().map(custom -> custom.getTurnOnTime().substring(10).trim() + ";" + custom.getTurnOffTime().substring(10).trim()).
                        collect(Collectors.joining(","));
                controlType.append("3,");
            }

            // The current time in epoch milliseconds is sent as the sync time string.
            Date date = new Date();
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            // With the trailing comma removed, week only gives 2, custom only gives 3, and both
            // give 2,3.
            if(StringUtils.isNotEmpty(controlType)){
                gs.setControlType(controlType.substring(0,controlType.length()-1));
            }else{
                // With no week or custom entries, a true week status leaves controlType unset;
                // otherwise the default type 1 is sent, covering months 1-12 and the day from
                // 00:00:00 to 23:59:00.
                if(onoffDeviceStrategyInfo.getWeekStatus() || onoffDeviceStrategyInfo.getWeekStatus()){

                }else{
                    gs.setControlType("1").setMonthTimes("1-12").setDateTimes("00:00:00-23:59:00");
                }
            }
            // Fields for an absent strategy kind keep their empty-string starting values, and the
            // screen code and name are sent as text even when the map lacks them.
            gs.setWeekDays(weekDays)
                    .setWeekTimeStr(weekTimes)
                    .setSelfDates(customDates)
                    .setTimeSegments(customTimes)
                    .setScreenCode(deviceId)
                    .setScreenName(deviceName)
                    .setSynchtime(String.valueOf(date.getTime()));

            return gs.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 取消应用更新通知
     */
    @Service("CANCEL_APP_UP_NOTIFY")
    static class cancelAppUpNotifyImpl implements BuildCmdService {

        private Command command = Command.CANCEL_APP_UP_NOTIFY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Cancelling an app update notice uses the shared operate helper for old devices and
            // sends an empty body to new ones.
            return CmdHelper.buildOperateData(params);
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 取消系统更新通知
     */
    @Service("CANCEL_SYS_UP_NOTIFY")
    static class cancelSysUpNotifyImpl implements BuildCmdService {

        private Command command = Command.CANCEL_SYS_UP_NOTIFY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return CmdHelper.buildOperateData(params);
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 删除屏
     */
    @Service("SCREEN_DELET")
    static class screenDeletImpl implements BuildCmdService {


        private Command command = Command.SCREEN_DELET;

        /**
         * The old format returns null rather than an empty array, so a caller of this builder has
         * to handle a null payload.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return null;
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 应用更新通知
     */
    @Service("APP_UP_NOTIFY")
    static class appUpNotifyImpl implements BuildCmdService {

        private Command command = Command.APP_UP_NOTIFY;

        /**
         * Both formats build the same GuideScreen message with screen code, version and download
         * URL, each read from the map as text.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            gs.setScreenCode(params.get("deviceId") + "");
            gs.setAppversion(params.get("version") + "");
            gs.setUpurl(params.get("fileUrl") + "");
            return gs.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> deviceParam) {
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            gs.setScreenCode(deviceParam.get("deviceId") + "");
            gs.setAppversion(deviceParam.get("version") + "");
            gs.setUpurl(deviceParam.get("fileUrl") + "");
            return gs.build().toByteArray();
        }
    }

    /**
     * 系统更新通知
     */
    @Service("SYS_UP_NOTIFY")
    static class sysUpNotifyImpl implements BuildCmdService {

        private Command command = Command.SYS_UP_NOTIFY;

        /**
         * Same three GuideScreen fields as the app update builder, and again identical for the old
         * and new formats.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            gs.setScreenCode(params.get("deviceId") + "");
            gs.setAppversion(params.get("version") + "");
            gs.setUpurl(params.get("fileUrl") + "");
            return gs.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> deviceParam) {
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            gs.setScreenCode(deviceParam.get("deviceId") + "");
            gs.setAppversion(deviceParam.get("version") + "");
            gs.setUpurl(deviceParam.get("fileUrl") + "");
            return gs.build().toByteArray();
        }
    }

    /**
     * 定时或者立即重启
     */
    @Service("RESTART_ANDROID_NOTIFY")
    static class restartAndroidNotifyImpl implements BuildCmdService {

        private Command command = Command.RESTART_ANDROID_NOTIFY;

        /**
         * Chooses between a scheduled and an immediate restart. A non-null extInfo wins: its
         * stored scheduler reboot time is sent and executeTime is ignored. Otherwise a non-empty
         * executeTime schedules the restart at that value, and a missing or empty one sets
         * immediately to true.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            gs.setScreenCode(params.get("deviceId") + "");
            Object executeTime = params.get("executeTime");
            if(null != params.get("extInfo")){
                JSONObject extInfo = JSONUtil.parseObj(params.get("extInfo"));
                DeviceExtInfo deviceExtInfo = JSONUtil.toBean(extInfo, DeviceExtInfo.class);
                String rebootTime = deviceExtInfo.getDeviceSchedulerRebootTime();
                gs.setImmediately(false);
                gs.setRestartTime(rebootTime);
                // Returning here keeps executeTime from overwriting the reboot time taken from
                // extInfo.
                return gs.build().toByteArray();
            }
            // The empty-string test runs on the text form only after the null test, so both null
            // and an empty value fall through to an immediate restart.
            if(null != executeTime && !StringUtils.isEmpty(executeTime + "")){
                gs.setImmediately(false);
                gs.setRestartTime(executeTime + "");
            }else{
                gs.setImmediately(true);
            }
            return gs.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 设备配置下发
     */
    @Service("DEVICE_CONFIG_DELIVERY")
    static class deviceConfigDeliveryImpl implements BuildCmdService {

        private Command command = Command.DEVICE_CONFIG_DELIVERY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Old-format devices get no body for configuration delivery; only buildNewData fills
            // one.
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> deviceParam) {
            // Builds the device configuration JSON from extInfo plus id, deviceName and deptId,
            // then carries it as text in CommandData.dataJson.
            MpsBuf.CommandData.Builder commandData = MpsBuf.CommandData.newBuilder();
            JSONObject jsonObject = JSONUtil.parseObj(deviceParam.get("extInfo"));
            // put replaces existing keys, so the map's own id, deviceName and deptId win over any
            // values of the same name stored inside extInfo.
            jsonObject.put("id", deviceParam.get("id"));
            jsonObject.put("deviceName", deviceParam.get("deviceName"));
            jsonObject.put("deptId", deviceParam.get("deptId"));
            String deviceInfo = JSONUtil.toJsonStr(jsonObject);
            commandData.setDataJson(deviceInfo);
            return commandData.build().toByteArray();
        }
    }

    /**
     * 设备移屏通知
     */
    @Service("DEVICE_MOVE_CONFIG_DELIVERY")
    static class deviceMoveConfigDeliveryImpl implements BuildCmdService {

        private Command command = Command.DEVICE_MOVE_CONFIG_DELIVERY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Old-format devices get no body for a move notice.
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> deviceParam) {
            // Only id, deviceName and deptId are sent, as plain fastjson bytes without a protobuf
            // wrapper; by default fastjson leaves out keys whose value is null.
            Map<String, Object> params = new HashMap<>();
            params.put("id", deviceParam.get("id"));
            params.put("deviceName", deviceParam.get("deviceName"));
            params.put("deptId", deviceParam.get("deptId"));
            return JSON.toJSONBytes(params);
        }
    }

    /**
     * 设备服务配置通知
     */
    @Service("SERVICE_CONFIG_DELIVERY")
    static class serviceConfigDeliveryImpl implements BuildCmdService {

        private Command command = Command.SERVICE_CONFIG_DELIVERY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 同步时间
     */
    @Service("SYNCHRONIZED_TIME")
    static class synchronizedTimeImpl implements BuildCmdService {

        private Command command = Command.SYNCHRONIZED_TIME;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // The old format uses the key synchTime and the new format the key time; both carry
            // the current epoch milliseconds as a quoted value in text written with single quotes,
            // not the double quotes of standard JSON.
            MpsBuf.CommandData.Builder cdb = MpsBuf.CommandData.newBuilder();
            cdb.setDataJson("{'synchTime':'" + new Date().getTime() + "'}");
            return cdb.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            MpsBuf.CommandData.Builder cdb = MpsBuf.CommandData.newBuilder();
            cdb.setDataJson("{'time':'" + new Date().getTime() + "'}");
            return cdb.build().toByteArray();
        }
    }

    /**
     * 心跳
     */
    @Service("HEARD_BEAT")
    static class heardBeatImpl implements BuildCmdService {

        private Command command = Command.HEARD_BEAT;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 会议文件
     */
    @Service("MEETING_FILE")
    static class meetingFileImpl implements BuildCmdService {

        private Command command = Command.MEETING_FILE;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 导出设备日志
     */
    @Service("EXPORT_DEVICE_LOGS")
    static class exportDeviceLogsImpl implements BuildCmdService {

        private Command command = Command.EXPORT_DEVICE_LOGS;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 会议附件发布
     */
    @Service("MEETING_ATTACHE_DELIVERY")
    static class meetingAttacheDeliveryImpl implements BuildCmdService {

        private Command command = Command.MEETING_ATTACHE_DELIVERY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 日志上传
     */
    @Service("GUIDESCREEN_LOG_GET")
    static class guidescreenLogGetImpl implements BuildCmdService {

        private Command command = Command.GUIDESCREEN_LOG_GET;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // logType is concatenated straight into the text, so a missing key gives the value
            // null; the old and new formats send the same CommandData.
            MpsBuf.CommandData.Builder commandData = MpsBuf.CommandData.newBuilder();
            commandData.setDataJson("{'logType':'" + params.get("logType") + "'}");
            return commandData.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> deviceParam) {
            MpsBuf.CommandData.Builder commandData = MpsBuf.CommandData.newBuilder();
            commandData.setDataJson("{'logType':'" + deviceParam.get("logType") + "'}");
            return commandData.build().toByteArray();

        }
    }

    /**
     * 查询素材列表
     */
    @Service("GUIDESCREEN_MATERIAL_GET")
    static class guidescreenMaterialGetImpl implements BuildCmdService {

        private Command command = Command.GUIDESCREEN_MATERIAL_GET;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Converts page number and size into start and end positions: pageNum 3 with pageSize
            // 20 gives startPos 40 and endPos 60, and pageNum 1 starts at 0.
            MpsBuf.ScreenSearchMaterial.Builder ssm = MpsBuf.ScreenSearchMaterial.newBuilder();
            DeviceMaterialViewDTO deviceMaterialViewDTO = BeanUtil.mapToBean(params, DeviceMaterialViewDTO.class, true);
            // Both values are parsed from their string form, so each must read as a whole number
            // or Long.parseLong throws NumberFormatException.
            long pageNum = Long.parseLong(String.valueOf(deviceMaterialViewDTO.getPageNum()));
            long pageSize = Long.parseLong(String.valueOf(deviceMaterialViewDTO.getPageSize()));
            long startPos = (pageNum - 1) * pageSize;
            long endPos = startPos + pageSize;
            // The material type from the map is looked up through
            // DeviceMateriaTypeEnum.getEnumByType, and the matched constant's getDemo value is
            // what the device receives.
            ssm.setType(DeviceMateriaTypeEnum.getEnumByType(deviceMaterialViewDTO.getMaterialType()).getDemo());
            ssm.setStartPos(startPos);
            ssm.setEndPos(endPos);
            return ssm.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // The new format sends only the materialType key and leaves paging out.
            MpsBuf.CommandData.Builder commandData = MpsBuf.CommandData.newBuilder();
            commandData.setDataJson("{'materialType':'" + params.get("materialType") + "'}");
            return commandData.build().toByteArray();
        }
    }


    /**
     * 删除终端素材操作
     */
    @Service("GUIDESCREEN_MATERIAL_DELETE")
    static class guidescreenMaterialDeleteImpl implements BuildCmdService {

        private Command command = Command.GUIDESCREEN_MATERIAL_DELETE;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Each material contributes one Material entry holding only its URL, in list order; a
            // null materialList fails in the loop with NullPointerException.
            MpsBuf.ScreenMaterial.Builder screenMaterial = MpsBuf.ScreenMaterial.newBuilder();
            DeviceSendDeleteDTO sendDeleteDTO = BeanUtil.mapToBean(params, DeviceSendDeleteDTO.class, true);
            List<MaterialIdUrlDTO> materialList = sendDeleteDTO.getMaterialList();
            for (MaterialIdUrlDTO materialIdUrlDTO : materialList) {
                MpsBuf.Material.Builder material = MpsBuf.Material.newBuilder();
                material.setUrl(materialIdUrlDTO.getMaterialUrl());
                screenMaterial.addMaterialList(material);
            }
            return screenMaterial.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // The filter has no target class, so it drops every property named materialUrl at any
            // depth; the same filter serves the log line and the payload, so the logged text
            // matches what is sent.
            DeviceSendDeleteDTO sendDeleteDTO = BeanUtil.mapToBean(params, DeviceSendDeleteDTO.class, true);
            SimplePropertyPreFilter filter = new SimplePropertyPreFilter();
            filter.getExcludes().add("materialUrl");
            Log.detailLog.info("下发删除终端素材操作到3.0设备报文：{}", JSON.toJSONString(sendDeleteDTO, filter));
            return JSON.toJSONBytes(sendDeleteDTO, filter);
        }
    }

    /**
     * 音量大小设置
     */
    @Service("VOLUM_APP_INFO_NOTIFY")
    static class volumAppInfoNotifyImpl implements BuildCmdService {

        private Command command = Command.VOLUM_APP_INFO_NOTIFY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Volume periods from extInfo are ordered by begin time and the first three fill slots
            // 1, 2 and 3, with any later periods not sent; a null list is treated as empty,
            // leaving only the screen code set.
            JSONObject extInfo = JSONUtil.parseObj(params.get("extInfo"));
            DeviceExtInfo deviceExtInfo = JSONUtil.toBean(extInfo, DeviceExtInfo.class);
            List<VolumeInfo> extVolumeInfo = deviceExtInfo.getVolumeInfo();
            List<VolumeInfo> volumeInfo = CollectionUtil.emptyIfNull(extVolumeInfo).stream().sorted(Comparator.comparing(VolumeInfo::getBeginTime)).collect(Collectors.toList());
            MpsBuf.VolumController.Builder vc = MpsBuf.VolumController.newBuilder();
            vc.setGuideScreenCode(params.get("deviceId") + "");
            if (CollectionUtil.isNotEmpty(volumeInfo)) {
                // Volume text goes through Long.parseLong, so a non-numeric volume throws
                // NumberFormatException. Periods beginning at b3, b1 and b2, where b1 < b2 < b3,
                // fill slot 1 with b1, slot 2 with b2 and slot 3 with b3.
                vc.setVolume1(Long.parseLong(volumeInfo.get(0).getVolume())).setVbtime1(volumeInfo.get(0).getBeginTime()).setVntime1(volumeInfo.get(0).getEndTime());
                // Slots 2 and 3 are filled only when the list is long enough and that entry is not
                // an empty bean.
                if (volumeInfo.size() > 1 && BeanUtil.isNotEmpty(volumeInfo.get(1))) {
                    vc.setVolume2(Long.parseLong(volumeInfo.get(1).getVolume())).setVbtime2(volumeInfo.get(1).getBeginTime()).setVntime2(volumeInfo.get(1).getEndTime());
                }
                if (volumeInfo.size() > 2 && BeanUtil.isNotEmpty(volumeInfo.get(2))) {
                    vc.setVolume3(Long.parseLong(volumeInfo.get(2).getVolume())).setVbtime3(volumeInfo.get(2).getBeginTime()).setVntime3(volumeInfo.get(2).getEndTime());
                }
            }
            return vc.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // The new format sends the map's values as mapped onto DeviceSendVolumDTO, so keys
            // with no matching property are dropped.
            DeviceSendVolumDTO sendVolumDTO = BeanUtil.mapToBean(params, DeviceSendVolumDTO.class, true);
            return JSON.toJSONBytes(sendVolumDTO);
        }
    }

    /**
     * 开关机下发屏
     */
    @Service("GUIDESCREEN_ON_OFF_DELIVERY")
    static class guidescreenOnOffDeliveryImpl implements BuildCmdService {

        private Command command = Command.GUIDESCREEN_ON_OFF_DELIVERY;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            MpsBuf.GuideScreenStatus.Builder gsl = MpsBuf.GuideScreenStatus.newBuilder();
            String subcmd = params.get("subcmd") + "";
            // subcmd 2 is sent as status 0 and any other value as itself, so 1 stays 1 and 2
            // becomes 0; a non-numeric subcmd throws NumberFormatException.
            Integer action = 2 == Integer.parseInt(subcmd) ? 0 : Integer.parseInt(subcmd);
            // id must be stored as a Long object, because the cast throws ClassCastException when
            // the map holds an Integer.
            gsl.setGuideScreenId((Long) params.get("id")).setStatus(action);
            return gsl.build().toByteArray();
        }

        /**
         * New-format devices get an empty body for this command; only the old format carries the
         * status.
         */
        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 重启辅屏
     */
    @Service("SCREEN_RESET")
    static class screenResetImpl implements BuildCmdService {

        private Command command = Command.SCREEN_RESET;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Reuses the ScreenShot message with only the screen code set, the same body the
            // screenshot notice builder sends.
            MpsBuf.ScreenShot.Builder ss = MpsBuf.ScreenShot.newBuilder();
            ss.setScreenCode(params.get("deviceId") + "");
            return ss.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 开关屏策略下发
     */
    @Service("GUIDESCREEN_CONFIG_DELIVERY")
    static class guidescreenConfigDeliveryImpl implements BuildCmdService {

        private Command command = Command.GUIDESCREEN_CONFIG_DELIVERY;

        /**
         * Follows the same steps and codes as the device on/off strategy builder above, but reads
         * the screen strategy's open and close times: week entries give code 2, custom entries
         * code 3, and neither gives default type 1 unless week status is true.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            String weekDays = StringUtils.EMPTY;
            String weekTimes = StringUtils.EMPTY;
            String customDates = StringUtils.EMPTY;
            String customTimes = StringUtils.EMPTY;

            String deviceId = params.get("deviceId") + "";
            String deviceName = params.get("deviceName") + "";
            String deviceStatus = params.get("deviceStatus") + "";


            JSONObject extInfo = JSONUtil.parseObj(params.get("extInfo"));
            DeviceExtInfo deviceExtInfo = JSONUtil.toBean(extInfo, DeviceExtInfo.class);
            // The screen strategy must be present in extInfo, because getWeek and getCustom are
            // called on it directly.
            OnoffScreenStrategyInfo onOffScreenstrategy = deviceExtInfo.getOnOffScreenstrategy();

            List<WeekStrategy> weeks = onOffScreenstrategy.getWeek();
            List<CustomStrategy> customs = onOffScreenstrategy.getCustom();

            StringBuilder controlType = new StringBuilder();
            //周策略
            if (CollectionUtil.isNotEmpty(weeks)) {
                weekDays = weeks.stream().map(WeekStrategy::getDay).collect(Collectors.joining(","));
                weekTimes = weeks.stream().map(week -> week.getOpenCloseScreenTime().trim()).collect(Collectors.joining(","));
                controlType.append("2,");

            }
            //自定义策略
            if (CollectionUtil.isNotEmpty(customs)) {
                // Date halves come from the first ten characters of each trimmed open and close
                // time, and time halves from index 10 on, as in the device strategy builder.
                customDates = customs.stream().map(custom -> custom.getOpenScreenTime().trim().substring(0,10) + ";" + custom.getCloseScreenTime().trim().substring(0,10)).
                        collect(Collectors.joining(","));
                customTimes = customs.stream().map(custom -> custom.getOpenScreenTime().substring(10).trim() + ";" + custom.getCloseScreenTime().substring(10).trim()).
                        collect(Collectors.joining(","));
                controlType.append("3,");
            }

            Date date = new Date();
            MpsBuf.GuideScreen.Builder gs = MpsBuf.GuideScreen.newBuilder();
            if(StringUtils.isNotEmpty(controlType)){
                gs.setControlType(controlType.substring(0,controlType.length()-1));
            }else{
                if(onOffScreenstrategy.getWeekStatus() || onOffScreenstrategy.getWeekStatus()){

                }else{
                    gs.setControlType("1").setMonthTimes("1-12").setDateTimes("00:00:00-23:59:00");
                }
            }
            gs.setWeekDays(weekDays)
                    .setWeekTimeStr(weekTimes)
                    .setSelfDates(customDates)
                    .setTimeSegments(customTimes)
                    .setScreenCode(deviceId)
                    .setScreenName(deviceName)
                    .setSynchtime(String.valueOf(date.getTime()));

            return gs.build().toByteArray();

        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 计划下发
     */
    @Service("PUBLISH_PLAY_PLAN_INFO")
    static class PlayPlanPublishImpl implements BuildCmdService {

        private Command command = Command.PUBLISH_PLAY_PLAN_INFO;

        /**
         * Maps the params onto PlayPublishSendOldDTO, skipping null values, then builds a
         * PlayPlanScreen message holding the plan settings, the program lists and the banner
         * lists.
         */
        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            PlayPublishSendOldDTO publishSendOldDTO = BeanUtil.mapToBean(params, PlayPublishSendOldDTO.class, CopyOptions.create().ignoreNullValue());
            MpsBuf.PlayPlanScreen.Builder playPlan = MpsBuf.PlayPlanScreen.newBuilder();
            MpsBuf.PollingPlan.Builder pollingPlan = MpsBuf.PollingPlan.newBuilder();
            // Screen ids are joined with commas and null entries are skipped, so ids 5, null and 7
            // give 5,7.
            String screenIds = Joiner.on(",").skipNulls().join(publishSendOldDTO.getScreenIds());

            playPlan.setPlayPlanId(Long.valueOf(publishSendOldDTO.getPlayPlanId()))
                    .setPlayPlanType(publishSendOldDTO.getPlayPlanType())
                    .setGuideScreenCode(publishSendOldDTO.getGuideScreenCode())
                    .setUpDate(publishSendOldDTO.getUpDate())
                    .setPlayDates(publishSendOldDTO.getPlayDates())
                    .setPlayTimes(publishSendOldDTO.getPlayTimes())
                    .setTimeType(publishSendOldDTO.getTimeType())
                    .setPreTime(publishSendOldDTO.getPreTime())
                    .setPreEndTime(publishSendOldDTO.getPreEndTime())
                    .setNetBindWidth(publishSendOldDTO.getNetBindWidth())
                    .setFileRequestPort(publishSendOldDTO.getFileRequestPort())
                    .setScreenOnlinePlay(publishSendOldDTO.getScreenOnlinePlay())
                    .setPrimaryDevice(publishSendOldDTO.getPrimaryDevice()).setScreenIds(screenIds).setPlaySync(publishSendOldDTO.getPlaySync())
                    .setGroupId(publishSendOldDTO.getGroupId());

            //处理轮播节目
            List<List<PlayPublishOldProgramDTO>> playPlanList = publishSendOldDTO.getPlayPlanList();
            //判断节目集合是否为空
            if (CollectionUtils.isNotEmpty(playPlanList)) {
                //双层轮播集合
                MpsBuf.ProgramLists.Builder programLists = MpsBuf.ProgramLists.newBuilder();
                //第二层轮播
                for (List<PlayPublishOldProgramDTO> list : playPlanList) {
                    //第一层轮播
                    MpsBuf.ProgramList.Builder programList = MpsBuf.ProgramList.newBuilder();
                    // The outer list becomes ProgramLists and each inner list one ProgramList,
                    // keeping both orders, so a plan [[a,b],[c]] yields two ProgramList entries
                    // holding a,b and c.
                    for (PlayPublishOldProgramDTO publishOldProgramDTO : list) {
                        MpsBuf.Program.Builder programs = MpsBuf.Program.newBuilder();
                        programs.setProgramId(publishOldProgramDTO.getProgramId());
                        // Protobuf setters reject null, so the offline and online URLs are set
                        // only when present and otherwise stay at their defaults.
                        Optional.ofNullable(publishOldProgramDTO.getOffLineURL()).ifPresent(offLineURL -> programs.setOffLineURL(offLineURL));
                        Optional.ofNullable(publishOldProgramDTO.getOnLineURL()).ifPresent(onLineURL -> programs.setOnLineURL(onLineURL));
                        // The JSON URL is passed through ProgramTextUtil.replaceDiv before it is
                        // set.
                        programs.setJsonUrl(ProgramTextUtil.replaceDiv(publishOldProgramDTO.getJsonUrl()));
                        programList.addPrograms(programs);
                    }
                    programLists.addProgramLists(programList);
                }
                // A plan type equal to Constants.OLD_POLLING_PLAN wraps the lists in a
                // PollingPlan; any other type sets them directly as programLists.
                if (Constants.OLD_POLLING_PLAN.equals(publishSendOldDTO.getPlayPlanType())) {
                    pollingPlan.addProgramListss(programLists);
                    playPlan.setPollingPlan(pollingPlan);
                } else {
                    playPlan.setProgramLists(programLists);
                }
            }

            //处理提词器
            List<List<PlayPublishOldBannerDTO>> playPlanBannerList = publishSendOldDTO.getPlayPlanBannerList();
            // Banner lists use the same two-level nesting, with each banner's text run through
            // ProgramTextUtil.replaceDiv and its font, colour, speed, position and size settings
            // copied field by field.
            if (CollectionUtils.isNotEmpty(playPlanBannerList)) {
                //双层轮播集合
                MpsBuf.ProgramLists.Builder programLists = MpsBuf.ProgramLists.newBuilder();
                //第二层轮播
                for (List<PlayPublishOldBannerDTO> list : playPlanBannerList) {
                    //第一层轮播
                    MpsBuf.ProgramList.Builder programList = MpsBuf.ProgramList.newBuilder();
                    for (PlayPublishOldBannerDTO publishOldBannerDTO : list) {
                        MpsBuf.Program.Builder programs = MpsBuf.Program.newBuilder();
                        programs.setProgramId(publishOldBannerDTO.getProgramId());
                        programs.setProgramType(publishOldBannerDTO.getProgramType());
                        programs.setText(ProgramTextUtil.replaceDiv(publishOldBannerDTO.getText()));
                        programs.setFontSize(publishOldBannerDTO.getFontSize());
                        programs.setFontColor(publishOldBannerDTO.getFontColor());
                        programs.setBackGroundColor(publishOldBannerDTO.getBackGroundColor());
                        programs.setOpacity(publishOldBannerDTO.getOpacity());
                        programs.setPlaySpeed(publishOldBannerDTO.getPlaySpeed());
                        programs.setBannerPosition(publishOldBannerDTO.getBannerPosition());
                        programs.setBannerType(publishOldBannerDTO.getBannerType());
                        programs.setWidthRatio(publishOldBannerDTO.getWidthRatio());
                        programs.setHeigthRatio(publishOldBannerDTO.getHeigthRatio());
                        programs.setFontColorStr(publishOldBannerDTO.getFontColorStr());
                        programs.setBackGroundColorStr(publishOldBannerDTO.getBackGroundColorStr());
                        programs.setPlaySpeedSuper(publishOldBannerDTO.getPlaySpeedSuper());
                        programList.addPrograms(programs);
                    }
                    programLists.addProgramLists(programList);
                }
                // This replaces any programLists set above, so for a non-polling plan that has
                // banners the banner lists are what is sent; a polling plan keeps its programs
                // inside pollingPlan alongside them.
                playPlan.setProgramLists(programLists);
            }

            // The message is built once for the log text and again for the bytes; the builder does
            // not change in between, so both describe the same message.
            Log.detailLog.info("下发计划到2.3设备报文：{}", playPlan.build().toString());
            return playPlan.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // The new format sends the whole params map as fastjson bytes with no conversion.
            return JSON.toJSONBytes(params);
        }
    }

    /**
     * 删除计划
     */
    @Service("DELETE_PLAY_PLAN_INFO")
    static class PlayPlanDeleteImpl implements BuildCmdService {

        private Command command = Command.DELETE_PLAY_PLAN_INFO;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {

            // The old format asks the device to stop and clear the plan, sending the plan id as a
            // Long, the device number as guide screen id and toClear set to true.
            PlayDelSendParamDTO delSendOldDTO = BeanUtil.mapToBean(params, PlayDelSendParamDTO.class, CopyOptions.create().ignoreNullValue());

            MpsBuf.GuideScreenPlayOrStop.Builder gsp = MpsBuf.GuideScreenPlayOrStop.newBuilder();
            gsp.setPlayPlanId(Long.valueOf(delSendOldDTO.getPlayPlanId()))
                    .setGuideScreenId(delSendOldDTO.getDeviceNum())
                    .setToClear(true);


            return gsp.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {


            // The new format keeps only playPlanId from the mapped DTO and drops every other key.
            PlayDelSendParamDTO delSendOldDTO = BeanUtil.mapToBean(params, PlayDelSendParamDTO.class, CopyOptions.create().ignoreNullValue());
            PlayDelParamDTO playDelParamDTO = PlayDelParamDTO.builder()
                    .playPlanId(delSendOldDTO.getPlayPlanId())
                    .build();

            return JSON.toJSONBytes(playDelParamDTO);
        }
    }

    /**
     * 发送当前轮播中的节目
     */
    @Service("SEND_CURRENT_PLAY_PROGRAM")
    static class PlayPlanSendCurrentProgramImpl implements BuildCmdService {

        private Command command = Command.SEND_CURRENT_PLAY_PROGRAM;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            return new byte[0];
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return new byte[0];
        }
    }

    /**
     * 刷新统计
     */
    @Service("GUIDESCREEN_REFRESH_CENTUS")
    static class guidescreenRefreshCentus implements BuildCmdService{

        private Command command = Command.GUIDESCREEN_REFRESH_CENTUS;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {

            return buildData(params);
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            return buildData(params);
        }

        /**
         * Both formats send the same JSON object with refreshCensus set to the current epoch
         * milliseconds as text; getBytes uses the platform default charset.
         */
        private byte[] buildData(Map<String, Object> params) {
            Map<String,Object> map = new HashMap<>();
            map.put("refreshCensus", System.currentTimeMillis()+"");
            return JSON.toJSONString(map).getBytes();
        }
    }

    /**
     * 发送天气信息
     */
    @Service("SEND_WEATHERINFO")
    static class sendWeatherInfo implements BuildCmdService{

        private Command command = Command.SEND_WEATHERINFO;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // The old format sends the whole params map as JSON text in CommandData.dataJson, so
            // every key in the map reaches the device.
            MpsBuf.CommandData.Builder commandData = MpsBuf.CommandData.newBuilder();
            commandData.setDataJson(JSON.toJSONString(params));
            return commandData.build().toByteArray();

        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // The new format keeps only the properties of WeatherInfoBO, logs them and sends that
            // same object as bytes.
            WeatherInfoBO weatherInfoBO = BeanUtil.mapToBean(params, WeatherInfoBO.class, true);
            Log.detailLog.info("下发天气信息到3.0设备报文：{}", JSON.toJSONString(weatherInfoBO));
            return JSON.toJSONBytes(weatherInfoBO);
        }
    }

    /**
     * 批量操作开关屏
     */
    @Service("BATCH_OPERATION_ONOFF_SCREEN")
    static class batchOperationOnoffScreenImpl implements BuildCmdService{

        private Command command = Command.BATCH_OPERATION_ONOFF_SCREEN;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {

            return CmdHelper.buildOperateData(params);

        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // Only values that map onto DeviceSendOnoffScreenDTO are logged and sent; other keys
            // are dropped.
            DeviceSendOnoffScreenDTO sendOnoffScreenDTO = BeanUtil.mapToBean(params, DeviceSendOnoffScreenDTO.class, true);
            Log.detailLog.info("下发批量操作开关屏到3.0设备报文：{}",JSON.toJSONString(sendOnoffScreenDTO));
            return JSON.toJSONBytes(sendOnoffScreenDTO);
        }
    }

    /**
     * 批量操作开关机
     */
    @Service("BATCH_OPERATION_ONOFF_DEVICE")
    static class batchOperationOnoffDeviceImpl implements BuildCmdService{

        private Command command = Command.BATCH_OPERATION_ONOFF_DEVICE;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {

            return CmdHelper.buildOperateData(params);

        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // Only values that map onto DeviceSendOnoffDeviceDTO are sent; other keys are dropped.
            DeviceSendOnoffDeviceDTO sendOnoffDeviceDTO = BeanUtil.mapToBean(params, DeviceSendOnoffDeviceDTO.class, true);
            return JSON.toJSONBytes(sendOnoffDeviceDTO);
        }
    }

    /**
     * 批量操作下载速度
     */
    @Service("BATCH_OPERATION_DOWNLOAD_SPEED")
    static class batchOperationDownloadSpeedImpl implements BuildCmdService{

        private Command command = Command.BATCH_OPERATION_DOWNLOAD_SPEED;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {

            return CmdHelper.buildOperateData(params);
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // Only values that map onto DeviceSendBoardBandDTO are sent; other keys are dropped.
            DeviceSendBoardBandDTO sendBoardBandDTO = BeanUtil.mapToBean(params, DeviceSendBoardBandDTO.class, true);
            return JSON.toJSONBytes(sendBoardBandDTO);
        }
    }

    /**
     * 主机广播计划同步协议
     */
    @Service("GUIDESCREEN_SYNC_MASTER")
    static class recSyncMaster implements BuildCmdService{

        private Command command = Command.GUIDESCREEN_SYNC_MASTER;

        @Override
        public byte[] buildOldData(Map<String, Object> params) {
            // Copies master id, priority and device ids as they are and parses planId with
            // Long.parseLong, so a missing or non-numeric plan id throws NumberFormatException.
            SyncPlanRelation syncPlanRelation = BeanUtil.mapToBean(params, SyncPlanRelation.class, true);
            MpsBuf.SyncPlan.Builder builder = MpsBuf.SyncPlan.newBuilder();
            builder.setMasterId(syncPlanRelation.getMasterId());
            builder.setPlayPlanId(Long.parseLong(syncPlanRelation.getPlanId()));
            builder.setPriority(syncPlanRelation.getPriority());
            builder.setScreenIds(syncPlanRelation.getDeviceIds());
            return builder.build().toByteArray();
        }

        @Override
        public byte[] buildNewData(Map<String, Object> params) {
            // The new format sends the raw params map as JSON bytes.
            return JSON.toJSONBytes(params);
        }
    }

}
