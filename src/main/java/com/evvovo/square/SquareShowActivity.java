/*
 * SquareTargetActivity page that also declares a public REFRESHDATE action string.
 */
package com.evvovo.square;

/**
 * 秀场
 */
public class SquareShowActivity extends SquareTargetActivity {
    public static final String REFRESHDATE = "com.evvovo.square.REFRESHDATE";

    public SquareShowActivity() {
        super("秀场");
    }
}
