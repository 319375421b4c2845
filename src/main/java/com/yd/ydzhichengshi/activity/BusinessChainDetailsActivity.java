package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 外链详情: opened from the merchant's links screen to add a link (sate "0") or, from a row, to
 * edit one (sate "1", tag "UPDATE", with the link as "data"). It shows the link it is opened with.
 */
public class BusinessChainDetailsActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "外链");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ServiceBean bean = (ServiceBean) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.title)).setText(bean == null ? "新外链" : bean.getTitle());
		((TextView) findViewById(R.id.link)).setText(bean == null ? "" : bean.getLink());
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
		return R.layout.activity_business_chain_details;
	}
}
