package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商家二维码: the logged-in merchant's name and the link of its mobile page, which its QR code
 * stands for.
 */
public class BsQrActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("二维码");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		BussinessBean bsBean = YidongApplication.App.getBsBean();
		if (bsBean != null) {
			((TextView) findViewById(R.id.name)).setText(bsBean.getCname());
			((TextView) findViewById(R.id.link)).setText(bsBean.getH5());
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
		return R.layout.activity_bs_qr;
	}
}
