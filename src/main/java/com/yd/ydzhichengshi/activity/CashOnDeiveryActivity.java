/*
 * Collects a name, phone number and address for cash on delivery and checks them when confirm is
 * pressed. initUI hides the right title button, sets the title and wires the back and confirm
 * buttons. On confirm the fields are checked in the order name, phone, address, and the first one
 * that fails shows its own toast. When all three pass, only a waiting toast appears and nothing is
 * sent.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

public class CashOnDeiveryActivity extends BaseActivity implements
		View.OnClickListener {
	CashOnDeiveryActivity mActivity;
	EditText nameEdit;
	EditText callEdit;
	EditText addressEdit;
	EditText leaveMessageEdit;
	Button confirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
	}

	@Override
	protected void initUI() {
		ImageView rightBtn = (ImageView) findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.INVISIBLE);
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("货到付款");
		nameEdit = (EditText) findViewById(R.id.username);
		callEdit = (EditText) findViewById(R.id.call);
		addressEdit = (EditText) findViewById(R.id.address);
		leaveMessageEdit = (EditText) findViewById(R.id.memo);
		confirmBtn = (Button) findViewById(R.id.confirm);

		backBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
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
		return R.layout.activity_cash_on_deivery;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.confirm:
			String nameStr = nameEdit.getText().toString().trim();
			String callStr = callEdit.getText().toString().trim();
			String addressStr = addressEdit.getText().toString().trim();
			String leaveMessageStr = leaveMessageEdit.getText().toString().trim();
			// trim() never returns null, so in practice the length test decides. Input of only
			// spaces trims to "" and is rejected.
			if(nameStr == null || nameStr.length() <= 0){
				makeToast("请输入联系人姓名");
			}else if(callStr == null || callStr.length() <= 0 || !MyUtil.isMobileNO(callStr)){
				makeToast("请输入联系电话!");
			}else if(addressStr == null || addressStr.length() <= 0){
				makeToast("请输入收货地址!");
			}else{
				Toast.makeText(mActivity, "请静候货物上门!", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

}
