/*
 * Screen titled "个人中心" whose setup only wires back to close it. It starts no request and reads no
 * user state, so everything else it shows comes from its layout.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 个人中心, by its title only: the "更多" menu's 个人中心 opens the personal centre, PersonalCenterActivity.
 */
public class IndividualCenterActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("个人中心");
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
		return R.layout.activity_individual_center;
	}
}
