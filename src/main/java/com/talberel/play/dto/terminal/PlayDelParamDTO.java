/*
 * Lombok data class with a builder that carries one play-plan id.
 */
package com.talberel.play.dto.terminal;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class PlayDelParamDTO {

    private String playPlanId;
}
