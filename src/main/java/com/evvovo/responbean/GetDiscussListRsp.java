/*
 * Flat news comment item; it has no nested reply list.
 */
package com.evvovo.responbean;

/**
 * 新闻评论
 */
public class GetDiscussListRsp {
    public String username;
    public String portrait;
    public String comment;
    public String discusstime;
    public int support;
}
