package com.yd.ydzhichengshi.activity;

import android.content.Intent;

import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The start screen of a desktop shortcut to a shop ("tName", "tId") or to the merchant centre
 * ("mName", "mflag" 10): it loads the app as the launcher does, opens the index screen and the
 * shop's detail or the centre on top of it (the merchant log-in when no merchant is signed in).
 */
public class LoadingLocationActivity extends LoadingActivity {

	@Override
	protected void onRegionApp() {
		// super opens the index and finishes this screen. Anything started after it opens on top
		// of the index, and the intent extras can still be read.
		super.onRegionApp();
		String shopId = getIntent().getStringExtra("tId");
		if (shopId != null && shopId.length() > 0) {
			Intent intent = new Intent(this, CatDetailActivity.class);
			intent.putExtra("id", shopId);
			intent.putExtra("title", getIntent().getStringExtra("tName"));
			// The shortcut has no score, so an empty one is passed.
			intent.putExtra("score", "");
			startActivity(intent);
		}
		// This check is independent of the shop one, so a shortcut with both extras opens both
		// screens.
		if (getIntent().getIntExtra("mflag", 0) == 10) {
			Intent intent = new Intent(this, BusinessCenterActivity.class);
			// With no merchant signed in, the merchant log-in opens in place of the centre, with
			// LOGING_CAT 1.
			if (YidongApplication.App.getBsBean() == null) {
				intent = new Intent(this, LandActivity.class);
				intent.putExtra("LOGING_CAT", 1);
				intent.putExtra("person_enter", getString(R.string.businessinfo));
			}
			startActivity(intent);
		}
	}
}
