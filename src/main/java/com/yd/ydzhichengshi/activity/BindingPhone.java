/*
 * Binds a phone number to the logged-in account in two requests. Get-code sends request 49 for the
 * typed phone; submit sends request 50 with the phone, the code and the account's uid and ukey.
 * Both replies arrive in myHandleMessage, told apart by msg.what, and a State "0" reply to 50
 * writes the phone and state "1" into the current UserBean before the screen closes.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 绑定手机号: opened where a step needs the user's phone; shows the phone that the account has.
 * A phone gets a code as at registration (getReg_Phone, 49); the code checked binds the phone
 * to the account (getReg_VCode with the uid, 50), which then counts as bound (state "1") for the
 * screens that wait for it.
 */
public class BindingPhone extends BaseActivity implements View.OnClickListener {

	private EditText phoneEdit, codeEdit;

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.get_code).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.code);
		((TextView) findViewById(R.id.head_title)).setText("绑定手机号");
		TextView phone = (TextView) findViewById(R.id.binding_phone_tv);
		// The bound phone is shown only when there is a current account and its phone is
		// non-empty.
		if (YidongApplication.App.getCurrentBean() != null && YidongApplication.App.getCurrentBean().getPhone() != null
				&& YidongApplication.App.getCurrentBean().getPhone().length() > 0) {
			phone.setText("已绑定手机：" + YidongApplication.App.getCurrentBean().getPhone());
		} else {
			phone.setText("当前账号未绑定手机号");
		}
	}

	@Override
	public void onClick(View v) {
		String tel = phoneEdit.getText().toString().trim();
		UserBean user = YidongApplication.App.getCurrentBean();
		// With no logged-in account any button just closes the screen, since request 50 needs the
		// account's uid and ukey.
		if (v.getId() == R.id.back || user == null) {
			finish();
		} else if (!MyUtil.checkNet(this)) {
			makeToast("网络出现异常，请稍后再试！");
		} else if (!MyUtil.isMobileNO(tel)) {
			makeToast("请输入正确的手机号");
		} else if (v.getId() == R.id.get_code) {
			HttpInterface.getReg_Phone(this, mHandler, 0, 49, tel, "", "", "");
		} else if (codeEdit.getText().toString().trim().length() == 0) {
			makeToast("请输入验证码");
		} else {
			showProgress();
			HttpInterface.getReg_VCode(this, mHandler, 0, 50, tel, codeEdit.getText().toString().trim(),
					user.getUid(), user.getUkey());
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// Progress is closed before the empty-reply check, so a request with no reply text still
		// clears it.
		closeProgress();
		String content = msg.getData().getString("msg");
		if (content == null || content.length() == 0) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			// Any State other than "0" shows the server's Message for either request, falling back
			// to "绑定失败".
			if (!json.getString("State").equals("0")) {
				makeToast(json.optString("Message", "绑定失败"));
			} else if (msg.what == 49) {
				makeToast("验证码已发送");
			} else if (msg.what == 50 && YidongApplication.App.getCurrentBean() != null) {
				// Updates the in-memory account, so screens that read getCurrentBean afterwards
				// see the phone and the bound state.
				YidongApplication.App.getCurrentBean().setPhone(phoneEdit.getText().toString().trim());
				YidongApplication.App.getCurrentBean().setState("1");
				makeToast("绑定成功");
				finish();
			}
		} catch (JSONException e) {
			// A reply that is not JSON is only logged; nothing is shown to the user.
			e.printStackTrace();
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
		return R.layout.activity_binding_phone;
	}
}
