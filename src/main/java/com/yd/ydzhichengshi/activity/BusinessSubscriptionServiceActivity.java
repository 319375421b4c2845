/*
 * Lets the user pick one of three subscription plans and go on to an order screen. onCreate
 * requests the plan data with the current user's uuid and telno from YidongApplication, using the
 * code 105. myHandleMessage reads a price, day and name for each of three plans, shows them, and
 * preselects the first plan. Clicking a row swaps the three radio images and copies that plan's
 * values into RMB, Date and ServiceTime, which next passes to BusinessOrderDetails. TAG holds the
 * agreement checkbox state that state_im sets and next checks.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessSubscriptionServiceActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView rd1, rd2, rd3, state_im;
	RelativeLayout rl_rd_1, rl_rd_2, rl_rd_3;
	private TextView back, next, one_rmb, two_rmb, three_rmb, state_tv;
	/**
	 * 1 means the agreement is not accepted and 0 means it is; next only proceeds when TAG is not
	 * 1. Starting at 1 makes the first next click show the reminder toast.
	 */
	private int TAG = 1;
	/**
	 * The selected plan's values handed to the order screen; they stay null until the 105 reply
	 * arrives or a row is clicked.
	 */
	private String RMB, Date, ServiceTime;
	private TextView half_year, one_year, two_year;
	BusinessSubscriptionServiceActivity mActivity;
	String Name_1, Name_2, Name_3, money_1, money_2, money_3, Day_1, Day_2,
			Day_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		HttpInterface.postLiftJoininfo(mActivity, mHandler, 1, 105,
				YidongApplication.App.getBsBean().getUuid(),
				YidongApplication.App.getBsBean().getTelno(), "LIST");

	}

	@Override
	protected void initUI() {
		rd1 = (ImageView) findViewById(R.id.rd1);
		rd2 = (ImageView) findViewById(R.id.rd2);
		rd3 = (ImageView) findViewById(R.id.rd3);
		rl_rd_1 = (RelativeLayout) findViewById(R.id.rl_rd_1);
		rl_rd_1.setOnClickListener(this);
		rl_rd_2 = (RelativeLayout) findViewById(R.id.rl_rd_2);
		rl_rd_2.setOnClickListener(this);
		rl_rd_3 = (RelativeLayout) findViewById(R.id.rl_rd_3);
		rl_rd_3.setOnClickListener(this);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		next = (TextView) findViewById(R.id.next);
		next.setOnClickListener(this);
		state_im = (ImageView) findViewById(R.id.state_im);
		state_im.setOnClickListener(this);
		state_tv = (TextView) findViewById(R.id.state_tv);
		state_tv.setOnClickListener(this);

		half_year = (TextView) findViewById(R.id.half_year);
		one_year = (TextView) findViewById(R.id.one_year);
		two_year = (TextView) findViewById(R.id.two_year);
		one_rmb = (TextView) findViewById(R.id.one_rmb);
		two_rmb = (TextView) findViewById(R.id.two_rmb);
		three_rmb = (TextView) findViewById(R.id.three_rmb);

	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.business_subscription_service;
	}

	public static void main(String[] args) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.next:
			if (TAG == 1) {
				makeToast("请阅读并同意《智城通代理销售和结算协议》");
			} else {
				Intent intent = new Intent(mActivity,
						BusinessOrderDetails.class);
				intent.putExtra("RMB", RMB);
				intent.putExtra("Date", Date);
				intent.putExtra("ServiceTime", ServiceTime);
				startActivity(intent);
			}
			break;
		case R.id.rl_rd_1:

			rd1.setImageResource(R.drawable.business_center_state_on);
			rd2.setImageResource(R.drawable.business_center_state_off);
			rd3.setImageResource(R.drawable.business_center_state_off);

			// A row clicked before the 105 reply arrives copies nulls, because money_1, Day_1 and
			// Name_1 are only set in myHandleMessage.
			RMB = money_1;
			Date = Day_1;
			ServiceTime = Name_1;

			break;
		case R.id.rl_rd_2:

			rd1.setImageResource(R.drawable.business_center_state_off);
			rd2.setImageResource(R.drawable.business_center_state_on);
			rd3.setImageResource(R.drawable.business_center_state_off);

			RMB = money_2;
			Date = Day_2;
			ServiceTime = Name_2;
			break;

		case R.id.rl_rd_3:

			rd1.setImageResource(R.drawable.business_center_state_off);
			rd2.setImageResource(R.drawable.business_center_state_off);
			rd3.setImageResource(R.drawable.business_center_state_on);
			RMB = money_3;
			Date = Day_3;
			ServiceTime = Name_3;
			break;
		case R.id.state_im:

			// Resetting to 0 or 1 keeps TAG within those two values, so each click simply flips
			// it. For example, 1 becomes 2, which is even, so it is set to 0 (accepted); the next
			// click makes 0 into 1, which is odd (not accepted).
			TAG++;
			if (TAG % 2 == 0) {
				// 偶数次点击：勾选协议
				TAG = 0;
				state_im.setImageResource(R.drawable.business_center_agreement_on);
			} else {
				// 奇数次点击：取消勾选
				TAG = 1;
				state_im.setImageResource(R.drawable.business_center_agreement_off);
			}
			break;

		case R.id.state_tv:

			// The agreement page is opened in MyWebViewActivity, with the address passed under the
			// extra key ZXing_Result.
			String H5 = "http://api.city-app.example/H5WAP/info.html";
			Intent intent = new Intent(mActivity, MyWebViewActivity.class);
			intent.putExtra("ZXing_Result", H5);
			startActivity(intent);
			break;

		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		JSONObject jsonyy;
		switch (msg.what) {
		case 105:
			try {
				closeProgress();
				// getString throws if a key is missing, so the fields before it stay assigned and
				// the rest do not. For example, a missing Service_Day_2 leaves the prices shown
				// but the names and default selection unset.
				jsonyy = new JSONObject(content);
				money_1 = jsonyy.getString("Service_Price_1");
				money_2 = jsonyy.getString("Service_Price_2");
				money_3 = jsonyy.getString("Service_Price_3");
				one_rmb.setText("¥" + money_1);
				two_rmb.setText("¥" + money_2);
				three_rmb.setText("¥" + money_3);
				Day_1 = jsonyy.getString("Service_Day_1");
				Day_2 = jsonyy.getString("Service_Day_2");
				Day_3 = jsonyy.getString("Service_Day_3");

				Name_1 = jsonyy.getString("Service_Name_1");
				Name_2 = jsonyy.getString("Service_Name_2");
				Name_3 = jsonyy.getString("Service_Name_3");
				half_year.setText(Name_1);
				one_year.setText(Name_2);
				two_year.setText(Name_3);

				// Defaults the selection to the first plan, so next has values even if no row is
				// ever clicked.
				RMB = money_1;
				Date = Day_1;
				ServiceTime = Name_1;
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			break;
		}
	}

}
