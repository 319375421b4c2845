package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 优惠券: the coupon screen of the "更多" menu. CouponListAdapter passes its titleName on to a
 * coupon's page.
 */
public class CouponListActivity extends BaseActivity {

	/** The screen's title. */
	public String titleName = "优惠券";

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(titleName);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
		return R.layout.activity_coupon_list;
	}
}
