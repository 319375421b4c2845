/*
 * Merchant login screen: it prefills the account and password fields from the "rember_pwd"
 * preferences, sends the typed credentials through HttpInterface.getDengLu with the type
 * "COMPANY", and handles the reply in myHandleMessage via mHandler. A successful reply is parsed
 * into a BussinessBean. The bean's identity and secret are copied into YidongApplication.App
 * before the chat login and the preference writes. The next screen depends on the
 * "login_success_activity" extra read in onCreateView. The register and found-password links open
 * other activities, and the remember checkbox toggles the ispwd flag stored under "ispwdss".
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.BusinessGradeRegister;
import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ResetPasswordActivity;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeCouponBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFragment extends Fragment implements OnClickListener{

	private Intent intent;
	private Button loginBtn;
	private TextView registerBtn;
	private View view;
	private String region_yidi;
	private EditText accountEdit;
	private EditText passwordEdit;
	private String account;
	private String password;
	private SharedPreferences bs;
	private SharedPreferences sps;
	private CheckBox mrember;
	/**
	 * Mirrors the remember-password checkbox. It starts true on each creation and is not read back
	 * from "ispwdss", so the first tap made while online always writes false and clears the saved
	 * credentials.
	 */
	private boolean ispwd = true;
	private View yidiloginView;
	private TextView found_pwd;
	private NewsListBean newsListBean;
	private CustomerNavigationBean currentNavigaiton;
	private ArrayList<CustomerNavigationBean> navigationDatas;
	private String navigationTitle;
	/**
	 * Same value as Activity.RESULT_OK; it is returned to the caller when login was started from
	 * ProductActivity.
	 */
	private static final int RESULT_OK = -1;
	private static final String LOGIN_SUCCESS_ACTIVITY_INTENT_KEY = "login_success_activity";
	private String activityName = "";
	private BussinessBean bean;
	public static final int REQUEST_CODE = 0x0000;
	
	
	private String jzShenghuoDetail_Id;// 精准生活Id；
	private String jzShenghuoDetail_Score;// 精准生活积分；
	private String jzShenghuoDetail_Title;// 精准生活标题；
	private PopupWindow popupWindowxf;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent drops the layout_ attributes of the layout's root view; the
		// view is returned for the fragment manager to attach.
		view = inflater.inflate(R.layout.business_land, null,false);
		sps = this.getActivity().getSharedPreferences("rember_pwd",
				Context.MODE_PRIVATE);
		// Fully qualified class name of the screen that asked for login; null becomes "" so the
		// equals checks after a successful login cannot throw.
		activityName = getActivity().getIntent().getStringExtra(
				LOGIN_SUCCESS_ACTIVITY_INTENT_KEY);
		if (activityName == null)
			activityName = "";
		jzShenghuoDetail_Score = getActivity().getIntent().getStringExtra(
				"score");
		jzShenghuoDetail_Id = getActivity().getIntent().getStringExtra("id");
		jzShenghuoDetail_Title = getActivity().getIntent().getStringExtra(
				"title");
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
		// Both saved values must be non-empty before the fields are prefilled. Clearing stores
		// null for each key, which SharedPreferences treats as a removal, so getString then
		// returns the "" default.
		if (sps.getString("name", "").length() > 0
				&& sps.getString("pwd", "").length() > 0) {
			Log.d("REMBER",
					sps.getString("name", ""));
			accountEdit.setText(sps.getString("name", ""));
			passwordEdit.setText(sps.getString("pwd", ""));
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
			if (MyUtil.checkNet(getActivity())) {
				intent = new Intent(getActivity(),
						BusinessGradeRegister.class);
				intent.putExtra("sate", "0");
				intent.putExtra("titleName", "商户注册");
				startActivity(intent);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.bt_rember_pwd:
			if (MyUtil.checkNet(getActivity())) {
				// The flag only flips while online. Turning it on records true; turning it off
				// also removes the stored name and pwd.
				if (!ispwd) {
					ispwd = true;
					Editor et = sps.edit();
					et.putBoolean("ispwdss", ispwd);
					et.commit();
				} else {
					ispwd = false;
					Editor et = sps.edit();
					et.putBoolean("ispwdss", ispwd);
					et.putString("name", null);
					et.putString("pwd", null);
					et.commit();
				}
			} else {
				makeToast("网络出现异常，请稍后再试！");
				// An offline tap has already toggled the CheckBox visually, so it is reset to the
				// unchanged flag.
				mrember.setChecked(ispwd);
			}
			break;
		case R.id.found_pwd:
			if (MyUtil.checkNet(getActivity())) {
				intent = new Intent(getActivity(), ResetPasswordActivity.class);
				intent.putExtra("sate", "0");
				startActivityForResult(intent, REQUEST_CODE);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.login_bt:
			if (MyUtil.checkNet(getActivity())) {
				account = accountEdit.getText().toString();
				password = passwordEdit.getText().toString();
				// Blank fields are rejected locally and no request is sent; whitespace-only input
				// counts as non-empty.
				if (account.equals("") || password.equals(""))
					Toast.makeText(getActivity(), "账号或密码不能为空！", Toast.LENGTH_LONG)
							.show();
				else {
					// mHandler is passed so the reply can come back to myHandleMessage, which acts
					// only on messages whose what is 1.
					HttpInterface.getDengLu(getActivity(), mHandler, 0, 1,
							account, password, "COMPANY");
				}
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;

		}
	}

	private void makeToast(String string) {
		
	}

	/**
	 * Handles a login reply whose JSON text sits in the message's "msg" string; a missing or empty
	 * string is ignored without feedback.
	 */
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		if (content == null || content.equals(""))
			return;
		switch (msg.what) {
		case 1:
			try {
				JSONObject obj = new JSONObject(content);
				// State is optional. A reply without it, or with a state other than 106 or 302, is
				// treated as a successful login body. When State is present, Text must be too,
				// otherwise getString throws and the catch shows 登录失败.
				if (obj.has("State")) {
					String state = obj.getString("State");
					String Text = obj.getString("Text");
					// For 106, the presence of a Message field picks the specific
					// wrong-credentials toast over the generic error toast.
					if (state.equals("106")) {
						if (obj.has("Message")) {
							Toast.makeText(getActivity(), "账号或密码错误",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(getActivity(), "登录发生异常!",
									Toast.LENGTH_LONG).show();
						}
						return;
					}else if(state.equals("302")){
						if (obj.has("Message")) {
							Toast.makeText(getActivity(), Text,
									Toast.LENGTH_LONG).show();
						} 
						return;
					}
				}
				// The whole reply object is mapped onto BussinessBean by JsonObjectParse.
				JsonObjectParse parse = new JsonObjectParse(obj.toString(),
						BussinessBean.class);
				bean = (BussinessBean) parse.getObj();
				System.out
						.println("-------------------------------->>>>>>>>>"
								+ bean.getRegion());
				// App-wide session values. The password stored here is the text the user typed,
				// not a value taken from the reply.
				YidongApplication.App.setBsBean(bean);
				YidongApplication.App.setUid(bean.getUuid());
				YidongApplication.App.setSecret(bean.getSecret());
				YidongApplication.App.setOldpassword(password);
				YidongApplication.App.setCname(bean.getCname());
				YidongApplication.App.setBusinessName(account);
				YidongApplication.App.setBusinessPwd(password);
				// Chat setup uses the merchant uuid: first for the region chat, then for the chat
				// login.
				ChatManager mChatManager = new ChatManager(getActivity());
				mChatManager.toRegionChat(bean.getUuid());
				mChatManager.loginChat(bean.getUuid());
				// Name and region go to the separate "bsBean" preferences file, apart from the
				// remembered credentials in "rember_pwd".
				bs = getActivity()
						.getSharedPreferences("bsBean", Context.MODE_APPEND);
				Editor ed = bs.edit();
				ed.putString("truename", bean.getCname());
				ed.putString("region", bean.getRegion());
				ed.commit();
				Toast.makeText(getActivity(), "登录成功!", Toast.LENGTH_LONG).show();
				// Credentials are saved unless remembering was switched off. A missing "ispwdss"
				// key counts as on, so the first login on a device saves them.
				if (sps.getBoolean("ispwdss", true)) {
					Editor edit = sps.edit();
					edit.putString("name", account);
					edit.putString("pwd", password);
					edit.commit();
				}
				try {
					// The route depends on activityName. ProductActivity gets RESULT_OK.
					// LifeCouponDetailActivity is reopened with the same "bean" extra this screen
					// received. Anything else, including "", goes to BusinessCenterActivity. Each
					// branch finishes the hosting activity.
					if (activityName.equals(ProductActivity.class.getName())) {
						Intent intent = new Intent(getActivity(), Class
								.forName(activityName));
						getActivity().setResult(RESULT_OK, intent);
						getActivity().finish();
					} else if (activityName.equals(LifeCouponDetailActivity.class
							.getName())) {
						Intent intent = new Intent(getActivity(),
								LifeCouponDetailActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("bean", (LifeCouponBean) getActivity().getIntent()
								.getSerializableExtra("bean"));
						intent.putExtras(b);
						startActivity(intent);
						getActivity().finish();
					} else {
						Intent intent = new Intent(getActivity(),
								BusinessCenterActivity.class);
						startActivity(intent);
						getActivity().finish();
					}
				} catch (ClassNotFoundException e) {
					// Class.forName runs only with ProductActivity's own name, which is on the
					// classpath.
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(getActivity(), "登录失败!", Toast.LENGTH_LONG).show();
			}
			break;

		}
	}
	/**
	 * Built with no Looper argument, so it binds to the thread that constructs the fragment, and
	 * replies are handled there.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Replies that arrive after the fragment is detached are dropped, since handling needs
			// the activity for toasts, preferences and navigation.
			if (getActivity() == null) {
				return;
			}
			myHandleMessage(msg);
		}

	};
}
