/*
 * Picture page reusing SquareTargetActivity; the constructor passes its title upward.
 */
package com.evvovo.square;

/**
 * 动态图片
 */
public class ShowPicDetailActivity extends SquareTargetActivity {

    public ShowPicDetailActivity() {
        super("图片");
    }
}
