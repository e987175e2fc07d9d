/*
 * One command send: command name, deviceId and deviceSn, operator, raw data bytes, a status
 * string, and create and update times.
 */
package com.talberel.terminal.api.helper;

import java.util.Date;

import lombok.Data;

/**
 * 指令下发记录
 */
@Data
public class CmdSendRecord {

    private String cmd;
    private Date createTime;
    private byte[] data;
    private String deviceId;
    private String deviceSn;
    private String operator;
    private String sendStatus;
    private Date updateTime;
}
