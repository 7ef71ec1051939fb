/*
 * A SquareTargetActivity whose no-argument constructor sets the top-bar title.
 */
package com.evvovo.square;

/**
 * 直播详情
 */
public class LiveDetailsActivity extends SquareTargetActivity {

    public LiveDetailsActivity() {
        super("直播详情");
    }
}
