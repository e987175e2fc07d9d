/*
 * One volume level with begin and end times, all stored as strings.
 */
package com.talberel.device.entity;

import lombok.Data;

@Data
public class VolumeInfo {

    private String volume;
    private String beginTime;
    private String endTime;
}
