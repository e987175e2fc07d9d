/*
 * Holds nullable paging numbers and a material type code; Lombok generates accessors.
 */
package com.talberel.device.dto;

import lombok.Data;

@Data
public class DeviceMaterialViewDTO {

    private Integer pageNum;
    private Integer pageSize;
    private Integer materialType;
}
