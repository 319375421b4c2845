package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 发帖: opened by the bottom bar's "+" (extras position, 0 the forum or 1 the flea market, and
 * eventid, the board's id) and by a post's reply button (eventid, gid and titlename of its circle).
 * It shows the board the post goes to.
 */
public class PostCircleActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("发帖");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView content = (TextView) findViewById(R.id.content);
		String board = getIntent().getStringExtra("titlename");
		if (board == null) {
			board = getIntent().getIntExtra("position", 0) == 1 ? "集市" : "论坛";
		}
		content.setText("发布到: " + board);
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
		return R.layout.activity_post_circle;
	}
}
