/*
 * Holds a home id, the newmessage int and the severtel string.
 */
package com.evvovo.responbean;

/**
 * 会员信息数据
 */
public class GetMemberMessageCheckBean {
    public int homeid;
    public int newmessage;
    public String severtel;
}
