/*
 * Serializable draw summary, with the state and the counts as ints.
 */
package com.evvovo.responbean;

import java.io.Serializable;

/**
 * 抽奖活动
 */
public class GetDrawListRsp implements Serializable {
    public String drawid;
    public int state;
    public int totalcount;
    public int usecount;
}
