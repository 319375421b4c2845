/*
 * Settings screen: back closes it and the personality row opens MySetPersonalityActivity. The exit
 * button is shown only while a current user bean is set. Pressing it clears the user and personal
 * info on the application object, starts PersonalCenterActivity and finishes this screen.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 设置: opens the settings of the app (个性设置, MySetPersonalityActivity) and logs the user out
 * (退出登录), returning to the personal centre.
 */
public class ExitAndCancellation extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("设置");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.personality).setOnClickListener(this);
		View exit = findViewById(R.id.exit);
		exit.setOnClickListener(this);
		// GONE rather than INVISIBLE, so the layout leaves no gap, and a logged-out user can't
		// reach the exit branch of onClick.
		exit.setVisibility(YidongApplication.App.getCurrentBean() != null ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.personality:
			startActivity(new Intent(this, MySetPersonalityActivity.class));
			break;
		case R.id.exit:
			// Both values are cleared before startActivity, so the next screen is created only
			// after the log-out has taken effect on the application object.
			YidongApplication.App.setCurrentBean(null);
			YidongApplication.App.setPesernInfo(null);
			startActivity(new Intent(this, PersonalCenterActivity.class));
			finish();
			break;
		}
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
		return R.layout.activity_exit_and_cancellation;
	}
}
