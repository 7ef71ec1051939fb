/*
 * Public-field holder for one headline entry; its seven fields match those of GetNewsListRsp.
 */
package com.evvovo.responbean;

/**
 * 头条
 */
public class GetHeadLineDataRsp {
    public String newsid;
    public String connectid;
    public int linktype;
    public String articletype;
    public String connecturl;
    public String breviaryimges;
    public String title;
}
