/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 我的钱包
 */
public class MyWalletActivity extends MineTargetActivity {

    public MyWalletActivity() {
        super("我的钱包");
    }
}
