/*
 * Draw list page; SquareTargetActivity does all the work beyond the title.
 */
package com.evvovo.square;

/**
 * 摇奖列表
 */
public class ShakeListActivity extends SquareTargetActivity {

    public ShakeListActivity() {
        super("摇奖");
    }
}
