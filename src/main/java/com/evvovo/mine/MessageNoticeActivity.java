/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 消息通知
 */
public class MessageNoticeActivity extends MineTargetActivity {

    public MessageNoticeActivity() {
        super("消息通知");
    }
}
