/*
 * Serializable holder for one service plugin: icon, jump url and the isshowhead int.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 服务插件
 */
public class GetPlugListRsp implements Serializable {
    public String icon;
    public String jumpurl;
    public int isshowhead;
}
