package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 预约消费: paying an order at the shop, chosen in the order list's payment popup. Like 货到付款
 * (CashOnDeiveryActivity) beside it, it collects the contact and the time of the visit; no request
 * is sent, and a valid form is confirmed with a toast.
 */
public class ReserveConsumeActivity extends BaseActivity implements View.OnClickListener {

	private EditText nameEdit, callEdit, timeEdit;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("预约消费");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.username);
		callEdit = (EditText) findViewById(R.id.call);
		timeEdit = (EditText) findViewById(R.id.booktime);
	}

	@Override
	public void onClick(View v) {
		// Any click other than back counts as confirm. The checks run in order, and only the first
		// field that fails is reported.
		if (v.getId() == R.id.back) {
			finish();
		} else if (nameEdit.getText().toString().trim().length() == 0) {
			makeToast("请输入联系人姓名");
		} else if (!MyUtil.isMobileNO(callEdit.getText().toString().trim())) {
			makeToast("请输入联系电话!");
		} else if (timeEdit.getText().toString().trim().length() == 0) {
			makeToast("请输入到店时间!");
		} else {
			// Nothing is sent, so this toast is the whole result of a valid form.
			Toast.makeText(this, "预约成功，请按时到店消费!", Toast.LENGTH_LONG).show();
			finish();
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
		return R.layout.activity_reserve_consume;
	}
}
