/*
 * Shows the comment-management screen: it sets the title to 点评管理 and closes on the back button,
 * while everything else on screen comes from the activity_yc_comments layout.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 黄页点评: opened by the bottom bar's "+" of a yellow-pages login, with no extras.
 */
public class YCCommentsActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("点评管理");
		// Back ends the activity and returns to whatever opened it.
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
		return R.layout.activity_yc_comments;
	}
}
