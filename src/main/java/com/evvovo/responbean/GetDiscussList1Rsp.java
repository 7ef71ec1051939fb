/*
 * One comment with its list of replies.
 */
package com.evvovo.responbean;

import java.util.List;

/**
 * 评论及其回复
 */
public class GetDiscussList1Rsp {
    public boolean ishot;
    public String portrait;
    public String username;
    public String discusstime;
    public String comment;
    public int support;
    public List<parentcomment> parentcomment;

    /**
     * Static, so fastjson can build it without an outer instance; the field above shares its name.
     */
    public static class parentcomment {
        public String username;
        public String discusstime;
        public String comment;
        public int support;
    }
}
