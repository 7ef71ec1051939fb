/*
 * Vote page built on SquareTargetActivity with a fixed title.
 */
package com.evvovo.square;

/**
 * 投票详情
 */
public class VoteContentActivity extends SquareTargetActivity {

    public VoteContentActivity() {
        super("投票");
    }
}
