package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.YellowBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 机构中心: the centre of a logged-in yellow-pages organisation, opened after its log-in and from
 * the bottom bar ("name" extra as title). It shows the organisation, opens its news
 * (YCNewsActivity) and lets it change its password (ModificationPasswordActivity, "sate" "1").
 */
public class YellowCenterActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_title)).setText(name == null ? "机构中心" : name);
		// Without a yellow-pages bean, the name and region keep the layout's text.
		YellowBean bean = YidongApplication.App.getYellowBean();
		if (bean != null) {
			((TextView) findViewById(R.id.cname)).setText(bean.getCname());
			((TextView) findViewById(R.id.region)).setText(bean.getRegion());
		}
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_password).setOnClickListener(this);
		findViewById(R.id.rl_news).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_password:
			Intent intent = new Intent(this, ModificationPasswordActivity.class);
			// "sate" "1" tells ModificationPasswordActivity to change the organisation's password.
			intent.putExtra("sate", "1");
			startActivity(intent);
			break;
		case R.id.rl_news:
			// The news screen takes its title from "titleName".
			startActivity(new Intent(this, YCNewsActivity.class).putExtra("titleName", "资讯"));
			break;
		default:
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
		return R.layout.yellow_center;
	}
}
