/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 家庭账户
 */
public class ActivityHomerelationList extends MineTargetActivity {

    public ActivityHomerelationList() {
        super("家庭账户");
    }
}
