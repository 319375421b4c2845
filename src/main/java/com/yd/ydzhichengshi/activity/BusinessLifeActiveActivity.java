package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 活动: opened to create an activity (sate "0", from the bottom bar's "+" and the activities screen)
 * or to edit one (sate "1", with the activity as "data"). It shows which of the two it is.
 */
public class BusinessLifeActiveActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "发布活动");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView content = (TextView) findViewById(R.id.content);
		content.setText("1".equals(getIntent().getStringExtra("sate")) ? "编辑活动" : "创建活动");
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
		return R.layout.activity_business_life_active;
	}
}
