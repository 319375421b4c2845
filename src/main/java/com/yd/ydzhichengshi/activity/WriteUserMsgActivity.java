package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 填写订单: the order form that the shopping cart opens with the cart's total ("totalprice"),
 * its key ("cartkey") and the opener's class name ("flag"). It shows the total, and picks one
 * of the user's coupons through MyCouponsActivity, which returns the coupon's name and value.
 */
public class WriteUserMsgActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_COUPON = 1;

	private TextView head_title;
	private TextView totalTv;
	private TextView couponTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		head_title.setText("填写订单");
		totalTv.setText("合计: ￥" + getIntent().getDoubleExtra("totalprice", 0));
	}

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		totalTv = (TextView) findViewById(R.id.total_price);
		couponTv = (TextView) findViewById(R.id.coupon_name);
		findViewById(R.id.choose_coupon).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.choose_coupon:
			// The coupon list picks only when it knows this screen opened it; the cart names no
			// merchant, so only the coupons good at every merchant (cid "0") can be picked.
			Intent intent = new Intent(this, MyCouponsActivity.class);
			intent.putExtra("chose_coupon", WriteUserMsgActivity.class.getName());
			intent.putExtra("cid", "");
			intent.putExtra("titleName", "我的卡卷");
			startActivityForResult(intent, REQUEST_COUPON);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
			couponTv.setText(data.getStringExtra("coupname") + " ￥" + data.getStringExtra("coupmoney"));
		}
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_write_user_msg;
	}
}
