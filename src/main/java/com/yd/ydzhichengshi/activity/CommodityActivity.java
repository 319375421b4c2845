package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 商品: the commodity screen of the "更多" menu. BrandListAdapter sets its brand, class and page
 * when a brand is picked.
 */
public class CommodityActivity extends BaseActivity {

	public String brandid = "";
	public String classid = "";
	public int currentPage = 1;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("商品");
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
		return R.layout.activity_commodity;
	}
}
