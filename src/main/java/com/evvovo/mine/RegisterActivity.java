/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 注册
 */
public class RegisterActivity extends MineTargetActivity {

    public RegisterActivity() {
        super("注册");
    }
}
