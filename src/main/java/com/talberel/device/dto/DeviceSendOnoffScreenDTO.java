/*
 * Wraps one screen on/off strategy that holds weekly and custom entries.
 */
package com.talberel.device.dto;

import com.talberel.device.entity.OnoffScreenStrategyInfo;

import lombok.Data;

@Data
public class DeviceSendOnoffScreenDTO {

    private OnoffScreenStrategyInfo onOffScreenstrategy;
}
