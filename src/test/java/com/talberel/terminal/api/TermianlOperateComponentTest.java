/*
 * Starts an HTTP server on a free loopback port that stands in for the DAS and records each
 * request body with its path in a queue. It then boots a Spring context over com.talberel and
 * drives TermianlOperateComponent and TerminalOperateCMD against that server. Sends are checked by
 * pulling from the queue with a timeout, so the tests do not depend on how fast delivery is. The
 * queue is static and shared by all tests, so each test consumes every request it causes, and
 * stray requests never reach a later test's assertions.
 */
package com.talberel.terminal.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.talberel.terminal.api.helper.CmdHelper;
import com.talberel.terminal.api.helper.CmdSendRecord;
import com.talberel.terminal.protobuf.MpsBuf;
import com.talberel.wbs.constant.Command;
import com.talberel.wbs.constant.DeviceTypeEnum;
import com.talberel.wbs.http.BaseResponse;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 指令经线程池发往 DAS：测试内在回环地址上启动一个记录请求的 DAS
 */
class TermianlOperateComponentTest {

    private static AnnotationConfigApplicationContext context;
    private static HttpServer das;
    /**
     * Unbounded and thread-safe, because the server thread adds entries while the test thread
     * polls them.
     */
    private static final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private static TermianlOperateComponent component;
    private static TerminalOperateCMD cmd;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS choose a free port; tests read it back with getAddress().getPort(). A
        // backlog of 0 uses the system default.
        das = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" catches every path. The path is written into the parsed body so tests
        // can tell /device/config from /device/configOld. Every request gets the same 200 reply
        // with success true.
        das.createContext("/", exchange -> {
            JSONObject body = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body.put("path", exchange.getRequestURI().getPath());
            received.add(body);
            byte[] reply = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        das.start();
        context = new AnnotationConfigApplicationContext("com.talberel");
        component = context.getBean(TermianlOperateComponent.class);
        cmd = context.getBean(TerminalOperateCMD.class);
    }

    @AfterAll
    static void stop() {
        // Stop delay 0 stops the server without waiting for open exchanges.
        context.close();
        das.stop(0);
    }

    /**
     * dasIP and dasPort are what route the send to the local server; tests that need a dead
     * endpoint pass a different port.
     */
    private static Map<String, Object> device(int port) {
        Map<String, Object> device = new HashMap<>();
        device.put("deviceId", "dev-1");
        device.put("dasIP", "127.0.0.1");
        device.put("dasPort", port);
        return device;
    }

    private static JSONObject next() throws InterruptedException {
        // Waits up to 10 seconds for the asynchronous send; a null result fails the test with a
        // clear message instead of a later NPE.
        JSONObject request = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(request, "nothing reached the DAS");
        return request;
    }

    @Test
    void newDevicesGetTheCommandIdAtConfig() throws Exception {
        Map<String, Object> device = device(das.getAddress().getPort());
        device.put("subcmd", "1");
        device.put("executeTime", "2026-12-11 08:00:00");
        for (DeviceTypeEnum type : DeviceTypeEnum.values()) {
            component.sendDataToDevice(type.getId(), "8", "admin", device);
            JSONObject request = next();
            assertEquals("/device/config", request.getString("path"));
            assertEquals(Command.GUIDESCREEN_REMOTE_OPERATE.getId().intValue(), request.getIntValue("COMMAND"));
            assertEquals("OK", request.getString("RETCODE"));
            assertEquals("dev-1", request.getString("MODULE_CODE"));
            MpsBuf.DeviceRemoteOperate data = MpsBuf.DeviceRemoteOperate.parseFrom(request.getBytes("DATA"));
            assertEquals("1", data.getSubcmd());
        }
        // operateDevice returns a future, which is awaited for up to 10 seconds. The request it
        // sends is then drained so it cannot leak into another test.
        assertTrue(cmd.operateDevice(device, "admin", "8").get(10, TimeUnit.SECONDS).isSuccess());
        next();
    }

    @Test
    void oldDevicesGetTheCommandNameAtConfigOld() throws Exception {
        Map<String, Object> device = device(das.getAddress().getPort());
        // Type "0" goes to /device/configOld, and COMMAND holds the command name instead of the
        // number. Action "7" maps to SCREEN_SHOT_NOTIFY.
        component.sendDataToDevice("0", "7", "admin", device);
        JSONObject request = next();
        assertEquals("/device/configOld", request.getString("path"));
        assertEquals("SCREEN_SHOT_NOTIFY", request.getString("COMMAND"));
        assertEquals("dev-1", request.getString("MODULE_CODE"));
        assertEquals("dev-1", MpsBuf.ScreenShot.parseFrom(request.getBytes("DATA")).getScreenCode());

        // Action "15" maps to SCREEN_DELET; its DATA arrives as the text "0" rather than protobuf
        // bytes.
        component.sendDataToDevice("0", "15", "admin", device);
        request = next();
        assertEquals("SCREEN_DELET", request.getString("COMMAND"));
        assertEquals("0", request.getString("DATA"));
    }

    @Test
    void unknownActionSendsNothing() throws Exception {
        Map<String, Object> device = device(das.getAddress().getPort());
        // Unknown action "99" yields null instead of a future. A one-second poll then checks that
        // action "4" for AdverNewDevice sends nothing either.
        assertNull(cmd.operateDevice(device, "admin", "99"));
        assertNull(cmd.operateOldDevice(device, "admin", "99"));
        component.sendDataToDevice(DeviceTypeEnum.AdverNewDevice.getId(), "4", "admin", device);
        assertNull(received.poll(1, TimeUnit.SECONDS));
    }

    @Test
    void unreachableDasGivesTheError() throws Exception {
        int port;
        // The port is bound and released at once, so nothing listens there and the connection
        // fails. The error text must name the path that was tried.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BaseResponse response = cmd.operateOldDevice(device(port), "admin", "7").get(10, TimeUnit.SECONDS);
        assertFalse(response.isSuccess());
        assertTrue(response.getErrMsg().contains("/device/configOld"), response.getErrMsg());
    }

    @Test
    void upgradeSendsVersionAndUrl() throws Exception {
        Map<String, Object> device = device(das.getAddress().getPort());
        // The last argument picks the command: "16" gives APP_UP_NOTIFY and "17" gives
        // SYS_UP_NOTIFY. Version and URL go into the GuideScreen payload.
        cmd.upgradeDevice(device, "http://files/app.apk", "2.1.0", "16");
        JSONObject request = next();
        assertEquals("/device/config", request.getString("path"));
        assertEquals(Command.APP_UP_NOTIFY.getId().intValue(), request.getIntValue("COMMAND"));
        MpsBuf.GuideScreen data = MpsBuf.GuideScreen.parseFrom(request.getBytes("DATA"));
        assertEquals("2.1.0", data.getAppversion());
        assertEquals("http://files/app.apk", data.getUpurl());

        cmd.upgradeDevice(device, "http://files/sys.zip", "9", "17");
        assertEquals(Command.SYS_UP_NOTIFY.getId().intValue(), next().getIntValue("COMMAND"));
    }

    @Test
    void sendRecordKeepsTheCommand() {
        byte[] data = {1, 2};
        Map<String, Object> params = new HashMap<>();
        params.put("COMMAND", Command.SCREEN_SHOT_NOTIFY.getId());
        params.put("DATA", data);
        // Runs without the server. The numeric command id is stored as a string, the data array is
        // the same instance, not a copy, and the initial send status is "0".
        CmdSendRecord record = CmdHelper.buildCmdSendRecord(params, "dev-1", "sn-1", "admin");
        assertEquals(String.valueOf(Command.SCREEN_SHOT_NOTIFY.getId()), record.getCmd());
        assertSame(data, record.getData());
        assertEquals("dev-1", record.getDeviceId());
        assertEquals("sn-1", record.getDeviceSn());
        assertEquals("admin", record.getOperator());
        assertEquals("0", record.getSendStatus());
        assertNotNull(record.getCreateTime());
        assertNotNull(record.getUpdateTime());
    }
}
