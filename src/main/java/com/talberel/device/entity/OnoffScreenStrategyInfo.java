/*
 * Screen schedule built like the device one: weekly entries, custom pairs, weekStatus flag.
 */
package com.talberel.device.entity;

import java.util.List;

import lombok.Data;

@Data
public class OnoffScreenStrategyInfo {

    private List<WeekStrategy> week;
    private List<CustomStrategy> custom;
    private Boolean weekStatus;
}
