/*
 * Program entry with a Long id and offline, online and JSON URL strings.
 */
package com.talberel.play.dto.program;

import lombok.Data;

@Data
public class PlayPublishOldProgramDTO {

    private Long programId;
    private String offLineURL;
    private String onLineURL;
    private String jsonUrl;
}
