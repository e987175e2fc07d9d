/*
 * Wraps a list of material id and URL pairs; Lombok supplies accessors.
 */
package com.talberel.device.dto;

import com.talberel.material.dto.MaterialIdUrlDTO;

import java.util.List;

import lombok.Data;

@Data
public class DeviceSendDeleteDTO {

    private List<MaterialIdUrlDTO> materialList;
}
