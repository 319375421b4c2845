/*
 * Shows the about screen titled 关于我们 from the activity_about_us layout; the back button closes it.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 关于我们: the app's name, from the "更多" menu.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("关于我们");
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
		return R.layout.activity_about_us;
	}
}
