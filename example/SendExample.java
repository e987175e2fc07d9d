/*
 * Starts a Spring annotation context over the com.talberel package and builds one device map from
 * the command-line DAS host and port. It reuses that same map for two sends through
 * TermianlOperateComponent and one upgrade through TerminalOperateCMD, and prints a line after
 * each call. The context is closed when the try block ends.
 */
import com.talberel.terminal.api.TermianlOperateComponent;
import com.talberel.terminal.api.TerminalOperateCMD;
import com.talberel.wbs.constant.DeviceTypeEnum;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 调用示例：向 3.0、2.3 设备各下发一条指令，再升级 3.0 设备
 * 用法：SendExample DAS_HOST DAS_PORT
 */
public class SendExample {

    public static void main(String[] args) {
        // Try-with-resources closes the context even when a send throws, so the context does not
        // stay open after a failure.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.talberel")) {
            Map<String, Object> device = new HashMap<>();
            device.put("deviceId", "screen-001");
            // Both args[0] and args[1] are required; with fewer, an ArrayIndexOutOfBoundsException
            // is thrown before any send.
            device.put("dasIP", args[0]);
            device.put("dasPort", args[1]);
            device.put("logType", "error");

            TermianlOperateComponent component = context.getBean(TermianlOperateComponent.class);
            // The device type is the id of AdverNewDevice, which is "30".
            component.sendDataToDevice(DeviceTypeEnum.AdverNewDevice.getId(), "26", "admin", device);
            System.out.println("sent GUIDESCREEN_LOG_GET to the 3.0 device");
            // "0" matches neither DeviceTypeEnum id.
            component.sendDataToDevice("0", "7", "admin", device);
            System.out.println("sent SCREEN_SHOT_NOTIFY to the 2.3 device");

            context.getBean(TerminalOperateCMD.class).upgradeDevice(device, "http://files.example/app-2.1.0.apk", "2.1.0", "16");
            System.out.println("sent APP_UP_NOTIFY to the 3.0 device");
        }
    }
}
