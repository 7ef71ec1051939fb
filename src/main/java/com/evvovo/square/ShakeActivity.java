/*
 * SquareTargetActivity page that also declares the public DRAWLISTBEAN key.
 */
package com.evvovo.square;

/**
 * 摇一摇
 */
public class ShakeActivity extends SquareTargetActivity {
    public static final String DRAWLISTBEAN = "drawlistbean";

    public ShakeActivity() {
        super("摇一摇");
    }
}
