package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 绑定手机号: opened where a step needs the user's phone; shows the phone that the account has.
 */
public class BindingPhone extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText("绑定手机号");
		TextView phone = (TextView) findViewById(R.id.binding_phone_tv);
		if (YidongApplication.App.getCurrentBean() != null
				&& YidongApplication.App.getCurrentBean().getPhone().length() > 0) {
			phone.setText("已绑定手机：" + YidongApplication.App.getCurrentBean().getPhone());
		} else {
			phone.setText("当前账号未绑定手机号");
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
		return R.layout.activity_binding_phone;
	}
}
