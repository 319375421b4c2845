package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 商户注册: the merchant registration opened from the log-in page, the local merchants' "商家入驻"
 * and LandActivity's 注册 (extras "sate" "0" and "titleName"). It shows its title and which kind
 * of account it registers.
 */
public class BusinessGradeRegister extends BaseActivity {

	@Override
	protected void initUI() {
		showRegister(this, "商户注册");
	}

	/**
	 * Shows the "titleName" extra (else the default title) and the kind of account of the "sate"
	 * extra ("1" a yellow-pages organisation, else a merchant); back finishes.
	 */
	static void showRegister(final BaseActivity activity, String defaultTitle) {
		String title = activity.getIntent().getStringExtra("titleName");
		((TextView) activity.findViewById(R.id.head_title)).setText(title == null ? defaultTitle : title);
		((TextView) activity.findViewById(R.id.register_type)).setText(
				"1".equals(activity.getIntent().getStringExtra("sate")) ? "黄页机构账户" : "商户账户");
		activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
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
		return R.layout.business_register;
	}
}
