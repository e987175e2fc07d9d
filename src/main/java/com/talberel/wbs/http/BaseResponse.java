/*
 * Reply body with a success flag and error message text.
 */
package com.talberel.wbs.http;

import lombok.Data;

/**
 * DAS 应答
 */
@Data
public class BaseResponse {

    private boolean success;
    private String errMsg;
}
