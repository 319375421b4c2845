package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 修改昵称: shows the logged-in user's nickname (the real name, else the user name).
 */
public class UpdateNickNameActivity extends BaseActivity {

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("修改昵称");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		UserBean user = YidongApplication.App.getCurrentBean();
		if (user != null) {
			String nick = user.getTruename() != null && user.getTruename().length() > 0 ? user
					.getTruename() : user.getUsername();
			((TextView) findViewById(R.id.nickname)).setText(nick);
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
		return R.layout.activity_update_nick_name;
	}
}
