/*
 * Pairs a day string with one combined turn-on/off time string.
 */
package com.talberel.device.entity;

import lombok.Data;

@Data
public class WeekOnoffDeviceStrategy {

    private String day;
    private String turnOnOffTime;
}
