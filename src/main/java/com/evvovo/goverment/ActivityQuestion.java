/*
 * Collects a question: the user picks a field through ActivityFieldlist and types a title and a
 * body. send checks that all three are present, fills a SetInstitutionsQuestionaddReq with the
 * current user's details and posts it. The server's msg is shown as a toast, and the screen closes
 * only when the state is 1. A network failure shows a fixed toast and keeps what the user typed.
 */
package com.evvovo.goverment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvovo.App;
import com.evvovo.R;
import com.evvovo.base.SlidingActivity;
import com.evvovo.requestbean.SetInstitutionsQuestionaddReq;
import com.evvovo.responbean.BaseBeanRsp;
import com.evvovo.responbean.GetInstitutionsFieldlistRsp;
import com.evvovo.responbean.SetInstitutionsQuestionaddRsp;
import com.evvovo.responbean.SetMemberLoginRsp;

/**
 * 我要提问：选领域、填标题和内容
 */
public class ActivityQuestion extends SlidingActivity {

    TextView topTitle, field;
    EditText title, notes;
    /**
     * This stays null until a field is picked, and send refuses to submit while it is null.
     */
    GetInstitutionsFieldlistRsp fieldBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        topTitle = (TextView) findViewById(R.id.topTitle);
        field = (TextView) findViewById(R.id.field);
        title = (EditText) findViewById(R.id.title);
        notes = (EditText) findViewById(R.id.notes);
        topTitle.setText("我要提问");
    }

    /**
     * 选择领域，ActivityFieldlist 以 222 返回 "Bean"
     */
    public void field(View view) {
        startActivityForResult(new Intent(this, ActivityFieldlist.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 222, rather than RESULT_OK, marks a picked field; cancelling the list leaves
        // any earlier choice in place.
        if (resultCode == 222 && data != null) {
            fieldBean = (GetInstitutionsFieldlistRsp) data.getSerializableExtra("Bean");
            field.setText(fieldBean.classname);
        }
    }

    public void send(View view) {
        // The check uses trimmed text, so a title or body made only of spaces counts as empty.
        if (fieldBean == null || TextUtils.isEmpty(title.getText().toString().trim()) || TextUtils.isEmpty(notes.getText().toString().trim())) {
            Toast.makeText(this, "请选择领域并填写标题和内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The user is read at send time, and username is taken from the user's locke field as it
        // stands.
        SetMemberLoginRsp user = App.getInstance().getCurrentUser();
        SetInstitutionsQuestionaddReq req = new SetInstitutionsQuestionaddReq();
        req.userid = user.userid;
        req.username = user.locke;
        req.userphone = user.account;
        req.fieldid = fieldBean.fieldid;
        // Trimming again sends exactly the text that passed the check above.
        req.title = title.getText().toString().trim();
        req.notes = notes.getText().toString().trim();
        App.getInstance().requestJsonData(req, new sendListener(), new errorListener());
    }

    class sendListener implements Response.Listener<BaseBeanRsp<SetInstitutionsQuestionaddRsp>> {
        @Override
        public void onResponse(BaseBeanRsp<SetInstitutionsQuestionaddRsp> response) {
            Toast.makeText(ActivityQuestion.this, response.msg, Toast.LENGTH_SHORT).show();
            // Any state other than 1 keeps the screen open with its input, so the user can edit
            // and send again.
            if (response.state == 1) {
                finish();
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            Toast.makeText(ActivityQuestion.this, "提交失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void topBack(View view) {
        finish();
    }
}
