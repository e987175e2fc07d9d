/*
 * Device power schedule: weekly day entries, custom time pairs, and a boxed weekStatus flag that
 * can be null.
 */
package com.talberel.device.entity;

import java.util.List;

import lombok.Data;

@Data
public class OnoffDeviceStrategyInfo {

    private List<WeekOnoffDeviceStrategy> week;
    private List<CustomOnoffDeviceStrategy> custom;
    private Boolean weekStatus;
}
