/*
 * Wraps one string field, netBindWidth; Lombok @Data supplies accessors and equality.
 */
package com.talberel.device.dto;

import lombok.Data;

@Data
public class DeviceSendBoardBandDTO {

    private String netBindWidth;
}
