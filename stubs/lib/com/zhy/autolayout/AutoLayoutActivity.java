// Stand-in for AutoLayout's activity base. The layouts here are written in dp, so nothing is scaled.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
