/*
 * Handles the second registration step, where the user enters the SMS verification code sent to
 * the phone number in the RegCodeBean extra. A 60-second TimeCount starts in onCreate and keeps
 * the resend button locked while it ticks. Resending calls getReg_Phone (request 49) and restarts
 * the timer, while submitting the code calls getReg_VCode (request 50). mHandler forwards each
 * reply to myHandleMessage. There, a successful 50 reply passes the bean on to RegSetPwdActivity
 * and closes this screen.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegister2Activity extends Activity implements View.OnClickListener {

	private NewRegister2Activity mActivity;
	private Button bt_back;
	private TextView tv_next;
	private EditText et_tel_pwd;
	private RegCodeBean bean;
	private Button bt_continu;
	/**
	 * One countdown instance is reused for every resend.
	 */
	private TimeCount timec;

	/**
	 * Created while the activity is constructed, so it runs on the main thread's looper; every
	 * message is passed to myHandleMessage.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			myHandleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		Log.d("ACTIVITY", "NewRegisterActivity");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_register2);
		// The caller must supply the bean under "bean"; its phone number is reused by both the
		// resend and the verify requests.
		bean = (RegCodeBean) getIntent().getExtras().getSerializable("bean");
		initUI();
		// 60000 ms in total with 1000 ms ticks, so the resend button stays locked for about a
		// minute.
		timec = new TimeCount(60000, 1000);
		timec.start();
		initBG();

	}

	private void initBG() {
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll1);

		// The background is chosen by the access_id string resource; any other value keeps the
		// layout's own background.
		if (this.getResources().getString(R.string.access_id).equals("53803536")) {
			ll1.setBackgroundResource(R.drawable.login_bg2);
		} else if (this.getResources().getString(R.string.access_id)
				.equals("38323081")) {
			ll1.setBackgroundResource(R.drawable.login_bg);
		}
	}

	private void initUI() {
		RelativeLayout rl_login_head = (RelativeLayout) findViewById(R.id.login_head);
		rl_login_head.setBackgroundColor(Color
				.parseColor(YidongApplication.App.getColor()));
		bt_back = (Button) findViewById(R.id.back);
		tv_next = (TextView) findViewById(R.id.next);
		bt_continu = (Button) findViewById(R.id.continu);
		bt_continu.setBackgroundColor(Color.parseColor(YidongApplication
				.App.getColor()));
		bt_continu.setTextColor(bt_continu.getResources()
				.getColor(R.color.white));
		et_tel_pwd = (EditText) findViewById(R.id.tel_pwd);
		bt_back.setOnClickListener(this);
		tv_next.setOnClickListener(this);
		bt_continu.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next:
			// The code is sent exactly as typed, with no local check for length or emptiness.
			String code = et_tel_pwd.getText().toString();
			HttpInterface.getReg_VCode(mActivity, mHandler, 0, 50,
					bean.getPhone(), code);
			break;
		case R.id.continu:
			// The timer restarts before the resend request, so the button locks again whatever the
			// reply turns out to be.
			timec.start();
			HttpInterface.getReg_Phone(mActivity, mHandler, 0, 49,
					bean.getPhone(), "", "", "");
			break;

		default:
			break;
		}
	}

	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 49:
				try {
					JSONObject json = new JSONObject(content);
					// On success the bean is replaced by the reply, so a later verification passes
					// the newer data on. Otherwise the toast reports the number as already
					// registered.
					if (json.getString("State").equals("0")) {
						JsonObjectParse jsonObj = new JsonObjectParse(
								json.toString(), RegCodeBean.class);
						bean = (RegCodeBean) jsonObj.getObj();
						Toast.makeText(mActivity, "验证码已经重新发送",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(mActivity, "已经注册的手机号",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 50:

				try {
					JSONObject json = new JSONObject(content);

					if (json.getString("State").equals("0")) {
						// The bean passed on is either the one from the intent or the one from the
						// latest successful resend.
						Intent intent = new Intent(mActivity,
								RegSetPwdActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("bean", bean);
						intent.putExtras(b);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						finish();
					} else {
						Toast.makeText(mActivity, "验证失败", Toast.LENGTH_LONG)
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

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			// Re-enables the button once the full count ends, so another resend can be requested.
			bt_continu.setClickable(true);

			bt_continu.setText("重新验证");
			bt_continu.setTextColor(getResources().getColor(R.color.bblack));

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			bt_continu.setClickable(false);
			// Integer division truncates the remaining time, e.g. 45300 ms left shows 45 秒.
			bt_continu.setText("重新验证" + "(" + millisUntilFinished / 1000 + "秒"
					+ ")");
			bt_continu.setTextColor(getResources().getColor(R.color.text_color));

		}
	}
}
