package com.evvovo.responbean;

/**
 * 点赞结果
 */
public class SetNewsSupportRsp {
}
