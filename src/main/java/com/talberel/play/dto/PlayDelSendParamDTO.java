/*
 * Pairs a play plan id string with a Long device number.
 */
package com.talberel.play.dto;

import lombok.Data;

@Data
public class PlayDelSendParamDTO {

    private String playPlanId;
    private Long deviceNum;
}
