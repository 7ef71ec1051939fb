/*
 * Holds one live-stream entry; state, type and audience count are ints, while times and the state
 * text are strings.
 */
package com.evvovo.responbean;

/**
 * 在线直播
 */
public class GetLiveOnlineRsp {
    public int liveid;
    public String bannerimg;
    public String title;
    public int totalpeople;
    public String stateinfo;
    public int livestate;
    public String begintime;
    public String dayinfo;
    public int livetype;
}
