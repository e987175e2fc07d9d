/*
 * Wraps one device on/off strategy that holds weekly and custom entries.
 */
package com.talberel.device.dto;

import com.talberel.device.entity.OnoffDeviceStrategyInfo;

import lombok.Data;

@Data
public class DeviceSendOnoffDeviceDTO {

    private OnoffDeviceStrategyInfo onOffDevicestrategy;
}
