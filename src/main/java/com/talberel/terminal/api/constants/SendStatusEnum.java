/*
 * Single send status, STATUS_SENDING, with int code 0; Lombok generates getCode.
 */
package com.talberel.terminal.api.constants;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 指令下发状态
 */
@Getter
@AllArgsConstructor
public enum SendStatusEnum {

    STATUS_SENDING(0);

    private final int code;
}
