/*
 * One screen open and close time pair, both stored as strings.
 */
package com.talberel.device.entity;

import lombok.Data;

@Data
public class CustomStrategy {

    private String openScreenTime;
    private String closeScreenTime;
}
