/*
 * Shows the logged-in user's points, or a log-in prompt when no user bean is set. Back is the only
 * view with this listener, so onClick finishes without checking which view was clicked.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 积分: the points of the logged-in user.
 */
public class IntegralIndexActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText("积分");
		TextView point = (TextView) findViewById(R.id.integral_point);
		// The points are read once at setup; a change while the screen is open is not shown until
		// it is opened again.
		if (YidongApplication.App.getCurrentBean() != null) {
			point.setText("我的积分：" + YidongApplication.App.getCurrentBean().getPoint());
		} else {
			point.setText("登录后可查看积分");
		}
	}

	@Override
	public void onClick(View v) {
		finish();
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
		return R.layout.activity_integral_index;
	}
}
