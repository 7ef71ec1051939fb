/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 兑换成功
 */
public class PaymentSuccessActivity extends MineTargetActivity {

    public PaymentSuccessActivity() {
        super("兑换成功");
    }
}
