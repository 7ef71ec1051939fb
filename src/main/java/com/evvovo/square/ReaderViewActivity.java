/*
 * SquareTargetActivity page titled by its constructor; it also declares the public URl key.
 */
package com.evvovo.square;

/**
 * 阅读
 */
public class ReaderViewActivity extends SquareTargetActivity {
    public static final String URl = "url";

    public ReaderViewActivity() {
        super("阅读");
    }
}
