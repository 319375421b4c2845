package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 圈子: a forum board, opened from the circle lists with its name ("titlename") and id ("gid"),
 * or with the whole circle ("cbean"); "data" is the forum navigation and "eventid" the board's
 * section. It shows the board's name.
 */
public class GroupListActivity extends BaseActivity {

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titlename");
		CircleBeans circle = (CircleBeans) getIntent().getSerializableExtra("cbean");
		if (title == null && circle != null) {
			title = circle.getTitle();
		}
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "圈子");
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
		return R.layout.activity_group_list;
	}
}
