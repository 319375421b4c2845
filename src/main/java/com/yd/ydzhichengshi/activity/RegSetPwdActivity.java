/*
 * Finishes a phone registration by setting the password. The passed RegCodeBean supplies the
 * phone. Submit checks the network, then the password's length and confirmation, and registers
 * through getReg_Phone (what 49). On success it joins the new uid to the region chat, sends the
 * user to LandActivity's log-in and closes itself.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.beans.RegCodeBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置密码: the last registration step, after the phone's code was checked (extra "bean", a
 * RegCodeBean). The phone registers with the password (getReg_Phone with it); then the user logs
 * in on LandActivity's user page.
 */
public class RegSetPwdActivity extends BaseActivity implements View.OnClickListener {

	private RegCodeBean bean;
	private EditText pwdEdit, confirmEdit;

	@Override
	protected void initUI() {
		// The bean is required. Its phone is shown here and sent with the registration.
		bean = (RegCodeBean) getIntent().getSerializableExtra("bean");
		((TextView) findViewById(R.id.tel)).setText(bean.getPhone());
		pwdEdit = (EditText) findViewById(R.id.pwd);
		confirmEdit = (EditText) findViewById(R.id.pwd_confirm);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			// The network is checked before any input check, so offline taps only show the toast.
			if (!MyUtil.checkNet(this)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			String pwd = pwdEdit.getText().toString().trim();
			// The limits apply after trimming: "abc12" (5 characters) is refused, while a 6 to 20
			// character password goes on to the confirmation check.
			if (pwd.length() < 6 || pwd.length() > 20) {
				makeToast("请输入6-20位密码!");
			} else if (!pwd.equals(confirmEdit.getText().toString().trim())) {
				makeToast("确认密码跟密码不一样!");
			} else {
				showProgress();
				HttpInterface.getReg_Phone(this, mHandler, 0, 49, bean.getPhone(), "", pwd, "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		String content = msg.getData().getString("msg");
		// Any reply that is empty or not what 49 is ignored, but the progress dialog is still
		// closed first.
		if (content == null || content.equals("") || msg.what != 49) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			if (json.getString("State").equals("0")) {
				// State "0" means success. The new uid from the reply is passed to the chat
				// manager before the log-in screen opens.
				new ChatManager(this).toRegionChat(json.getString("uid"));
				Toast.makeText(this, "注册成功，请登录", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(this, LandActivity.class);
				// Opens LandActivity on its user log-in page, and this screen finishes so back
				// does not return to it.
				intent.putExtra("LOGING_CAT", 0);
				intent.putExtra(LandActivity.PERSON_ENTER, getString(R.string.userinfo));
				startActivity(intent);
				finish();
			} else {
				// On failure the server's Message is shown, or "注册失败" when the reply has none.
				makeToast(json.optString("Message", "注册失败"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			makeToast("注册失败");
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
		return R.layout.activity_reg_set_pwd;
	}
}
