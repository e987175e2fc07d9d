/*
 * Pairs a day string with one combined screen open/close time string.
 */
package com.talberel.device.entity;

import lombok.Data;

@Data
public class WeekStrategy {

    private String day;
    private String openCloseScreenTime;
}
