/*
 * Topic page: a SquareTargetActivity given its title by the no-argument constructor.
 */
package com.evvovo.square;

/**
 * 话题详情
 */
public class ShowTopPicDetailActivity extends SquareTargetActivity {

    public ShowTopPicDetailActivity() {
        super("话题");
    }
}
