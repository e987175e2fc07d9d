/*
 * Links a master id and plan id with a priority and device ids kept in one string.
 */
package com.talberel.device.entity;

import lombok.Data;

@Data
public class SyncPlanRelation {

    private Long masterId;
    private String planId;
    private Integer priority;
    private String deviceIds;
}
