/*
 * Untitled dialog that shows a phone number. Its call button opens the dialer with that number
 * through an ACTION_DIAL tel: URI, and either button closes it.
 */
package com.evvovo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evvovo.R;

/**
 * 联系客服: shows the service number and dials it.
 */
public class CallPhoneDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private String tel;

    public CallPhoneDialog(Activity activity, String tel) {
        super(activity);
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone);
        ((TextView) findViewById(R.id.tel)).setText(tel);
        findViewById(R.id.call).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
        }
        // Runs for both buttons, so call and cancel each close the dialog.
        cancel();
    }
}
