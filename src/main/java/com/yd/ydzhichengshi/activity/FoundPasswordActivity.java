/*
 * Recovers a password in two steps driven by server replies. Next validates an 11-digit mobile
 * number and asks the server for a code under request code 36; a State of 0 stores the returned
 * VCode and starts a 60-second countdown that locks the button. Commit requires the phone, code
 * and new password and compares the typed code with the stored VCode on the device. Only a match
 * sends the reset under request code 1, and State 0 in that reply opens LandActivity and closes
 * this screen.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 */
public class FoundPasswordActivity extends BaseActivity implements OnClickListener{
	private FoundPasswordActivity mActivity;
	private EditText fdcount,code,password;
	private Button found_commit,next;
	private TimeCount timec;
	private String fdcountEt,codeEt,passwordEt;
	/**
	 * Code returned by the last successful code request; it is null until then, so a commit before
	 * any request fails the equality check.
	 */
	private String vCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The countdown lasts 60 000 ms and ticks every 1000 ms.
		timec = new  TimeCount(60*1000, 1000);
	}

	@Override
	protected void initUI() {
		RelativeLayout found_head = (RelativeLayout)findViewById(R.id.found_head);
		// The header color is the app's color string, which Color.parseColor must accept or it
		// throws.
		found_head.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
		Button back = (Button)findViewById(R.id.back);
		 fdcount = (EditText) findViewById(R.id.tel_number);
		 code = (EditText)findViewById(R.id.code);
		found_commit = (Button) findViewById(R.id.found_commit);
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(this);
		found_commit.setBackgroundResource(R.drawable.biankuang_blue);
		back.setOnClickListener(this);
		found_commit.setOnClickListener(this);
		 password = (EditText) findViewById(R.id.newpassword);
	}

	/**
	 * onTick shows the whole seconds left, e.g. 59 400 ms becomes 59秒, and keeps Next unclickable;
	 * onFinish makes it clickable again with a retry label.
	 */
	class	TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish() { 
				next.setClickable(true);
				next.setText("重新验证");
			}
			@Override
			public void onTick(long millisUntilFinished) {
				next.setClickable(false);
				next.setText(millisUntilFinished / 1000 + "秒");
			}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next://二次验证
			fdcountEt = fdcount.getText().toString().trim();
			// Both the pattern check and an exact length of 11 must pass. The keyboard is hidden
			// only after a request was sent, because the invalid branch breaks early.
			if(!MyUtil.isMobileNO(fdcountEt)  || fdcountEt.length()!=11){
				Toast.makeText(this, "请输入有效的电话号码!!", Toast.LENGTH_LONG).show();
				break;
			}else{
				HttpInterface.foundUserPassword(mActivity, mHandler, 0, 36, fdcountEt, "", "", "", "");
			}
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fdcount.getWindowToken(),0);
			break;
		case R.id.found_commit: //找回密码
			codeEt = code.getText().toString().trim();
			passwordEt = password.getText().toString().trim();
			fdcountEt = fdcount.getText().toString().trim(); 
			if(fdcount.length()==0){
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
				break;
			}
			// The code is checked only against vCode on the device; a mismatch or an empty field
			// shows a toast and sends nothing.
			if(codeEt.length()>0 && passwordEt.length()>0){
				if(codeEt.equals(vCode)){
					HttpInterface.foundUserPassword(mActivity, mHandler, 0, 1, fdcountEt, codeEt, "", "", passwordEt);
					Log.d("验证成功！！！_________________>", "ok");
				}else{
					Toast.makeText(this, "验证码不正确", Toast.LENGTH_LONG).show();
				}
			}else{
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
	
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// Null or empty replies fall to the else branch, which shows the reply as a toast and
		// closes the progress indicator.
		if(content!=null &&  !content.equals("")){
			switch (msg.what) {
			case 1:
				try {
					JSONObject json = new JSONObject(content);
					// Only State 0 acts; other states leave the screen unchanged, and malformed
					// JSON shows a failure toast.
					if(json.has("State")&&json.getString("State").equals("0")){
						Toast.makeText(mActivity, "密码重置成功，请使用系统为提供的初始密码进行登录.", Toast.LENGTH_LONG).show();
						Intent intent= new Intent(mActivity,LandActivity.class);
						intent.putExtra("flag", LandActivity.class.getName());
						intent.putExtra("login_success_activity", LandActivity.class.getName());
						startActivity(intent);
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mActivity, "登录失败!", Toast.LENGTH_LONG).show();
				}
				break;
			case 36:
				try {
					JSONObject json = new JSONObject(content);
					// Every State other than 0, 106 included, gives the same not-found toast; a
					// missing State key throws and is only logged.
					if(json.getString("State").equals("0")){
						vCode = json.getString("VCode");
						timec.start();
					}else if(json.getString("State").equals("106")){
						Toast.makeText(mActivity, "该手机号码不存在", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(mActivity, "该手机号码不存在", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}else{
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show(); 
			closeProgress();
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
		return R.layout.activity_foundpwd;
	}

}
