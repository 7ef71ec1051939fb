/*
 * Holds the gift string returned with a successful operation.
 */
package com.evvovo.responbean;

/**
 * 操作结果
 */
public class StateSuccessRsp {
    public String gift;
}
