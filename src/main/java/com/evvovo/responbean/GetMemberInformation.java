/*
 * Holds four integer member values, including a home id and gold values.
 */
package com.evvovo.responbean;

/**
 * 会员信息
 */
public class GetMemberInformation {
    public int homeid;
    public int homegold;
    public int gold;
    public int isowner;
}
