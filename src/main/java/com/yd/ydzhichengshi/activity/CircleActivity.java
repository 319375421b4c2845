package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 社区论坛: the community's boards, opened by the bottom bar's tabs 2 and 3, Discover and the life
 * index's category strips with the extras data (the navigation list), name (the board's name),
 * position (the tab) and, from the strips, eventid (the board's id).
 */
public class CircleActivity extends BaseActivity {

	/** The tab whose circles were asked for last (set by the category tabs). */
	private int position;

	@Override
	protected void initUI() {
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_title)).setText(name != null ? name : "社区论坛");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		position = getIntent().getIntExtra("position", 0);
	}

	public void setPosition(int position) {
		this.position = position;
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
		return R.layout.activity_circle;
	}
}
