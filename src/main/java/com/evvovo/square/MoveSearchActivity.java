/*
 * Search page built on SquareTargetActivity; the constructor supplies only the title.
 */
package com.evvovo.square;

/**
 * 报料搜索
 */
public class MoveSearchActivity extends SquareTargetActivity {

    public MoveSearchActivity() {
        super("搜索");
    }
}
