package com.evvovo.responbean;

/**
 * 推送绑定
 */
public class SetMobilePushuserRsp {
}
