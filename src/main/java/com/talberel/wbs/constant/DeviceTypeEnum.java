/*
 * Two device types with string ids "30" and "31"; Lombok generates getId.
 */
package com.talberel.wbs.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 设备类型：3.0 设备，其余为 2.3 设备
 */
@Getter
@AllArgsConstructor
public enum DeviceTypeEnum {

    AdverNewDevice("30"),
    AdverNewPlayBox("31");

    private final String id;
}
