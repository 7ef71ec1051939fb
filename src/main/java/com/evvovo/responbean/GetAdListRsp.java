/*
 * One ad item, decoded from the list reply's data.
 */
package com.evvovo.responbean;

/**
 * 广告
 */
public class GetAdListRsp {
    public String imgurl;
    public String pname;
    public String url;
    public int isshowhead;
}
