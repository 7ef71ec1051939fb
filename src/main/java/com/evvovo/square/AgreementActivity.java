/*
 * Shows one agreement entry passed in the intent as a Parcelable, with its title as plain text and
 * its body rendered from HTML.
 */
package com.evvovo.square;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetSystemArgementRsp;

public class AgreementActivity extends Activity{

    TextView agreement;
    TextView title;
    GetSystemArgementRsp interactNoteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        interactNoteBean = getIntent().getParcelableExtra("interactNoteBean");
        agreement = (TextView) findViewById(R.id.agreement);
        title = (TextView) findViewById(R.id.title);
        title.setText(interactNoteBean != null ? interactNoteBean.title : "");
        // A missing extra leaves both views empty instead of failing. Html.fromHtml turns the
        // body's markup into styled text.
        agreement.setText(Html.fromHtml(interactNoteBean != null ? interactNoteBean.bodys : ""));
    }

    public void back(View v) {
        finish();
    }

}
