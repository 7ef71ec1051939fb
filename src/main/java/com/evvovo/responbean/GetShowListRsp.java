/*
 * Serializable holder for one show post with its images, topics, counts and flags.
 */
package com.evvovo.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * 互动广场
 */
public class GetShowListRsp implements Serializable {
    public int showid;
    public String userid;
    public String headimg;
    public String locke;
    public String title;
    public String notes;
    public List<String> imgs;
    public List<Topic> topics;
    public int topicid;
    public String addtime;
    public int commentnum;
    public int praisenum;
    public int isparised;
    public int settop;

    /**
     * Must stay Serializable, because the topics list is written along with the outer object.
     */
    public static class Topic implements Serializable {
        public int id;
        public String title;
    }
}
