/*
 * One turn-on and turn-off time pair, both stored as strings.
 */
package com.talberel.device.entity;

import lombok.Data;

@Data
public class CustomOnoffDeviceStrategy {

    private String turnOnTime;
    private String turnOffTime;
}
