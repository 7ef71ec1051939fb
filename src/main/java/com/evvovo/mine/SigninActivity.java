/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 每日签到
 */
public class SigninActivity extends MineTargetActivity {

    public SigninActivity() {
        super("每日签到");
    }
}
