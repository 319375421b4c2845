package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 修改资料: opened from the merchant centre's settings (sate "0", titleName "商户修改资料"). It
 * shows the signed-in merchant's details.
 */
public class UpdateInformationActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "修改资料");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		BussinessBean bean = YidongApplication.App.getBsBean();
		if (bean != null) {
			((TextView) findViewById(R.id.cname)).setText("商户名称: " + bean.getCname());
			((TextView) findViewById(R.id.truename)).setText("联系人: " + bean.getTruename());
			((TextView) findViewById(R.id.telno)).setText("电话: " + bean.getTelno());
			((TextView) findViewById(R.id.region)).setText("地区: " + bean.getRegion());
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
		return R.layout.activity_update_information;
	}
}
