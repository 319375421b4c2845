/*
 * Signs a business account in and then opens the business center. A submit click checks the
 * network and that both fields are filled, shows the progress dialog and calls getDengLu with code
 * 1; the reply returns through mHandler to myHandleMessage. On success, the parsed BussinessBean
 * and the credentials go into the application object, and the chat service registers and logs in
 * with the account's uuid. The saved name and password are then updated if remembering is on. The
 * remember flag lives in the static ispwd and, as "ispwdss", in the "rember_pwd" preferences that
 * initUI reads.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.controls.ChatManager;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家登录界面，登录成功进入商家中心
 */
public class BusinessLoginActivity extends Activity implements View.OnClickListener,
Handler.Callback {
	// 账号密码
	static Boolean ispwd = false; // 记录是否记住密码
	/**
	 * Preferences named "bsBean", opened only after a successful login, where the company name is
	 * kept as "truename".
	 */
	public static SharedPreferences bs;

	private String account;
	/**
	 * Password of the current attempt; the reply handler reads it to store in the application
	 * object and the preferences.
	 */
	private String password;

	private EditText accountEdit;
	private EditText passwordEdit;

	private Button loginBtn;
	private Button bt_rember_pwd;

	private LinearLayout backBtn;
	private ProgressDialog progressDialog;
	private TextView registerBtn;
	private TextView rember_pwd; // 记住密码
	private TextView lose_pwd; // 忘记密碼
	private TextView Forgot_password; // 忘记密碼
	private LinearLayout ll_losepwd; // 忘记密碼
	private LinearLayout ll_remberpwd; // 记住密碼
	/**
	 * The "rember_pwd" preferences, holding "ispwdss", "name" and "pwd".
	 */
	private SharedPreferences sps;
	private BusinessLoginActivity mActivity;

	private static final int MSG_USERID_FOUND = 1;
	private static final int MSG_LOGIN = 2;
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;
	private PlatformActionListener platformActionListener;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ShareSDK.initSDK(this);
		
		ShareSDK.getPlatformList(mActivity);
		
		Log.d("ACTIVITY", "BusinessLoginActivity");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bs_denglu);

		mActivity = this;

		// sps must be opened before initUI, which reads the saved credentials from it.
		sps = mActivity.getSharedPreferences("rember_pwd", mActivity.MODE_PRIVATE); 
		
		initUI();
		
		inintWhichC(); 

	}


	public void initUI() {
		
		backBtn = (LinearLayout) findViewById(R.id.back);
		loginBtn = (Button) findViewById(R.id.submit);
		loginBtn.setBackgroundResource(R.drawable.biankuang_blue);
		accountEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.pd); 
		registerBtn = (TextView) findViewById(R.id.register);	
	
		Forgot_password = (TextView) findViewById(R.id.Forgot_password);
		Forgot_password.setOnClickListener(this);
		rember_pwd = (TextView) findViewById(R.id.rember_pwd);
		lose_pwd = (TextView) findViewById(R.id.lose_pwd);
		
		
		rember_pwd.setTextColor(Color.parseColor("#c1c1c1"));
		lose_pwd.setTextColor(Color.parseColor("#c1c1c1"));

		bt_rember_pwd = (Button) findViewById(R.id.bt_rember_pwd);
		bt_rember_pwd.setOnClickListener(this);
		// The fields are filled only when both a saved name and a saved password are non-empty;
		// the checkbox drawable then shows as chosen.
		if (sps.getString("name", "").length() > 0
				&& sps.getString("pwd", "").length() > 0) {

			Log.d("REMBER", sps.getString("name", ""));

			accountEdit.setText(sps.getString("name", ""));
			passwordEdit.setText(sps.getString("pwd", ""));
			bt_rember_pwd.setBackgroundResource(R.drawable.business_onchoose);

		}

		ll_losepwd = (LinearLayout) findViewById(R.id.ll_losepwd);
		ll_remberpwd = (LinearLayout) findViewById(R.id.ll_remberpwd);
	
		registerBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		
	}
	
	private LinearLayout botto;
	
	public void inintWhichC() {
		SharedPreferences sps = mActivity.getSharedPreferences("app_setting_msg", mActivity.MODE_PRIVATE); 
	
		String appColor = sps.getString("themeColor", "");		
		YidongApplication.App.setColor(appColor);
		RelativeLayout head = (RelativeLayout)findViewById(R.id.head);
		LinearLayout layout=(LinearLayout)findViewById(R.id.load);
		botto=(LinearLayout)findViewById(R.id.botto);
		LinearLayout ui_bottom=(LinearLayout)findViewById(R.id.bottom);
		RelativeLayout login_head=(RelativeLayout)findViewById(R.id.login_head);
		// An empty theme color falls back to orange for the header and bottom bar and returns
		// early.
		if(YidongApplication.App.getColor().isEmpty()||YidongApplication.App.getColor()==null||YidongApplication.App.getColor().length()<=0){
			
			if(head!=null){
				head.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));
			}		
			if(botto!=null){
				botto.setBackgroundColor(mActivity.getResources().getColor(R.color.orange));
			}
			return;
		}
		// Only the last seven characters are used as the color, so a stored "ff#1a2b3c" gives
		// "#1a2b3c". Color.parseColor throws on a string that is not a valid color.
		String themeColor =YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length()-7, YidongApplication.App.getColor().length());
		Log.w("getColor————>", themeColor);
		if(head!=null){
			head.setBackgroundColor(Color.parseColor(themeColor));
		}
		if(botto!=null){
			botto.setBackgroundColor(Color.parseColor(themeColor));
		}
		if(ui_bottom!=null){
			ui_bottom.setBackgroundColor(Color.parseColor(themeColor));
		}
		if(login_head!=null){
			login_head.setBackgroundColor(Color.parseColor(themeColor));
		}	
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false, so no message is handled through this callback; replies go through
		// mHandler instead.
		return false;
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
		case R.id.submit:
			
				if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
				} else {
					account = accountEdit.getText().toString();
					password = passwordEdit.getText().toString();
					// An empty account or password stops here with a toast, and no request is
					// sent.
					if (account.equals("") || password.equals("")) {
						Toast.makeText(mActivity, "账号或密码不能为空！", Toast.LENGTH_LONG).show();
					} else {
						showProgress();
						// Code 1 routes the reply to the login branch of myHandleMessage; the
						// string "COMPANY" is passed along with the credentials.
						HttpInterface.getDengLu(mActivity, mHandler, 0,1, account, password, "COMPANY");
					}
				}
			
			break;
		case R.id.register:

			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				Intent intent = new Intent(mActivity,
						BusinessRegisterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				// The login screen closes after it opens registration.
				finish();			
			}			
			break;

		case R.id.bt_rember_pwd:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				// 记住密码
				if (ispwd == false) {
					// Turning remembering on only sets the flag; the name and password are written
					// after the next successful login.
					ispwd = true;
					bt_rember_pwd
							.setBackgroundResource(R.drawable.business_onchoose);
					SharedPreferences.Editor et = sps.edit();
					et.putBoolean("ispwdss", ispwd);
					et.commit();
				} else {
					ispwd = false;
					bt_rember_pwd
							.setBackgroundResource(R.drawable.business_offchoose);
					SharedPreferences.Editor et = sps.edit();
					et.putBoolean("ispwdss", ispwd);
					// Turning it off also clears the saved name and password, so initUI will not
					// prefill them next time.
					et.putString("name", null);
					et.putString("pwd", null);
					et.commit();
				}
			}
			break;
		// 忘记密码
		case R.id.Forgot_password:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				Intent intent = new Intent(mActivity,
						ResetPasswordActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
				break;
		
		default:
			break;
		}
	}

	private void makeToast(String str) {
	}

	public void showProgress() {
		// The first time, showDialog(1) builds the dialog through onCreateDialog, which assigns
		// progressDialog before setContentView uses it.
		showDialog(1);
		progressDialog.setContentView(R.layout.refreshicon);
	}

	public void closeProgress() {
		// Dismisses only a dialog that is showing, so the repeated calls in myHandleMessage
		// dismiss it at most once.
		if (progressDialog != null && progressDialog.isShowing()) {
			dismissDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		switch (id) {
		case 1:// 联网加载
			progressDialog = new ProgressDialog(this);
			dialog = progressDialog;
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Handler given to HttpInterface; each message it receives is forwarded to myHandleMessage.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			myHandleMessage(msg);
		};
	};
	
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");

		// A null or empty reply skips parsing; it only shows a toast and closes the progress
		// dialog.
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 1:// 登陆
				try {
					JSONObject obj = new JSONObject(content);
					// State "106" is a failed login. With a Message key the user sees a wrong
					// account or password toast, otherwise a generic error.
					if (obj.has("State")
							&& obj.getString("State").equals("106")) {
						if (obj.has("Message")) {
							Toast.makeText(mActivity, "账号或密码错误", Toast.LENGTH_LONG)
									.show();// 提示用户错误信息
						} else {
							Toast.makeText(mActivity, "登录发生异常!", Toast.LENGTH_LONG)
									.show();
						}
						closeProgress();
					} else {

						// Any other state counts as success, and the whole reply is parsed into a
						// BussinessBean.
						JsonObjectParse parse = new JsonObjectParse(
								obj.toString(), 
								BussinessBean.class);

						BussinessBean bean = (BussinessBean) parse.getObj();
						YidongApplication.App.setBsBean(bean);
						YidongApplication.App.setUid(bean.getUuid());						
						YidongApplication.App.setSecret(bean.getSecret());
						YidongApplication.App.setOldpassword(password);	
						YidongApplication.App.setCname(bean.getCname());
						
						YidongApplication.App.setBusinessName(account);
						YidongApplication.App.setBusinessPwd(password);
						// The chat service is registered and logged in with the account's uuid
						// before this screen is left.
						ChatManager chat = new ChatManager(mActivity);
						chat.toRegionChat(bean.getUuid());
						chat.loginChat(bean.getUuid());
						
						// The company name is stored as "truename" in the "bsBean" preferences,
						// whose handle is also kept in the static bs.
						bs = getSharedPreferences("bsBean", MODE_APPEND);
						SharedPreferences.Editor ed =bs.edit();
						ed.putString("truename", bean.getCname());						
						ed.commit();
						Toast.makeText(mActivity, "登录成功!", Toast.LENGTH_LONG)
								.show();
						
						// The credentials are saved only when the stored "ispwdss" flag is true.
						if (sps.getBoolean("ispwdss", false)) {
							SharedPreferences.Editor edit = sps.edit();
							edit.putString("name", account);
							edit.putString("pwd", password);
							edit.commit();
						}
				
						// The business center opens and this screen finishes, so pressing back
						// does not return to login.
						Intent intent = new Intent(mActivity, BusinessCenterActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomin);														
						finish();
						}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mActivity, "登录失败!", Toast.LENGTH_LONG)
							.show();
					closeProgress();
				}
				// Closes the dialog on every path through the login reply, including success.
				closeProgress();
				break;
			default:
				break;
			}
		} else {
			
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		}
	}
}
