package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 论坛个人中心 of the user in the extra "uid": the user's own (extra "sate" "0") or another
 * user's, opened from a post ("1").
 */
public class MyBBSActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String sate = getIntent().getStringExtra("sate");
		String uid = getIntent().getStringExtra("uid");
		((TextView) findViewById(R.id.head_title)).setText("0".equals(sate) ? "我的论坛" : "TA的论坛");
		((TextView) findViewById(R.id.uid)).setText(uid != null ? uid : "");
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
		return R.layout.activity_my_bbs;
	}
}
