package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 商家二维码: the page a shop's QR code leads to, for the shop "id"; it shows the shop's number.
 */
public class BusinessInviteActivity extends BaseActivity {

	@Override
	protected void initUI() {
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.head_title)).setText("二维码");
		((TextView) findViewById(R.id.title)).setText("商家编号：" + getIntent().getStringExtra("id"));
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
		return R.layout.activity_business_invite;
	}
}
