/*
 * Runs the first step of phone-number registration: requesting a verification code and checking it
 * before moving on to password setup. The "next" button validates the number and sends request 49.
 * A State "0" reply is parsed into a RegCodeBean, its code is kept in bean and mCode, and a
 * 60-second countdown locks the button. The "submit" button compares the typed code with the
 * bean's code locally. On a match it hands the bean to RegSetPwdActivity, closes this screen and
 * sends request 50. Replies arrive on mHandler and are routed by their what value in
 * myHandleMessage.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.RegCodeBean;
import com.yd.ydzhichengshi.beans.VCodeBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ZctRegisteredActivity extends Activity implements View.OnClickListener {
	private ZctRegisteredActivity mActivity;
	private Button  back;
	private Button tv_next;
	private EditText et_code;
	private EditText et_tel;
	private Button bt_submit;
	/**
	 * Set only by a successful request-49 reply; submit treats a null bean as a wrong code.
	 */
	private RegCodeBean bean;
	private String Code = "";
	private String tel;
	private TimeCount timec;
	private int Tag = 0;

	String mCode = "";
	/**
	 * Created on the UI thread, so replies posted here run where views can be updated.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			myHandleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Log.w("mActivity", mActivity.getClass().getName());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registered_page);
		initUI();
		// One minute in total with one-second ticks, so the next button counts down in whole
		// seconds.
		timec = new TimeCount(60000, 1000);
	}

	private void initUI() {
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		tv_next = (Button) findViewById(R.id.next);
		et_code = (EditText) findViewById(R.id.code);
		et_tel = (EditText) findViewById(R.id.tel);
		bt_submit = (Button) findViewById(R.id.submit);
		bt_submit.setOnClickListener(this);
		tv_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回键
			// The screen closes only when the network check passes.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			finish();
			break;

		case R.id.submit:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			// The typed code is taken untrimmed and compared exactly against the bean's code.
			Code = et_code.getText().toString();
			if (Code.length() > 0) {
				// Verification happens locally, so a successful request-49 reply must have arrived
				// before submit; otherwise bean is null and the code is rejected.
				if (mCode == null || bean == null || !Code.equals(bean.getVCode())) {
					Toast.makeText(mActivity, "验证码错误,请输入正确的验证码！", Toast.LENGTH_LONG).show();
				} 
				else {
					Toast.makeText(mActivity, "验证成功", Toast.LENGTH_LONG).show();
					Intent intent = new Intent(mActivity,
							RegSetPwdActivity.class);
					Bundle b = new Bundle();
					// The whole RegCodeBean is passed on as a Serializable extra under "bean" for
					// the password screen.
					b.putSerializable("bean", bean);
					intent.putExtras(b);
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					finish();
                    //1 、验证验证码
					HttpInterface.getReg_VCode(mActivity, mHandler, 0, 50,  tel, Code);
					Log.d("提交！！！_________________>", Code);
				}
			} else {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.next:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			tel = et_tel.getText().toString();
			// The number must pass both the MyUtil format check and be exactly 11 characters long.
			if (MyUtil.isMobileNO(tel) && tel.length() == 11) {
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(
						mActivity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_tel.getWindowToken(), 0);

				// Request code 49 selects the matching reply branch in myHandleMessage.
				HttpInterface
				.getReg_Phone(mActivity, mHandler, 0, 49, tel, "", "", "");
		       
			} else {
				Toast.makeText(this, "请输入有效的电话号码", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}

	}

	private void makeToast(String string) {

	}

	// 根据不同的what值，解析http接口返回的json数据并更新UI
	protected void myHandleMessage(Message msg) {
		String message = msg.getData().getString("msg");
		// Missing or empty replies are dropped without any message.
		if (message == null || message.equals("")) {
			return;
		} else {
			switch (msg.what) {
			case 49:

				try {
					JSONObject json = new JSONObject(message);

					// State is read as a string and compared with "0". A reply without State
					// throws JSONException, which is only logged.
					if (json.getString("State").equals("0")) {
						JsonObjectParse t = new JsonObjectParse(
								json.toString(), RegCodeBean.class);
						bean = (RegCodeBean) t.getObj();
						mCode = bean.getVCode();
						// Starting the countdown disables the next button until onFinish
						// re-enables it, which limits how often codes can be requested.
						timec.start();

					}

					else {

						// Any non-zero State is reported as an already-registered number, and bean
						// is left unchanged.
						bt_submit.setBackgroundResource(R.drawable.biankuang_blue);
						Toast.makeText(mActivity, "已经注册的手机号", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 50:
				try {
					JSONObject json = new JSONObject(message);
					if (json.getString("State").equals("0")) {
						JsonObjectParse t = new JsonObjectParse(
								json.toString(), VCodeBean.class);
						VCodeBean bean = (VCodeBean) t.getObj();

						
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			}
		}
	}

	

	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// After the full minute the button becomes clickable again and its label invites a new
			// request.
			tv_next.setClickable(true);
			tv_next.setBackgroundResource(R.drawable.biankuang_orange);
			tv_next.setText("重新验证");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tv_next.setClickable(false);
			// Integer division truncates, e.g. 45800 ms remaining shows "45秒".
			tv_next.setText(millisUntilFinished / 1000 + "秒");
			tv_next.setBackgroundResource(R.drawable.biankuang_grey);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a view has focus, a touch elsewhere hides the keyboard. The touch counts as
		// handled only if the keyboard was actually hidden, and super runs only when nothing has
		// focus.
		if (getCurrentFocus() != null) {
			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			return mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}
		return super.onTouchEvent(event);
	}

}
