/*
 * Survey page, a SquareTargetActivity whose constructor only sets the title.
 */
package com.evvovo.square;

/**
 * 调查详情
 */
public class SurveyContentActivity extends SquareTargetActivity {

    public SurveyContentActivity() {
        super("调查");
    }
}
