/*
 * ScrollView subclass with no added behaviour; both constructors pass straight to the platform
 * ones, the two-argument one being what layout inflation calls.
 */
package com.evvovo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the gift detail screen.
 */
public class MScrollView extends ScrollView {

    public MScrollView(Context context) {
        super(context);
    }

    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
