/*
 * Banner entry of a publish message: text plus font, color, opacity, speed, position and size
 * ratio settings, all strings except the Long programId. Colors and speed each have a second field
 * alongside the plain one.
 */
package com.talberel.play.dto.program;

import lombok.Data;

@Data
public class PlayPublishOldBannerDTO {

    private Long programId;
    private String programType;
    private String text;
    private String fontSize;
    private String fontColor;
    private String backGroundColor;
    private String opacity;
    private String playSpeed;
    private String bannerPosition;
    private String bannerType;
    private String widthRatio;
    private String heigthRatio;
    private String fontColorStr;
    private String backGroundColorStr;
    private String playSpeedSuper;
}
