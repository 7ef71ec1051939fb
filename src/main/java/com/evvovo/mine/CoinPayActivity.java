/*
 * Shows the result of a points redemption using the order and purchase note that
 * CoinDetailsActivity passes in the intent. Its buttons either return to CoinActivity or reopen
 * CoinDetailsActivity in redeemed mode with this order's code, and both close the activities
 * registered with ActivityManger.
 */
package com.evvovo.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvovo.R;
import com.evvovo.responbean.GetGoodsDetialRsp;
import com.evvovo.responbean.GetOrderCreatRsp;
import com.evvovo.tools.ActivityManger;

public class CoinPayActivity extends Activity implements View.OnClickListener {

    GetOrderCreatRsp getOrderCreatBean;
    GetGoodsDetialRsp goodsDetail;
    String introExt;
    String goodsid;
    boolean isFamily;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_pay);
        // Both beans arrive as Serializable extras put by CoinDetailsActivity's orderListener.
        getOrderCreatBean = (GetOrderCreatRsp) getIntent().getSerializableExtra("getOrderCreatBean");
        goodsDetail = (GetGoodsDetialRsp) getIntent().getSerializableExtra("GetGoodsDetialBean");
        introExt = getIntent().getStringExtra("introExt");
        goodsid = getIntent().getStringExtra("goodsid");
        isFamily = getIntent().getBooleanExtra("isFamily",false);
        TextView back = (TextView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        TextView go_pay = (TextView) findViewById(R.id.go_pay);
        TextView check_order = (TextView) findViewById(R.id.check_order);
        TextView code = (TextView) findViewById(R.id.code);
        TextView product = (TextView) findViewById(R.id.product);
        back.setOnClickListener(this);
        go_pay.setOnClickListener(this);
        check_order.setOnClickListener(this);
        title.setText("兑换结果");
        // The code and product labels keep their layout text when the matching extra is absent.
        if (getOrderCreatBean != null) {
            code.setText(getOrderCreatBean.orderid);
        }
        if (introExt != null) {
            product.setText(introExt);
        }
        ActivityManger.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.go_pay:
                intent = new Intent(CoinPayActivity.this, CoinActivity.class);
                startActivity(intent);
                // The new activity is started first. Its onCreate runs after this handler returns,
                // so a CoinDetailsActivity that registers itself there is not closed by
                // finishAllActivity.
                ActivityManger.finishAllActivity();
                break;
            case R.id.check_order:
                intent = new Intent(CoinPayActivity.this, CoinDetailsActivity.class);
                intent.putExtra("orderid", getOrderCreatBean.orderid);
                intent.putExtra("goodid", goodsid);
                // isDuihuan makes the details screen show this order's code and a disabled
                // "redeemed" button.
                intent.putExtra("isDuihuan", true);
                intent.putExtra("isFamily", isFamily);
                startActivity(intent);
                ActivityManger.finishAllActivity();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
