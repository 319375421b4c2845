package com.yd.ydzhichengshi.activity;

import android.widget.TextView;

/**
 * 找回密码 of the merchant ("sate" "0") and yellow-pages ("sate" "1") log-in pages: the phone of
 * the account gets a code, and with it the new password is set, as on FoundPasswordActivity.
 */
public class ResetPasswordActivity extends FoundPasswordActivity {

	@Override
	protected void initUI() {
		super.initUI();
		// Any value but "1", a missing extra included, gives the merchant title. It is set after
		// super.initUI(), so it replaces any title set there.
		String sate = getIntent().getStringExtra("sate");
		((TextView) findViewById(R.id.head_title)).setText(
				"1".equals(sate) ? "黄页找回密码" : "商户找回密码");
	}
}
