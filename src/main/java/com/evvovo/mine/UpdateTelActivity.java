/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 绑定手机
 */
public class UpdateTelActivity extends MineTargetActivity {

    public UpdateTelActivity() {
        super("绑定手机");
    }
}
