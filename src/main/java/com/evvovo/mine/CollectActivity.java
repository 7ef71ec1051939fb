/*
 * Gives MineTargetActivity a fixed title; that base shows the shared page and closes on back.
 */
package com.evvovo.mine;

/**
 * 我的收藏
 */
public class CollectActivity extends MineTargetActivity {

    public CollectActivity() {
        super("我的收藏");
    }
}
