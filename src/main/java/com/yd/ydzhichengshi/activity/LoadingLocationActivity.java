package com.yd.ydzhichengshi.activity;

import android.content.Intent;

/**
 * The start screen of a desktop shortcut to a shop ("tName", "tId"): it loads the app as the
 * launcher does, opens the index screen and the shop's detail on top of it.
 */
public class LoadingLocationActivity extends LoadingActivity {

	@Override
	protected void onRegionApp() {
		super.onRegionApp();
		String shopId = getIntent().getStringExtra("tId");
		if (shopId != null && shopId.length() > 0) {
			Intent intent = new Intent(this, CatDetailActivity.class);
			intent.putExtra("id", shopId);
			intent.putExtra("title", getIntent().getStringExtra("tName"));
			intent.putExtra("score", "");
			startActivity(intent);
		}
	}
}
