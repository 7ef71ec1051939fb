/*
 * Serializable holder for third-party login data: app, icon, openid and real name.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 第三方登陆资料
 */
public class GetOtherRegisterMessage implements Serializable {
    public String app;
    public String icon;
    public String openid;
    public String realname;
}
