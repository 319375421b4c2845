/*
 * Login screen fragment for a store account. It fills the account and password fields from the
 * "rember_pwd" preferences and sends a login request through HttpInterface.getDengLu. The reply
 * comes back on mHandler, and myHandleMessage handles it when its what value is 1. On success it
 * saves the parsed YellowBean in the application and in the "yellowBean" preferences, then routes
 * by the caller's "login_success_activity" extra. The remember-password checkbox shares the ispwd
 * field and the "ispwdsss" preference flag with that success path.
 */
package com.yd.ydzhichengshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.BusinessRegisterActivity;
import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ResetPasswordActivity;
import com.yd.ydzhichengshi.activity.YellowCenterActivity;
import com.yd.ydzhichengshi.beans.LifeCouponBean;
import com.yd.ydzhichengshi.beans.YellowBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowFragment extends Fragment implements OnClickListener {

	private View view;

	private Button loginBtn;

	private EditText accountEdit, passwordEdit;

	private TextView registerBtn;

	private String account, password;

	private SharedPreferences bs;

	// 跳转的Intent
	private Intent intent;

	/**
	 * Intent extra key that names the activity class to return to after a successful login.
	 */
	private static final String LOGIN_SUCCESS_ACTIVITY_INTENT_KEY = "login_success_activity";

	private String activityName = "";

	/**
	 * Same value as Activity.RESULT_OK, passed to setResult when login was opened from
	 * ProductActivity.
	 */
	private static final int RESULT_OK = -1;

	public static int REQUEST_CODE = 1;

	private TextView found_pwd;// 忘记密码

	private CheckBox mrember;// 记住密码

	/** 存储记住密码的sharedPreferences */
	private SharedPreferences sps;

	/**
	 * Mirrors the remember-password checkbox. It starts true on each creation, and each checkbox
	 * click flips it and writes it to "ispwdsss".
	 */
	private boolean ispwd = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.business_land, null, false);
		// 获取赋值sharedPreferences
		sps = getActivity().getSharedPreferences("rember_pwd", Context.MODE_PRIVATE);

		// Null is turned into an empty string so the equals checks after login can run without a
		// null check.
		activityName = getActivity().getIntent().getStringExtra(LOGIN_SUCCESS_ACTIVITY_INTENT_KEY);
		if (activityName == null) {
			activityName = "";
		}
		initViews();
		return view;
	}

	private void initViews() {
		loginBtn = (Button) view.findViewById(R.id.login_bt);
		accountEdit = (EditText) view.findViewById(R.id.account_et);
		passwordEdit = (EditText) view.findViewById(R.id.pd_et);
		registerBtn = (TextView) view.findViewById(R.id.register);
		mrember = (CheckBox) view.findViewById(R.id.bt_rember_pwd);
		mrember.setOnClickListener(this);
		// 如果有记住密码
		if (sps.getString("name1", "").length() > 0
				&& sps.getString("pwd1", "").length() > 0) {

			Log.d("REMBER",
					sps.getString("name1", ""));
			accountEdit.setText(sps.getString("name1", ""));
			passwordEdit.setText(sps.getString("pwd1", ""));

		} 
		found_pwd = (TextView) view.findViewById(R.id.found_pwd);
		found_pwd.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			if (!MyUtil.checkNet(getActivity())) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				intent = new Intent(getActivity(),
						BusinessRegisterActivity.class);
				intent.putExtra("sate", "1");
				intent.putExtra("titleName", "黄页注册");
				startActivity(intent);
			}
			break;
		case R.id.login_bt:
			if (!MyUtil.checkNet(getActivity())) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				account = accountEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// Only exact empty strings are rejected, so an account of " " is still sent to the
				// server.
				if (account.equals("") || password.equals("")) {
					Toast.makeText(getActivity(), "账号或密码不能为空！",
							Toast.LENGTH_LONG).show();
				} else {
					// The request runs asynchronously, and its result is delivered to mHandler
					// rather than returned here.
					HttpInterface.getDengLu(getActivity(), mHandler, 0, 1,
								account, password, "STORE");
				}
			}
			break;
		case R.id.found_pwd:
			if (!MyUtil.checkNet(getActivity())) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				intent = new Intent(getActivity(),
						ResetPasswordActivity.class);
				intent.putExtra("sate", "1");
				startActivityForResult(intent, REQUEST_CODE);
			}
			break;
		case R.id.bt_rember_pwd:
			if (!MyUtil.checkNet(getActivity())) {
				makeToast("网络出现异常，请稍后再试！");
				// With no network the click's toggle is undone by resetting the box to the stored
				// ispwd value, and no preference is written.
				mrember.setChecked(ispwd);
			} else {
				if (!ispwd) {// 不记住密码
					ispwd = true;

					Editor et = sps.edit();
					et.putBoolean("ispwdsss", ispwd);
					et.commit();

				} else {
					// Turning remembering off also writes null to name1 and pwd1, which
					// SharedPreferences treats as removing those keys, so the next launch shows
					// empty fields.
					ispwd = false;
					Editor et = sps.edit();
					et.putBoolean("ispwdsss", ispwd);
					et.putString("name1", null);
					et.putString("pwd1", null);

					et.commit();
				}
			}
			break;
		}
	}

	protected void myHandleMessage(Message msg) {

		String content = msg.getData().getString("msg");
		// Messages without a "msg" string are ignored silently.
		if (content == null || content.equals("")) {
			return;
		}
		switch (msg.what) {
		case 1:
			try {
				JSONObject obj = new JSONObject(content);

				// 错误码
				if (obj.has("State")) {
					// Error replies break out of the switch before any parsing. For example, State
					// "106" with a Message key shows the wrong-credentials toast. A State other
					// than 106 or 302 falls through and is parsed as a success. A missing "Text"
					// key throws and ends in the catch toast.
					String state = obj.getString("State");
					String Text = obj.getString("Text");
					if (state.equals("106")) {
						if (obj.has("Message")) {
							Toast.makeText(getActivity(), "账号或密码错误",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getActivity(), "登录发生异常!",
									Toast.LENGTH_LONG).show();
						}
						break;
					} else if (state.equals("302")) {
						if (obj.has("Message")) {
							Toast.makeText(getActivity(), Text,
									Toast.LENGTH_LONG).show();
						}
						break;
					}
				}
				JsonObjectParse parse = new JsonObjectParse(obj.toString(),
						YellowBean.class);

				YellowBean bean = (YellowBean) parse.getObj();

				YidongApplication.App.setYellowBean(bean);
				// The password typed for this login is kept in the application alongside the bean.
				YidongApplication.App.setYoldpassword(password);

				bs = getActivity().getSharedPreferences("yellowBean", Context.MODE_APPEND);
				Editor ed = bs.edit();
				ed.putString("truename", bean.getCname());
				ed.putString("region", bean.getRegion());

				ed.commit();

				Toast.makeText(getActivity(), "登录成功!", Toast.LENGTH_LONG)
						.show();

				// 如果有点击记住密码
				if (sps.getBoolean("ispwdsss", true)) {
					Editor edit = sps.edit();
					edit.putString("name1", account);
					edit.putString("pwd1", password);
					edit.commit();
				}

				// Each branch finishes the host activity. The coupon-detail case reopens that
				// screen and forwards its "bean" extra. The product case returns RESULT_OK to its
				// caller. Any other caller, including the empty default, goes to
				// YellowCenterActivity.
				if (activityName.equals(LifeCouponDetailActivity.class
						.getName())) {
					Intent intent = new Intent(getActivity(),
							LifeCouponDetailActivity.class);

					Bundle b = new Bundle();
					b.putSerializable("bean", (LifeCouponBean) getActivity()
							.getIntent().getSerializableExtra("bean"));
					intent.putExtras(b);

					startActivity(intent);
					getActivity().finish();
				} else if (activityName.equals(ProductActivity.class.getName())) {
					Intent intent = new Intent(getActivity(),
							ProductActivity.class);
					getActivity().setResult(RESULT_OK, intent);
					getActivity().finish();
				} else {
					Intent intent = new Intent(getActivity(),
							YellowCenterActivity.class);
					startActivity(intent);
					getActivity().finish();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "机构用户的账号或密码有误",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the fragment and bound to that thread's looper. Replies that arrive after the
	 * fragment has detached are dropped, because myHandleMessage needs getActivity for toasts,
	 * preferences and navigation.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			myHandleMessage(msg);
		}
	};

	private void makeToast(String string) {
		// 不显示提示
	}
}
