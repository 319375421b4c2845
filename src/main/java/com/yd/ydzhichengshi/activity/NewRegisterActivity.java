/*
 * Handles the first registration step, where the user enters a phone number and an optional invite
 * code. A valid number is sent to getReg_Phone (request 49). On success the returned RegCodeBean
 * is kept and Tag becomes 1; if an invite code was typed, it is then submitted through postYaoYue
 * (request 65) before moving on. Both paths end by opening NewRegister2Activity with the bean and
 * closing this screen. Once Tag is 1, pressing next skips phone registration and submits only the
 * invite code, so a rejected code can be corrected and retried.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.RegCodeBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity extends Activity implements View.OnClickListener {

	private NewRegisterActivity mActivity;
	private Button bt_back;
	private TextView tv_next;
	private EditText et_tel;
	private RegCodeBean bean;
	/**
	 * Optional invite code field; leaving it empty skips the 65 request after registration.
	 */
	private EditText yaoyuecard;
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			myHandleMessage(msg);
		};
	};
	/**
	 * card and tel hold the values from the last press of next, so the 49 reply can reuse them.
	 */
	private String card;
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Log.d("ACTIVITY", "NewRegisterActivity");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_register);
		initUI();
		initBG();

	}

	private void initBG() {
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);

		if (this.getResources().getString(R.string.access_id).equals("53803536")) {
			ll1.setBackgroundResource(R.drawable.login_bg2);
		} else if (this.getResources().getString(R.string.access_id)
				.equals("38323081")) {
			ll1.setBackgroundResource(R.drawable.login_bg);
		}
	}

	private void initUI() {
		yaoyuecard = (EditText) findViewById(R.id.yaoyuecard);
		RelativeLayout rl_login_head = (RelativeLayout) findViewById(R.id.login_head);
		rl_login_head.setBackgroundColor(Color
				.parseColor(YidongApplication.App.getColor()));
		bt_back = (Button) findViewById(R.id.back);
		tv_next = (TextView) findViewById(R.id.next);
		et_tel = (EditText) findViewById(R.id.tel_number);
		bt_back.setOnClickListener(this);
		tv_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				finish();
			}
			break;
		case R.id.next:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				card = yaoyuecard.getText().toString();
				tel = et_tel.getText().toString();
				// MyUtil.isMobileNO decides whether the number is valid; for an invalid number no
				// request is sent.
				if(!MyUtil.isMobileNO(tel)){
					Toast.makeText(this, "请输入有效的电话号码", Toast.LENGTH_LONG).show();
				}else{
				// With Tag 0 the phone number is registered. After a successful 49 reply, each
				// press submits only the invite code with the current field values.
				if (Tag == 0) {
					HttpInterface.getReg_Phone(mActivity, mHandler, 0,
							49, tel, "", "", "");
				} else {
					HttpInterface.postYaoYue(mActivity, mHandler, 1, 65,
							"AddInvite", tel, card);
				}
				}
			}

			break;

		default:
			break;
		}
	}

	private void makeToast(String string) {

	}

	// 0：手机号尚未注册成功；1：已注册成功，再次提交时只校验邀约码
	private int Tag = 0;

	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 49:
				try {
					JSONObject json = new JSONObject(content);
					if (json.getString("State").equals("0")) {
						JsonObjectParse jsonObj = new JsonObjectParse(
								json.toString(), RegCodeBean.class);
						bean = (RegCodeBean) jsonObj.getObj();
						// Setting Tag here keeps the phone from being registered again if the
						// invite code is rejected.
						Tag = 1;
						// card is read on the same click, so a blank invite field goes straight to
						// the next step without the 65 request.
						if (card != null && card.length() > 0) {
							HttpInterface.postYaoYue(mActivity, mHandler,
									1, 65, "AddInvite", tel, card);
						} else {
							Intent intent = new Intent(mActivity,
									NewRegister2Activity.class);
							Bundle b = new Bundle();
							b.putSerializable("bean", bean);
							intent.putExtras(b);
							startActivity(intent);
							overridePendingTransition(R.anim.zoomin,
									R.anim.zoomout);
							finish();

						}
					} else {
						Toast.makeText(NewRegisterActivity.this, "账号已经注册",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 65:
				try {
					JSONObject json = new JSONObject(content);
					// This reply signals success with the key "status" and value "1", unlike the
					// "State"/"0" convention of case 49.
					if (json.getString("status").equals("1")) {
						
						// The user name is taken from the phone field as it is now, not from the
						// stored tel.
						YidongApplication.App.setUserName(et_tel.getText().toString());
						Intent intent = new Intent(mActivity,
								NewRegister2Activity.class);
						Bundle b = new Bundle();
						b.putSerializable("bean", bean);
						intent.putExtras(b);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						finish();

					} else {
						// Tag stays 1, so the next press resubmits only the invite code.
						Toast.makeText(mActivity,
								"邀约码无效，请重新填写邀约码~", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}

	}

}
