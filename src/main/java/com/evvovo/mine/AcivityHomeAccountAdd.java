/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 开通家庭账户
 */
public class AcivityHomeAccountAdd extends MineTargetActivity {

    public AcivityHomeAccountAdd() {
        super("开通家庭账户");
    }
}
