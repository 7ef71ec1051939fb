/*
 * One element of the activity list reply, with public fields that fastjson fills by name.
 */
package com.evvovo.responbean;

/**
 * 活动/投票/报名/调查
 */
public class GetActivityListRsp {
    public String img;
    public String name;
    public int totalcount;
    public String activestate;
    public int atype;
    public String url;
    public String newsid;
    public int activeid;
}
