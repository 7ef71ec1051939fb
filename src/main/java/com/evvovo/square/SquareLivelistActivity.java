/*
 * Live list page; layout, title setting and back come from SquareTargetActivity.
 */
package com.evvovo.square;

/**
 * 直播列表
 */
public class SquareLivelistActivity extends SquareTargetActivity {

    public SquareLivelistActivity() {
        super("直播");
    }
}
