/*
 * Serializable holder for the member data returned at login: ids, account, head image, glevel and
 * nowtime.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 登录会员
 */
public class SetMemberLoginRsp implements Serializable {
    public String userid;
    public String account;
    public String locke;
    public String headimg;
    public int glevel;
    public int homeid;
    public String nowtime;
}
