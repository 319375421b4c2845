package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.BusinessProductsBeans;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 产品详情: opened to add a product (the bottom bar's "+", the products screen with titleName) or
 * to edit one (a products row, with the product as "data"). It shows the product's name when
 * editing.
 */
public class BusinessProductsDetailActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "添加产品");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView content = (TextView) findViewById(R.id.content);
		BusinessProductsBeans bean = (BusinessProductsBeans) getIntent().getSerializableExtra("data");
		content.setText(bean == null ? "新产品" : bean.getName());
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
		return R.layout.activity_business_products_detail;
	}
}
