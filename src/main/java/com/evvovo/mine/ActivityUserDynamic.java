/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 我的帖子
 */
public class ActivityUserDynamic extends MineTargetActivity {

    public ActivityUserDynamic() {
        super("我的帖子");
    }
}
