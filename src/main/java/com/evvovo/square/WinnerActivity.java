/*
 * Winner list page: SquareTargetActivity plus a fixed top-bar title.
 */
package com.evvovo.square;

/**
 * 中奖名单
 */
public class WinnerActivity extends SquareTargetActivity {

    public WinnerActivity() {
        super("中奖名单");
    }
}
