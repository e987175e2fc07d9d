/*
 * Lists 41 terminal commands, each with a byte id from 1 to 41 in declaration order. It maps both
 * ways between the constant and either its id or its name. Both lookups scan values() linearly and
 * return null when nothing matches.
 */
package com.talberel.wbs.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 终端指令：3.0 设备按 id 下发，2.3 设备按指令名下发
 */
@Getter
@AllArgsConstructor
public enum Command {

    APP_UP_NOTIFY((byte) 1),
    BATCH_OPERATION_DOWNLOAD_SPEED((byte) 2),
    BATCH_OPERATION_ONOFF_DEVICE((byte) 3),
    BATCH_OPERATION_ONOFF_SCREEN((byte) 4),
    CANCEL_APP_UP_NOTIFY((byte) 5),
    CANCEL_SYS_UP_NOTIFY((byte) 6),
    DELETE_PLAY_PLAN_INFO((byte) 7),
    DEVICE_CONFIG_DELIVERY((byte) 8),
    DEVICE_INFO((byte) 9),
    DEVICE_MOVE_CONFIG_DELIVERY((byte) 10),
    DEVICE_STATUS((byte) 11),
    DEVICE_STATUS_EXCHANGE((byte) 12),
    EXPORT_DEVICE_LOGS((byte) 13),
    GUIDESCREEN_CLEAN_FILE((byte) 14),
    GUIDESCREEN_CONFIG_DELIVERY((byte) 15),
    GUIDESCREEN_CONFIG_ONOFF((byte) 16),
    GUIDESCREEN_LOG_GET((byte) 17),
    GUIDESCREEN_MATERIAL_DELETE((byte) 18),
    GUIDESCREEN_MATERIAL_GET((byte) 19),
    GUIDESCREEN_ON_OFF_DELIVERY((byte) 20),
    GUIDESCREEN_REFRESH_CENTUS((byte) 21),
    GUIDESCREEN_REMOTE_OPERATE((byte) 22),
    GUIDESCREEN_SLEEP((byte) 23),
    GUIDESCREEN_SYNC_MASTER((byte) 24),
    GUIDESCREEN_WAKEUP((byte) 25),
    HEARD_BEAT((byte) 26),
    MATERIAL_ADDRESS((byte) 27),
    MEETING_ATTACHE_DELIVERY((byte) 28),
    MEETING_FILE((byte) 29),
    PUBLISH_PLAY_PLAN_INFO((byte) 30),
    RESTART_ANDROID_NOTIFY((byte) 31),
    SCREEN_DELET((byte) 32),
    SCREEN_RESET((byte) 33),
    SCREEN_SHOT_NOTIFY((byte) 34),
    SEND_CURRENT_PLAY_PROGRAM((byte) 35),
    SEND_WEATHERINFO((byte) 36),
    SERVICE_CONFIG_DELIVERY((byte) 37),
    SYNCHRONIZED_TIME((byte) 38),
    SYS_UP_NOTIFY((byte) 39),
    UPGRADE_PROGRESS((byte) 40),
    VOLUM_APP_INFO_NOTIFY((byte) 41);

    /**
     * A boxed Byte compared by value in getCommandById; ids must stay unique, or the first
     * declared match wins.
     */
    private final Byte id;

    /**
     * Returns the constant name, so renaming a constant changes this value and what
     * getCommandByCommand accepts.
     */
    public String getCommond() {
        return name();
    }

    /**
     * Compares with Byte.equals, so a null or unknown id returns null; for example,
     * getCommandById((byte) 17) gives GUIDESCREEN_LOG_GET.
     */
    public static Command getCommandById(Byte id) {
        for (Command command : values()) {
            if (command.id.equals(id)) {
                return command;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the constant name; "screen_shot_notify" or null gives null,
     * while "SCREEN_SHOT_NOTIFY" gives that constant.
     */
    public static Command getCommandByCommand(String commond) {
        for (Command command : values()) {
            if (command.getCommond().equals(commond)) {
                return command;
            }
        }
        return null;
    }
}
