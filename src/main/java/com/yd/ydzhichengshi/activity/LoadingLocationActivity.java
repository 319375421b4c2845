package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Message;

/**
 * The start screen of a desktop shortcut to a shop ("tName", "tId"): it loads the app as the
 * launcher does, opens the index screen and the shop's detail on top of it.
 */
public class LoadingLocationActivity extends LoadingActivity {

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String shopId = getIntent().getStringExtra("tId");
		// The start-up has finished (and closed this screen) once its last reply, 8, is read.
		if (msg.what == 8 && isFinishing() && shopId != null && shopId.length() > 0) {
			Intent intent = new Intent(this, CatDetailActivity.class);
			intent.putExtra("id", shopId);
			intent.putExtra("title", getIntent().getStringExtra("tName"));
			intent.putExtra("score", "");
			startActivity(intent);
		}
	}
}
