/*
 * Boots Spring over com.talberel and takes BuildCmdDataFactory, which returns a builder for each
 * command name. buildOldData mostly yields protobuf messages, and buildNewData mostly raw JSON
 * bytes or a CommandData wrapper. Each test builds a parameter map from lenient fastjson text
 * (unquoted keys, single quotes), with deviceId set to dev-1. It then decodes the output to check
 * how each input field is mapped. No network is involved.
 */
package com.talberel.terminal.api.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talberel.terminal.protobuf.MpsBuf;
import com.talberel.wbs.constant.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 各指令的报文：从 Spring 装配的 BuildCmdDataFactory 取构造器
 */
class BuildCmdServiceImplTest {

    private static AnnotationConfigApplicationContext context;
    private static BuildCmdDataFactory factory;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext("com.talberel");
        factory = context.getBean(BuildCmdDataFactory.class);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * JSON.parseObject returns a JSONObject, which is a Map, so fields can be added after parsing.
     * deviceId is put afterwards, so it overrides any value given in the text.
     */
    private static Map<String, Object> device(String json) {
        Map<String, Object> params = JSON.parseObject(json);
        params.put("deviceId", "dev-1");
        return params;
    }

    private static byte[] oldData(String command, Map<String, Object> params) {
        return factory.getByCmd(command).buildOldData(params);
    }

    private static byte[] newData(String command, Map<String, Object> params) {
        return factory.getByCmd(command).buildNewData(params);
    }

    /**
     * Some payloads wrap a JSON string in a CommandData message; this unwraps it for JSON parsing.
     */
    private static String dataJson(byte[] data) throws Exception {
        return MpsBuf.CommandData.parseFrom(data).getDataJson();
    }

    @Test
    void simpleScreenCommands() throws Exception {
        Map<String, Object> params = device("{}");
        // All eight commands share one old payload: a ScreenShot whose screen code is the
        // deviceId. The command name is the assertion message so a failure names the command.
        for (String command : List.of("SCREEN_RESET", "SCREEN_SHOT_NOTIFY", "GUIDESCREEN_REMOTE_OPERATE", "GUIDESCREEN_CLEAN_FILE",
                "GUIDESCREEN_SLEEP", "GUIDESCREEN_WAKEUP", "CANCEL_APP_UP_NOTIFY", "CANCEL_SYS_UP_NOTIFY")) {
            assertEquals("dev-1", MpsBuf.ScreenShot.parseFrom(oldData(command, params)).getScreenCode(), command);
        }
        // SCREEN_DELET builds a null old payload, while SCREEN_SHOT_NOTIFY's new payload is an
        // empty array, not null.
        assertNull(oldData("SCREEN_DELET", params));
        assertEquals(0, newData("SCREEN_SHOT_NOTIFY", params).length);
    }

    @Test
    void remoteOperation() throws Exception {
        // subcmd and executeTime are copied unchanged into the new DeviceRemoteOperate payload.
        MpsBuf.DeviceRemoteOperate data = MpsBuf.DeviceRemoteOperate.parseFrom(
                newData("GUIDESCREEN_REMOTE_OPERATE", device("{subcmd:'2',executeTime:'2026-12-11 08:00:00'}")));
        assertEquals("2", data.getSubcmd());
        assertEquals("2026-12-11 08:00:00", data.getExecuteTime());
    }

    @Test
    void powerOldScreenOnOrOff() throws Exception {
        // subcmd "2" maps to status 0 and "1" to status 1. The long id becomes guideScreenId.
        Map<String, Object> params = device("{subcmd:'2'}");
        params.put("id", 42L);
        MpsBuf.GuideScreenStatus off = MpsBuf.GuideScreenStatus.parseFrom(oldData("GUIDESCREEN_ON_OFF_DELIVERY", params));
        assertEquals(42L, off.getGuideScreenId());
        assertEquals(0, off.getStatus());
        params.put("subcmd", "1");
        assertEquals(1, MpsBuf.GuideScreenStatus.parseFrom(oldData("GUIDESCREEN_ON_OFF_DELIVERY", params)).getStatus());
    }

    /**
     * extInfo is a JSON string, not a nested object, so the builder must parse it before reading
     * onOffDevicestrategy.
     */
    private static MpsBuf.GuideScreen powerStrategy(String strategy) throws Exception {
        Map<String, Object> params = device("{deviceName:'hall'}");
        params.put("extInfo", "{onOffDevicestrategy:" + strategy + "}");
        return MpsBuf.GuideScreen.parseFrom(oldData("GUIDESCREEN_CONFIG_ONOFF", params));
    }

    @Test
    void powerOnOffStrategy() throws Exception {
        // Week entries plus custom entries give control type "2,3". Week days are joined as "1,3",
        // and times are trimmed and joined, so ' 08:00-18:00 ' becomes "08:00-18:00". Each custom
        // entry splits into on-date;off-date and on-time;off-time.
        MpsBuf.GuideScreen both = powerStrategy("{week:[{day:'1',turnOnOffTime:' 08:00-18:00 '},{day:'3',turnOnOffTime:'09:00-17:00'}],"
                + "custom:[{turnOnTime:'2026-12-24 08:00:00',turnOffTime:'2026-12-25 20:00:00'}],weekStatus:true}");
        assertEquals("2,3", both.getControlType());
        assertEquals("1,3", both.getWeekDays());
        assertEquals("08:00-18:00,09:00-17:00", both.getWeekTimeStr());
        assertEquals("2026-12-24;2026-12-25", both.getSelfDates());
        assertEquals("08:00:00;20:00:00", both.getTimeSegments());
        assertEquals("dev-1", both.getScreenCode());
        assertEquals("hall", both.getScreenName());

        // Week entries alone give "2". weekStatus false gives "1" with the full ranges "1-12" and
        // "00:00:00-23:59:00". weekStatus true with no entries gives an empty type.
        assertEquals("2", powerStrategy("{week:[{day:'7',turnOnOffTime:'08:00-18:00'}],weekStatus:true}").getControlType());

        MpsBuf.GuideScreen always = powerStrategy("{weekStatus:false}");
        assertEquals("1", always.getControlType());
        assertEquals("1-12", always.getMonthTimes());
        assertEquals("00:00:00-23:59:00", always.getDateTimes());

        assertEquals("", powerStrategy("{weekStatus:true}").getControlType());
    }

    @Test
    void screenOnOffStrategy() throws Exception {
        // The screen strategy uses openCloseScreenTime and openScreenTime/closeScreenTime keys but
        // yields the same layout as the power strategy. Here the dates cross a year boundary.
        Map<String, Object> params = device("{deviceName:'hall'}");
        params.put("extInfo", "{onOffScreenstrategy:{week:[{day:'2',openCloseScreenTime:'07:00-19:00'}],"
                + "custom:[{openScreenTime:'2026-12-31 10:00:00',closeScreenTime:'2027-01-01 12:00:00'}],weekStatus:true}}");
        MpsBuf.GuideScreen data = MpsBuf.GuideScreen.parseFrom(oldData("GUIDESCREEN_CONFIG_DELIVERY", params));
        assertEquals("2,3", data.getControlType());
        assertEquals("2", data.getWeekDays());
        assertEquals("07:00-19:00", data.getWeekTimeStr());
        assertEquals("2026-12-31;2027-01-01", data.getSelfDates());
        assertEquals("10:00:00;12:00:00", data.getTimeSegments());

        params.put("extInfo", "{onOffScreenstrategy:{weekStatus:false}}");
        assertEquals("1", MpsBuf.GuideScreen.parseFrom(oldData("GUIDESCREEN_CONFIG_DELIVERY", params)).getControlType());
    }

    @Test
    void upgradeNotice() throws Exception {
        // Both commands give the same GuideScreen from both builders: version goes to appversion
        // and fileUrl to upurl.
        Map<String, Object> params = device("{version:'3.2',fileUrl:'http://files/u.zip'}");
        for (String command : List.of("APP_UP_NOTIFY", "SYS_UP_NOTIFY")) {
            for (byte[] data : List.of(oldData(command, params), newData(command, params))) {
                MpsBuf.GuideScreen gs = MpsBuf.GuideScreen.parseFrom(data);
                assertEquals("3.2", gs.getAppversion());
                assertEquals("http://files/u.zip", gs.getUpurl());
            }
        }
    }

    @Test
    void restart() throws Exception {
        Map<String, Object> params = device("{}");
        // With no executeTime the restart is immediate. With executeTime set it is timed. When
        // extInfo also has deviceSchedulerRebootTime, that value wins even though executeTime is
        // still set.
        assertTrue(MpsBuf.GuideScreen.parseFrom(oldData("RESTART_ANDROID_NOTIFY", params)).getImmediately());

        params.put("executeTime", "2026-12-11 23:00:00");
        MpsBuf.GuideScreen timed = MpsBuf.GuideScreen.parseFrom(oldData("RESTART_ANDROID_NOTIFY", params));
        assertFalse(timed.getImmediately());
        assertEquals("2026-12-11 23:00:00", timed.getRestartTime());

        params.put("extInfo", "{deviceSchedulerRebootTime:'03:00:00'}");
        assertEquals("03:00:00", MpsBuf.GuideScreen.parseFrom(oldData("RESTART_ANDROID_NOTIFY", params)).getRestartTime());
    }

    @Test
    void deviceConfiguration() throws Exception {
        // The config payload merges the extInfo fields with id, deviceName and deptId. The move
        // payload must equal exactly those three keys, so deviceId and extInfo are left out.
        Map<String, Object> params = device("{id:7,deviceName:'hall',deptId:3}");
        params.put("extInfo", "{deviceSchedulerRebootTime:'03:00:00'}");
        JSONObject config = JSON.parseObject(dataJson(newData("DEVICE_CONFIG_DELIVERY", params)));
        assertEquals("03:00:00", config.getString("deviceSchedulerRebootTime"));
        assertEquals(7, config.getIntValue("id"));
        assertEquals("hall", config.getString("deviceName"));
        assertEquals(3, config.getIntValue("deptId"));

        JSONObject move = JSON.parseObject(new String(newData("DEVICE_MOVE_CONFIG_DELIVERY", params)));
        assertEquals(Map.of("id", 7, "deviceName", "hall", "deptId", 3), move);
    }

    @Test
    void clockSync() throws Exception {
        long before = System.currentTimeMillis();
        // synchTime is the current epoch milliseconds at build time, so it must fall between the
        // two clock reads.
        long synchTime = JSON.parseObject(dataJson(oldData("SYNCHRONIZED_TIME", device("{}")))).getLongValue("synchTime");
        assertTrue(synchTime >= before && synchTime <= System.currentTimeMillis());
    }

    @Test
    void fetchLogs() throws Exception {
        Map<String, Object> params = device("{logType:'error'}");
        assertEquals("error", JSON.parseObject(dataJson(oldData("GUIDESCREEN_LOG_GET", params))).getString("logType"));
        assertEquals("error", JSON.parseObject(dataJson(newData("GUIDESCREEN_LOG_GET", params))).getString("logType"));
    }

    @Test
    void listMaterials() throws Exception {
        // With pageNum 3 and pageSize 20, startPos is (3-1)*20 = 40 and endPos is 3*20 = 60.
        // materialType 2 maps to "video" in the old payload, while the new one keeps "2".
        Map<String, Object> params = device("{pageNum:3,pageSize:20,materialType:2}");
        MpsBuf.ScreenSearchMaterial search = MpsBuf.ScreenSearchMaterial.parseFrom(oldData("GUIDESCREEN_MATERIAL_GET", params));
        assertEquals("video", search.getType());
        assertEquals(40, search.getStartPos());
        assertEquals(60, search.getEndPos());
        assertEquals("2", JSON.parseObject(dataJson(newData("GUIDESCREEN_MATERIAL_GET", params))).getString("materialType"));
    }

    @Test
    void deleteMaterials() throws Exception {
        // The old payload keeps the URLs in input order. The new one keeps only the materialId of
        // each entry.
        Map<String, Object> params = device("{materialList:[{materialId:'m1',materialUrl:'http://files/a.png'},"
                + "{materialId:'m2',materialUrl:'http://files/b.mp4'}]}");
        MpsBuf.ScreenMaterial old = MpsBuf.ScreenMaterial.parseFrom(oldData("GUIDESCREEN_MATERIAL_DELETE", params));
        assertEquals(List.of("http://files/a.png", "http://files/b.mp4"),
                old.getMaterialListList().stream().map(MpsBuf.Material::getUrl).toList());
        assertEquals("{\"materialList\":[{\"materialId\":\"m1\"},{\"materialId\":\"m2\"}]}",
                new String(newData("GUIDESCREEN_MATERIAL_DELETE", params)));
    }

    @Test
    void volumeSchedule() throws Exception {
        // The slots are given out of order. The old payload sorts them by beginTime, so 08:00→80,
        // 12:00→50 and 18:00→30, and vntime3 takes the last slot's end, 22:00.
        String volumes = "[{volume:'30',beginTime:'18:00',endTime:'22:00'},{volume:'80',beginTime:'08:00',endTime:'12:00'},"
                + "{volume:'50',beginTime:'12:00',endTime:'18:00'}]";
        Map<String, Object> params = device("{volumeInfo:" + volumes + "}");
        params.put("extInfo", "{volumeInfo:" + volumes + "}");
        MpsBuf.VolumController vc = MpsBuf.VolumController.parseFrom(oldData("VOLUM_APP_INFO_NOTIFY", params));
        assertEquals("dev-1", vc.getGuideScreenCode());
        assertEquals(List.of(80L, 50L, 30L), List.of(vc.getVolume1(), vc.getVolume2(), vc.getVolume3()));
        assertEquals(List.of("08:00", "12:00", "18:00"), List.of(vc.getVbtime1(), vc.getVbtime2(), vc.getVbtime3()));
        assertEquals("22:00", vc.getVntime3());

        // The new payload keeps the given order, so its first slot is still volume 30.
        JSONObject sent = JSON.parseObject(new String(newData("VOLUM_APP_INFO_NOTIFY", params)));
        assertEquals("30", sent.getJSONArray("volumeInfo").getJSONObject(0).getString("volume"));

        // With extInfo emptied the old volumes drop to 0, although top-level volumeInfo is still
        // set, so the old builder reads extInfo.
        params.put("extInfo", "{}");
        assertEquals(0L, MpsBuf.VolumController.parseFrom(oldData("VOLUM_APP_INFO_NOTIFY", params)).getVolume1());
    }

    /**
     * Two %s slots: the plan type and extra trailing fields. playPlanList holds two groups of
     * programs, and jsonUrl carries div markup for the conversion check.
     */
    private static final String PLAN = "{playPlanId:'11',playPlanType:'%s',guideScreenCode:'dev-1',upDate:'2026-12-11',playDates:'2026-12-12',"
            + "playTimes:'08:00-20:00',timeType:'1',preTime:'0',preEndTime:'0',netBindWidth:'512',fileRequestPort:'8080',"
            + "screenOnlinePlay:'0',primaryDevice:'dev-1',screenIds:['s1','s2'],playSync:'0',groupId:5,"
            + "playPlanList:[[{programId:1,onLineURL:'http://p/1',jsonUrl:'a<div>b</div>'},{programId:2,offLineURL:'/p/2'}],[{programId:3}]]%s}";

    @Test
    void publishPlayPlan() throws Exception {
        // The plan id string "11" becomes the long 11, and screenIds are joined with commas. Each
        // inner array becomes one ProgramList, and "a<div>b</div>" comes out as "a\nb".
        Map<String, Object> params = JSON.parseObject(String.format(PLAN, "1", ""));
        MpsBuf.PlayPlanScreen plan = MpsBuf.PlayPlanScreen.parseFrom(oldData("PUBLISH_PLAY_PLAN_INFO", params));
        assertEquals(11L, plan.getPlayPlanId());
        assertEquals("s1,s2", plan.getScreenIds());
        assertEquals(5L, plan.getGroupId());
        assertEquals("512", plan.getNetBindWidth());
        assertFalse(plan.hasPollingPlan());
        List<MpsBuf.ProgramList> lists = plan.getProgramLists().getProgramListsList();
        assertEquals(2, lists.size());
        MpsBuf.Program first = lists.get(0).getPrograms(0);
        assertEquals("http://p/1", first.getOnLineURL());
        assertEquals("a\nb", first.getJsonUrl());
        assertEquals("/p/2", lists.get(0).getPrograms(1).getOffLineURL());
        assertEquals(3L, lists.get(1).getPrograms(0).getProgramId());

        // The polling type fills pollingPlan instead of programLists. Its first entry holds both
        // program groups.
        Map<String, Object> polling = JSON.parseObject(String.format(PLAN, Constants.OLD_POLLING_PLAN, ""));
        MpsBuf.PlayPlanScreen pollingPlan = MpsBuf.PlayPlanScreen.parseFrom(oldData("PUBLISH_PLAY_PLAN_INFO", polling));
        assertEquals(2, pollingPlan.getPollingPlan().getProgramListss(0).getProgramListsCount());
        assertFalse(pollingPlan.hasProgramLists());

        // An added banner list puts program 9 first in the first list. Its div markup becomes a
        // newline as well.
        Map<String, Object> banner = JSON.parseObject(String.format(PLAN, "1", ",playPlanBannerList:[[{programId:9,programType:'banner',"
                + "text:'hi<div>there</div>',fontSize:'24',fontColor:'1',backGroundColor:'0',opacity:'50',playSpeed:'3',bannerPosition:'top',"
                + "bannerType:'1',widthRatio:'1',heigthRatio:'0.1',fontColorStr:'#fff',backGroundColorStr:'#000',playSpeedSuper:'0'}]]"));
        MpsBuf.Program text = MpsBuf.PlayPlanScreen.parseFrom(oldData("PUBLISH_PLAY_PLAN_INFO", banner)).getProgramLists().getProgramLists(0).getPrograms(0);
        assertEquals(9L, text.getProgramId());
        assertEquals("hi\nthere", text.getText());
        assertEquals("#000", text.getBackGroundColorStr());

        // The new payload is the plan as JSON, with playPlanId kept as a string.
        assertEquals("11", JSON.parseObject(new String(newData("PUBLISH_PLAY_PLAN_INFO", params))).getString("playPlanId"));
    }

    @Test
    void deletePlayPlan() throws Exception {
        // deviceNum becomes guideScreenId and toClear is set. The new payload keeps only
        // playPlanId.
        Map<String, Object> params = device("{playPlanId:'11',deviceNum:42}");
        MpsBuf.GuideScreenPlayOrStop stop = MpsBuf.GuideScreenPlayOrStop.parseFrom(oldData("DELETE_PLAY_PLAN_INFO", params));
        assertEquals(11L, stop.getPlayPlanId());
        assertEquals(42L, stop.getGuideScreenId());
        assertTrue(stop.getToClear());
        assertEquals("{\"playPlanId\":\"11\"}", new String(newData("DELETE_PLAY_PLAN_INFO", params)));
    }

    @Test
    void currentProgramAndRefreshCensus() {
        // The current-program new payload is empty. The refresh payloads from both builders are
        // raw JSON whose refreshCensus timestamp is at least the earlier clock read.
        assertEquals(0, newData("SEND_CURRENT_PLAY_PROGRAM", device("{}")).length);
        long before = System.currentTimeMillis();
        for (byte[] data : List.of(oldData("GUIDESCREEN_REFRESH_CENTUS", device("{}")), newData("GUIDESCREEN_REFRESH_CENTUS", device("{}")))) {
            assertTrue(JSON.parseObject(new String(data)).getLongValue("refreshCensus") >= before);
        }
    }

    @Test
    void weather() {
        // The weather payload holds exactly these three fields; deviceId is dropped.
        JSONObject weather = JSON.parseObject(new String(newData("SEND_WEATHERINFO", device("{city:'Hangzhou',weather:'sunny',temperature:'18'}"))));
        assertEquals(Map.of("city", "Hangzhou", "weather", "sunny", "temperature", "18"), weather);
    }

    @Test
    void batchOperations() {
        // The batch strategies pass through as nested JSON. The download-speed payload holds only
        // netBindWidth.
        JSONObject screen = JSON.parseObject(new String(newData("BATCH_OPERATION_ONOFF_SCREEN",
                device("{onOffScreenstrategy:{week:[{day:'1',openCloseScreenTime:'08:00-18:00'}],weekStatus:true}}"))));
        assertEquals("08:00-18:00", screen.getJSONObject("onOffScreenstrategy").getJSONArray("week").getJSONObject(0).getString("openCloseScreenTime"));

        JSONObject power = JSON.parseObject(new String(newData("BATCH_OPERATION_ONOFF_DEVICE",
                device("{onOffDevicestrategy:{custom:[{turnOnTime:'2026-12-24 08:00:00',turnOffTime:'2026-12-24 20:00:00'}],weekStatus:false}}"))));
        assertEquals("2026-12-24 20:00:00", power.getJSONObject("onOffDevicestrategy").getJSONArray("custom").getJSONObject(0).getString("turnOffTime"));

        assertEquals("{\"netBindWidth\":\"1024\"}", new String(newData("BATCH_OPERATION_DOWNLOAD_SPEED", device("{netBindWidth:'1024'}"))));
    }

    @Test
    void playSyncMaster() throws Exception {
        // planId "11" becomes the long 11 and deviceIds goes to screenIds. The new payload keeps
        // planId as a string.
        Map<String, Object> params = device("{masterId:100,planId:'11',priority:2,deviceIds:'s1,s2'}");
        MpsBuf.SyncPlan sync = MpsBuf.SyncPlan.parseFrom(oldData("GUIDESCREEN_SYNC_MASTER", params));
        assertEquals(100L, sync.getMasterId());
        assertEquals(11L, sync.getPlayPlanId());
        assertEquals(2, sync.getPriority());
        assertEquals("s1,s2", sync.getScreenIds());
        assertEquals("11", JSON.parseObject(new String(newData("GUIDESCREEN_SYNC_MASTER", params))).getString("planId"));
    }
}
