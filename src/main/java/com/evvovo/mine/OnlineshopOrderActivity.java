/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 我的订单
 */
public class OnlineshopOrderActivity extends MineTargetActivity {

    public OnlineshopOrderActivity() {
        super("我的订单");
    }
}
