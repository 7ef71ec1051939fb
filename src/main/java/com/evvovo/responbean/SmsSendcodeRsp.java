/*
 * Holds an operation result as an int state and a message.
 */
package com.evvovo.responbean;

/**
 * 操作结果
 */
public class SmsSendcodeRsp {
    public int state;
    public String msg;
}
