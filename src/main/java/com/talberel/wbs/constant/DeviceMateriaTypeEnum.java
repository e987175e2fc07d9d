/*
 * Four material types, each pairing a numeric code from 1 to 4 with a lowercase name;
 * getEnumByType maps a code back to its constant.
 */
package com.talberel.wbs.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 素材类型：平台类型码与 2.3 设备的类型名
 */
@Getter
@AllArgsConstructor
public enum DeviceMateriaTypeEnum {

    PICTURE(1, "picture"),
    VIDEO(2, "video"),
    AUDIO(3, "audio"),
    DOCUMENT(4, "document");

    private final Integer type;
    private final String demo;

    /**
     * Linear scan with Integer.equals; null or an unmapped code such as 5 returns null.
     */
    public static DeviceMateriaTypeEnum getEnumByType(Integer type) {
        for (DeviceMateriaTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
