/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 登录
 */
public class LoginActivity extends MineTargetActivity {

    public LoginActivity() {
        super("登录");
    }
}
