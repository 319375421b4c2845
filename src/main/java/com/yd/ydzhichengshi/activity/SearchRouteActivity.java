/*
 * Shows the merchant's address and its longitude and latitude as plain text under the 路线 title;
 * the back button closes the screen.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 路线: the way to a merchant, opened from its detail screen with its address ("addresss") and
 * position ("latitude", "longtitude").
 */
public class SearchRouteActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("路线");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A missing "addresss" extra shows the label alone.
		String address = getIntent().getStringExtra("addresss");
		((TextView) findViewById(R.id.address)).setText("地址: " + (address != null ? address : ""));
		((TextView) findViewById(R.id.location)).setText("经度: " + getIntent().getDoubleExtra("longtitude", 0)
				+ "  纬度: " + getIntent().getDoubleExtra("latitude", 0));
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
		return R.layout.activity_search_route;
	}
}
