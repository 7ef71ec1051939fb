/*
 * Screen that shows a won prize: onCreate inflates the layout, sizes the code image as a square
 * half the screen width, reads the award detail passed in the Intent and fills the text views, and
 * the back button closes it.
 */
package com.evvovo.requestbean;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetDrawAwarddetailRsp;
import com.evvovo.tools.ScreenUtil;

public class PrizeQrCodeActivity extends Activity implements View.OnClickListener {
    /**
     * Set from the Intent extra in onCreate; it is null when that extra is absent.
     */
    GetDrawAwarddetailRsp awardDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prize_qr_code);
        TextView winnernumber= (TextView) findViewById(R.id.winnernumber);
        TextView winnertime= (TextView) findViewById(R.id.winnertime);
        ImageView winnercode= (ImageView) findViewById(R.id.winnercode);
        TextView winnergoods= (TextView) findViewById(R.id.winnergoods);
        TextView winnername= (TextView) findViewById(R.id.winnername);
        // Both width and height use half the screen width, so a 1080-pixel-wide screen gives a 540
        // by 540 image; setting them before the first layout pass lets the new size take effect.
        winnercode.getLayoutParams().width = (int) (ScreenUtil.getScreenWidth(this)*0.5);
        winnercode.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(this)*0.5);
        // The key must match the one the starting Intent used to put a Serializable
        // GetDrawAwarddetailRsp.
        awardDetail= (GetDrawAwarddetailRsp) getIntent().getSerializableExtra("GetDrawAwarddetail");

        TextView titlestr = (TextView) findViewById(R.id.topTitle);
        ((TextView)findViewById(R.id.back)).setOnClickListener(this);
        titlestr.setText("二维码");
        // The float overload of setTextSize uses scaled pixels.
        titlestr.setTextSize(20);
        // Without the extra, the text views keep their layout defaults.
        if (awardDetail!=null){
            winnername.setText(awardDetail.awardname);
            winnergoods.setText(awardDetail.intro);
            winnertime.setText("有效期至"+awardDetail.validperiod);
            winnernumber.setText(awardDetail.winnernumber);
        }
    }

    /**
     * Only the back view registers this listener, so any click it receives ends the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
