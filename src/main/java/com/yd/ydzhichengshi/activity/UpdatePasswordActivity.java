/*
 * Lets a signed-in user change their password. onClick checks the network and validates the three
 * fields locally, then shows a progress indicator and sends the request with mHandler.
 * myHandleMessage parses the JSON reply. On a "State" of "0" it opens LandActivity for a fresh
 * login, may store the new password in the "rember_pwd" preferences, and finishes.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	TextView backTxt;
	EditText oldPdEdit;
	EditText pdEdit;
	EditText confirmPdEdit;
	Button submitBtn;
	UpdatePasswordActivity mActivity;
	/**
	 * Holds the "rember_pwd" preferences; its "ispwd" flag decides whether the new password
	 * replaces "ppwd" after success.
	 */
	private SharedPreferences sps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		sps =mActivity.getSharedPreferences("rember_pwd", Context.MODE_PRIVATE);
	}

	@Override
	protected void initUI() {
		backTxt = (TextView) findViewById(R.id.back);
		oldPdEdit = (EditText) findViewById(R.id.pd_old);
		pdEdit = (EditText) findViewById(R.id.pd);
		confirmPdEdit = (EditText) findViewById(R.id.pd_confirm);
		submitBtn = (Button) findViewById(R.id.submit_update);
		submitBtn.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));

		backTxt.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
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
		return R.layout.activity_update_password;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if(MyUtil.checkNet(mActivity)){
				finish();
			}else{
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.submit_update:
			if(MyUtil.checkNet(mActivity)){
				String oldPd = oldPdEdit.getText().toString().trim();
				String pd = pdEdit.getText().toString().trim();
				String confirmPd = confirmPdEdit.getText().toString().trim();
				if (oldPd != null && oldPd.length() > 0) {
					// The old password is checked against the value held by YidongApplication.App,
					// so a mismatch returns before any request is sent.
					if(!oldPd.equals(YidongApplication.App.getOld())){
						makeToast("请输入正确的原始密码");
						return;
					}
					// Lengths 6 to 20 inclusive pass: "abc123" (6 characters) is accepted, while a
					// 21-character string gets the "6-20" toast.
					if (pd != null && pd.length() > 5 && pd.length() < 21) {
						if (confirmPd != null && confirmPd.length() > 5
								&& confirmPd.length() < 21) {
							if (pd.equals(confirmPd)) {
								showProgress();
								// Sends the current user's uid and ukey with the old and confirmed
								// passwords; the reply reaches myHandleMessage through mHandler.
								HttpInterface
										.updateUserNickNameOrPassword(
												mActivity,
												mHandler,
												0,
												1,
												YidongApplication.App
														.getCurrentBean()
														.getUid(),
												YidongApplication.App
														.getCurrentBean()
														.getUkey(), oldPd, confirmPd, "");
							} else {
								makeToast("确认密码跟新密码不一样!");
							}
						} else {
							makeToast("请输入确认密码!");
						}
					} else {
						makeToast("请输入6-20位新密码!");
					}
				} else {
					makeToast("请输入原始密码!");
				}
			}else{
				makeToast("网络出现异常，请稍后再试！");
			}
			break;

		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle b = msg.getData();
		String result = b.getString("msg");
		if (result != null && result.equals("")) {
			Toast.makeText(mActivity, result, Toast.LENGTH_LONG).show();
			closeProgress();
		} else {
			switch (msg.what) {
			case 1:// 修改密码的结果
				try {
					JSONObject obj = new JSONObject(result);
					// Any "State" other than "0" counts as failure; a missing key throws
					// JSONException and ends in the same failure toast.
					if (!obj.getString("State").equals("0")) {
						Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG).show();
						closeProgress();
						break;
					}
					Toast.makeText(mActivity, "修改成功!,请重新登陆", Toast.LENGTH_LONG)
							.show();
					Intent i = new Intent(mActivity, LandActivity.class);
					i.putExtra("flag", PersonalCenterActivity.class.getName());
					i.putExtra("login_success_activity",
							PersonalCenterActivity.class.getName());
					startActivity(i);
					// The default of true means the password is saved unless "ispwd" was stored as
					// false; the text is read again from pdEdit, which matched confirmPd when the
					// request was sent.
					if(sps.getBoolean("ispwd", true)){
						SharedPreferences.Editor edit = sps.edit();
						edit.putString("ppwd", pdEdit.getText().toString().trim());
						edit.commit();
					}
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mActivity, "修改失败!", Toast.LENGTH_LONG).show();
					closeProgress();
				}
				closeProgress();
				break;
			}
		}
	}

}
