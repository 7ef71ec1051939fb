/*
 * SquareTargetActivity subclass whose only job is naming the top bar.
 */
package com.evvovo.square;

/**
 * 动态详情
 */
public class ShowDetailActivity extends SquareTargetActivity {

    public ShowDetailActivity() {
        super("动态详情");
    }
}
