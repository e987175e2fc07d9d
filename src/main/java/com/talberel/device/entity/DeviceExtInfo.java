/*
 * Groups a device's on/off and screen strategies, a reboot time string and volume entries, using
 * the same types that the send DTOs wrap.
 */
package com.talberel.device.entity;

import java.util.List;

import lombok.Data;

@Data
public class DeviceExtInfo {

    private OnoffDeviceStrategyInfo onOffDevicestrategy;
    private OnoffScreenStrategyInfo onOffScreenstrategy;
    private String deviceSchedulerRebootTime;
    private List<VolumeInfo> volumeInfo;
}
