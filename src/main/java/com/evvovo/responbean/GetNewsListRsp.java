package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 新闻列表项
 */
public class GetNewsListRsp implements Serializable {
    public String newsid;
    public String connectid;
    public int linktype;
    public String articletype;
    public String connecturl;
    public String breviaryimges;
    public String title;
}
