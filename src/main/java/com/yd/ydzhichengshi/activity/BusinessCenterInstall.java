/*
 * Settings screen for the business account, built as a menu whose rows each open another screen.
 * onClick routes by view id. Editing details and changing the password both pass "sate" = "0" to
 * their screens. Logging in again and exiting also finish this screen, and exiting first clears
 * the business bean from the application before opening the personal centre.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 商家中心设置
 *
 */
public class BusinessCenterInstall extends BaseActivity implements View.OnClickListener {
	public static int REQUESTCODE_IMG = 0;
	BusinessCenterInstall mActivity;
	TextView back, cancellation, exit;
	RelativeLayout rl_personal, rl_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Log.w("Activity", "BusinessCenterInstall");
	}

	@Override
	protected void initUI() {
		rl_personal = (RelativeLayout) findViewById(R.id.rl_personal);
		rl_personal.setOnClickListener(this);
		rl_password = (RelativeLayout) findViewById(R.id.rl_password);
		rl_password.setOnClickListener(this);

		cancellation = (TextView) findViewById(R.id.cancellation);
		cancellation.setOnClickListener(this);

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		exit = (TextView) findViewById(R.id.exit);
		exit.setOnClickListener(this);
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.business_center_install;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_password:
			// This screen is not finished here, so backing out of the password screen returns to
			// settings.
			Intent uintent = new Intent(mActivity, ModificationPasswordActivity.class);
			uintent.putExtra("sate", "0");
			startActivity(uintent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
			break;
		case R.id.rl_personal:
			Intent pit = new Intent(mActivity, UpdateInformationActivity.class);
			pit.putExtra("sate", "0");
			pit.putExtra("titleName", "商户修改资料");
			startActivity(pit);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomin);
			// Unlike the password row, this row finishes settings after opening the edit screen,
			// so settings is not left on the back stack.
			finish();
			break;
		case R.id.cancellation:
			Intent intent = new Intent(mActivity, LandActivity.class);
			// LOGING_CAT 1 is handed to the login screen, which decides what it means.
			intent.putExtra("LOGING_CAT", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
			break;
		case R.id.exit:
			// The bean is cleared before navigating, so screens opened afterwards see no signed-in
			// business.
			YidongApplication.App.setBsBean(null);
			Intent intent1 = new Intent(mActivity, PersonalCenterActivity.class);
			startActivity(intent1);

			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			finish();
			break;
		default:
			break;
		}
	}

}
