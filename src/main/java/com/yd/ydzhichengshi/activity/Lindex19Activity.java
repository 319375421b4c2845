package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The news index screen of the region (one of those LoadingActivity.getIndex may open); its news
 * category strip tells it the category tapped last.
 */
public class Lindex19Activity extends BaseActivity {

	/** The news category shown, as the category strip last set it. */
	private int position;

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(YidongApplication.App.getDiquText());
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
		return R.layout.activity_lindex19;
	}
}
