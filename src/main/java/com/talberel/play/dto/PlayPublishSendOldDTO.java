/*
 * Flat publish message for a play plan. Scheduling, bandwidth, port and sync settings are plain
 * strings, screens are a list of ids, and content is nested as lists of lists of program and
 * banner entries.
 */
package com.talberel.play.dto;

import com.talberel.play.dto.program.PlayPublishOldBannerDTO;
import com.talberel.play.dto.program.PlayPublishOldProgramDTO;

import java.util.List;

import lombok.Data;

@Data
public class PlayPublishSendOldDTO {

    private String playPlanId;
    private String playPlanType;
    private String guideScreenCode;
    private String upDate;
    private String playDates;
    private String playTimes;
    private String timeType;
    private String preTime;
    private String preEndTime;
    private String netBindWidth;
    private String fileRequestPort;
    private String screenOnlinePlay;
    private String primaryDevice;
    private List<String> screenIds;
    private String playSync;
    private Long groupId;
    private List<List<PlayPublishOldProgramDTO>> playPlanList;
    private List<List<PlayPublishOldBannerDTO>> playPlanBannerList;
}
