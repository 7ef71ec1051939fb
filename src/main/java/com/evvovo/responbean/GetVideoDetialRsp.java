/*
 * Holds a video's url, thumbnail and title, all strings.
 */
package com.evvovo.responbean;

/**
 * 视频详情
 */
public class GetVideoDetialRsp {
    public String videourl;
    public String thumbnail;
    public String title;
}
