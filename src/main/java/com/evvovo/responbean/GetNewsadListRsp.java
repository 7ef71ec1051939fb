package com.evvovo.responbean;

/**
 * 新闻广告
 */
public class GetNewsadListRsp {
}
