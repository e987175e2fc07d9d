/*
 * Wraps a list of volume entries, each a level with begin and end times.
 */
package com.talberel.device.dto;

import com.talberel.device.entity.VolumeInfo;

import java.util.List;

import lombok.Data;

@Data
public class DeviceSendVolumDTO {

    private List<VolumeInfo> volumeInfo;
}
