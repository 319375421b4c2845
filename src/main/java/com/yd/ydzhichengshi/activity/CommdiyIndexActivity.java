package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 分享赚: shows the "name" extra as its title and the "data" extra, the name of who is logged in.
 */
public class CommdiyIndexActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("name"));
		// Any data is shown through its toString. Without data the line is empty.
		Object data = getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.commdiy_user)).setText(data == null ? "" : data.toString());
	}

	@Override
	public void onClick(View v) {
		// Only the back button uses this listener, so every click closes the screen.
		finish();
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
		return R.layout.activity_commdiy_index;
	}
}
