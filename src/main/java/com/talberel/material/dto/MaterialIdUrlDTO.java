/*
 * Pairs a material id with its URL; DeviceSendDeleteDTO holds a list of these.
 */
package com.talberel.material.dto;

import lombok.Data;

@Data
public class MaterialIdUrlDTO {

    private String materialId;
    private String materialUrl;
}
