package com.yd.ydzhichengshi.activity;

import android.os.Message;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 商家/黄页注册: the registration of a merchant ("sate" "0") or a yellow-pages organisation ("sate"
 * "1", titleName "黄页注册"), opened from the log-in pages, Discover's menu and the local index. It
 * shows its title and which kind of account it registers; a merchant applies to join as in
 * BusinessGradeRegister.
 */
public class BusinessRegisterActivity extends BaseActivity {

	@Override
	protected void initUI() {
		// Builds the screen as BusinessGradeRegister does, with 商家注册 as the title given here.
		BusinessGradeRegister.showRegister(this, "商家注册");
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// Every reply goes to BusinessGradeRegister.joined, whatever its what.
		BusinessGradeRegister.joined(this, msg);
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
		return R.layout.business_register;
	}
}
