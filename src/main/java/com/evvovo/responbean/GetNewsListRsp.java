/*
 * Holds one news list entry; the same type is reused inside project columns and as related news.
 */
package com.evvovo.responbean;

/**
 * 新闻列表项
 */
public class GetNewsListRsp {
    public String newsid;
    public String connectid;
    public int linktype;
    public String articletype;
    public String connecturl;
    public String breviaryimges;
    public String title;
}
