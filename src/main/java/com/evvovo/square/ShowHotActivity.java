/*
 * Hot show page, a titled SquareTargetActivity with no behaviour of its own.
 */
package com.evvovo.square;

/**
 * 热门秀场
 */
public class ShowHotActivity extends SquareTargetActivity {

    public ShowHotActivity() {
        super("热门秀场");
    }
}
