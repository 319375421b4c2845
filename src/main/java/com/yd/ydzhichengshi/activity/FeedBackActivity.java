package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 意见反馈: shows who gives the feedback, the extras "role" (e.g. 个人) and "Truename".
 */
public class FeedBackActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("意见反馈");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String role = getIntent().getStringExtra("role");
		String truename = getIntent().getStringExtra("Truename");
		((TextView) findViewById(R.id.role)).setText(role != null ? role : "");
		((TextView) findViewById(R.id.truename)).setText(truename != null ? truename : "");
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
		return R.layout.activity_feed_back;
	}
}
