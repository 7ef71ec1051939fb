/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 消费券
 */
public class BusinessCouponActivity extends MineTargetActivity {

    public BusinessCouponActivity() {
        super("消费券");
    }
}
