/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 设置
 */
public class SettingActivity extends MineTargetActivity {

    public SettingActivity() {
        super("设置");
    }
}
