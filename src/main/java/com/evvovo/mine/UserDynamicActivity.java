/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 个人主页
 */
public class UserDynamicActivity extends MineTargetActivity {

    public UserDynamicActivity() {
        super("个人主页");
    }
}
