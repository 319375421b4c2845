package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 商品详情: the product (package) that the caller names by its "coupid" extra, of the shop of
 * the "title" extra when the caller gives one.
 */
public class ProductActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText("商品详情");
		String shop = getIntent().getStringExtra("title");
		Object coupid = getIntent().getSerializableExtra("coupid");
		((TextView) findViewById(R.id.product_shop)).setText(shop == null ? "" : shop);
		((TextView) findViewById(R.id.product_id)).setText("商品编号：" + (coupid == null ? "" : coupid));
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
		return R.layout.activity_product;
	}
}
