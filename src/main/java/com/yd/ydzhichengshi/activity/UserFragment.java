package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LandActivity's first page: a user logs in with account and password (getDengLu as "USER"), or
 * through another platform (ll_otherloginway). Like BusinessFragment and YellowFragment, it
 * remembers the account if asked and, once logged in, returns to the screen that asked for the
 * log-in, else opens the personal centre.
 */
public class UserFragment extends Fragment implements OnClickListener {

	/**
	 * Same value as Activity.RESULT_OK, set on the host activity.
	 */
	private static final int RESULT_OK = -1;

	/**
	 * The extra of LandActivity's intent naming the class of the screen to return to.
	 */
	private static final String LOGIN_SUCCESS_ACTIVITY_INTENT_KEY = "login_success_activity";

	/** LandActivity's Handler.Callback codes for the other log-in ways. */
	private static final int MSG_AUTH_ERROR = 4;
	/**
	 * Must match the codes LandActivity's Handler.Callback handles.
	 */
	private static final int MSG_AUTH_COMPLETE = 5;

	/** The account type label that LandActivity shows (R.string.userinfo: a user log-in). */
	public String registchoose = "";

	/** The title row and the row of buttons of the other log-in ways. */
	public View ll_otherslogin, ll_otherloginway;

	private View view;

	private EditText accountEdit, passwordEdit;

	private String account, password;

	private String activityName = "";

	/** 存储记住密码的sharedPreferences: pname/ppwd, ispwd */
	private SharedPreferences sps;

	private boolean ispwd = true;

	/**
	 * The system recreates fragments through this constructor. registchoose is then "", and the
	 * other log-in ways are hidden.
	 */
	public UserFragment() {
	}

	/**
	 * Not called on recreation, so the value given here is lost then.
	 */
	public UserFragment(String registchoose) {
		this.registchoose = registchoose;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.user_land, null, false);
		sps = getActivity().getSharedPreferences("rember_pwd", Context.MODE_PRIVATE);
		// A missing extra becomes "", so the equals checks in myHandleMessage never meet null.
		activityName = getActivity().getIntent().getStringExtra(LOGIN_SUCCESS_ACTIVITY_INTENT_KEY);
		if (activityName == null) {
			activityName = "";
		}
		accountEdit = (EditText) view.findViewById(R.id.account_et);
		passwordEdit = (EditText) view.findViewById(R.id.pd_et);
		// The fields are filled only when both account and password are stored.
		if (sps.getString("pname", "").length() > 0
				&& sps.getString("ppwd", "").length() > 0) {
			accountEdit.setText(sps.getString("pname", ""));
			passwordEdit.setText(sps.getString("ppwd", ""));
		}
		// Defaults to true: the account is remembered until the box is unchecked.
		ispwd = sps.getBoolean("ispwd", true);
		CheckBox mrember = (CheckBox) view.findViewById(R.id.bt_rember_pwd);
		mrember.setChecked(ispwd);
		mrember.setOnClickListener(this);
		((Button) view.findViewById(R.id.login_bt)).setOnClickListener(this);
		((TextView) view.findViewById(R.id.register)).setOnClickListener(this);
		((TextView) view.findViewById(R.id.found_pwd)).setOnClickListener(this);
		view.findViewById(R.id.qq_login).setOnClickListener(this);
		view.findViewById(R.id.wechat_login).setOnClickListener(this);
		// The other log-in ways are for users only: shown while the chosen type is the user's.
		ll_otherslogin = view.findViewById(R.id.ll_otherslogin);
		ll_otherloginway = view.findViewById(R.id.ll_otherloginway);
		// Compared with the resource text, so registchoose must hold exactly that string.
		// Visibility is set only here.
		int other = getString(R.string.userinfo).equals(registchoose) ? View.VISIBLE : View.GONE;
		ll_otherslogin.setVisibility(other);
		ll_otherloginway.setVisibility(other);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The remember box works offline. Every other button does nothing offline.
		if (v.getId() != R.id.bt_rember_pwd && !MyUtil.checkNet(getActivity())) {
			// 不显示提示, as on the sibling pages
			return;
		}
		switch (v.getId()) {
		case R.id.login_bt:
			// Kept in fields, untrimmed: the reply handler stores these, not what the edits hold
			// by then.
			account = accountEdit.getText().toString();
			password = passwordEdit.getText().toString();
			if (account.equals("") || password.equals("")) {
				Toast.makeText(getActivity(), "账号或密码不能为空！", Toast.LENGTH_LONG).show();
			} else {
				HttpInterface.getDengLu(getActivity(), mHandler, 0, 1, account, password, "USER");
			}
			break;
		case R.id.register:
			startActivity(new Intent(getActivity(), ZctRegisteredActivity.class));
			break;
		case R.id.found_pwd:
			startActivity(new Intent(getActivity(), FoundPasswordActivity.class));
			break;
		case R.id.bt_rember_pwd:
			// Flipped rather than read from the box. Both change on each click and start from the
			// same stored value.
			ispwd = !ispwd;
			Editor et = sps.edit();
			et.putBoolean("ispwd", ispwd);
			if (!ispwd) {// 不记住密码
				// A null value removes the key, so unchecking clears the stored account, and
				// checking again does not bring it back.
				et.putString("pname", null);
				et.putString("ppwd", null);
			}
			// commit writes synchronously, on the main thread.
			et.commit();
			break;
		case R.id.qq_login:
			otherLogin(QQ.NAME);
			break;
		case R.id.wechat_login:
			otherLogin(Wechat.NAME);
			break;
		default:
			break;
		}
	}

	/**
	 * Logs in through a platform of the ShareSDK stand-in, which holds no sign-in service: the
	 * platform is never authorised, so LandActivity's Handler.Callback shows "授权失败".
	 */
	private void otherLogin(String name) {
		Platform plat = ShareSDK.getPlatform(getActivity(), name);
		// The host activity must implement Handler.Callback, or this cast throws. The code arrives
		// later on the main looper.
		new Handler((Handler.Callback) getActivity()).sendEmptyMessage(
				plat.isValid() ? MSG_AUTH_COMPLETE : MSG_AUTH_ERROR);
	}

	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		// Empty replies and what != 1 are dropped with no message.
		if (content == null || content.equals("") || msg.what != 1) {
			return;
		}
		try {
			JSONObject obj = new JSONObject(content);
			// "106" is the only failure recognised. With Message it means wrong credentials,
			// without it a general error. Any other reply is parsed as a user.
			if (obj.has("State") && obj.getString("State").equals("106")) {
				Toast.makeText(getActivity(), obj.has("Message") ? "账号或密码错误" : "登录发生异常!",
						Toast.LENGTH_LONG).show();
				return;
			}
			UserBean bean = (UserBean) new JsonObjectParse(obj.toString(), UserBean.class).getObj();
			YidongApplication.App.setCurrentBean(bean);
			YidongApplication.App.setUid(bean.getUid());
			YidongApplication.App.setOldpassword(password);
			// The name stored is the account as typed, not one from the server.
			YidongApplication.App.setUserName(account);
			// The user's chat account is named by the uid: made if missing, then logged in.
			ChatManager chat = new ChatManager(getActivity());
			chat.toRegionChat(bean.getUid());
			chat.loginChat(bean.getUid());
			Toast.makeText(getActivity(), "登录成功!", Toast.LENGTH_LONG).show();
			// Reads the stored flag, which matches ispwd after any toggles.
			if (sps.getBoolean("ispwd", true)) {
				Editor edit = sps.edit();
				edit.putString("pname", account);
				edit.putString("ppwd", password);
				edit.commit();
			}
			// ProductActivity waits for a result, so it only gets RESULT_OK and is not started
			// again.
			if (activityName.equals(ProductActivity.class.getName())) {
				getActivity().setResult(RESULT_OK, new Intent(getActivity(), ProductActivity.class));
			} else if (activityName.length() > 0 && !activityName.equals(LandActivity.class.getName())) {
				// The screen that asked for the log-in opens again with what it gave LandActivity; when
				// it is still open below, it opens anew in its place with its own extras.
				Intent intent = new Intent(getActivity(), Class.forName(activityName));
				Bundle extras = getActivity().getIntent().getExtras();
				// Iterates a copy, so a finish that changes App.activities cannot disturb the
				// loop.
				for (Activity open : new ArrayList<Activity>(YidongApplication.App.activities)) {
					// If several are open, all are finished and the extras of the last one in the
					// list are used.
					if (open.getClass().getName().equals(activityName) && !open.isFinishing()) {
						extras = open.getIntent().getExtras();
						open.finish();
					}
				}
				if (extras != null) {
					intent.putExtras(extras);
				}
				startActivity(intent);
			} else {
				startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
			}
			getActivity().finish();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "登录失败!", Toast.LENGTH_LONG).show();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			getActivity().finish();
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies that come after the fragment left its activity are dropped.
			if (getActivity() == null) {
				return;
			}
			myHandleMessage(msg);
		}
	};
}
