/*
 * Shows the signed-in user's wallet balance and drives withdrawal through three server calls, each
 * of which reports back to myHandleMessage by request code. onCreate asks for user info (74) when
 * a current user exists. The 74 reply fills the balance and, for a non-zero balance, queries the
 * withdrawal status (61) and enables the withdraw button. Pressing withdraw posts a payment (57),
 * and a successful reply re-requests user info so the balance refreshes. The other two rows open
 * the withdrawal form and the cash-back log.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	private MyWalletActivity mActivity;
	private TextView head_title;
	private TextView mBack;
	private TextView mBalance;
	private RelativeLayout mExchange;
	private Button mWithdrawal;
	/**
	 * User info parsed from the latest 74 reply.
	 */
	private UserBean adsBean;
	private Intent intent;
	private String titleName;
	private RelativeLayout tixian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// The caller supplies the header text under the extra key "titleName".
		titleName = getIntent().getStringExtra("titleName");

		head_title.setText(titleName);

		// Without a current user no info request is sent, so the balance stays empty and case 74
		// never runs.
		if (YidongApplication.App.getCurrentBean() != null) {
			HttpInterface.getGroupsUserinfo(mActivity, mHandler, 1,
					74, YidongApplication.App.getCurrentBean()
							.getUid());
		}
	}

	@Override
	protected void initUI() {
		tixian = (RelativeLayout) findViewById(R.id.tixian);
		tixian.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mWithdrawal = (Button) findViewById(R.id.withdrawal);
		mWithdrawal.setOnClickListener(this);
		mExchange = (RelativeLayout) findViewById(R.id.exchange);
		mExchange.setOnClickListener(this);
		mBalance = (TextView) findViewById(R.id.balance);
		YidongApplication.App.getStyleBean().getFanli().equals("On");
	}

	@Override
	protected int getTitleType() {
		/** 标题栏类型 ***/
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		/** 标题栏自定义布局ID ***/
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.person_wallet;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			closeProgress();
		} else {
			// Both branches close the progress indicator, so it closes on every reply before any
			// case is handled.
			closeProgress();
			switch (msg.what) {
			case 57:
				try {
					JSONObject json = new JSONObject(content);
					// State "0" means the payment request was accepted. The button then shows the
					// in-progress text at a smaller size, and user info is reloaded, which runs
					// case 74 again with the new balance.
					if (json.getString("State").equals("0")) {
						mWithdrawal.setText("提现正在处理");
						mWithdrawal.setTextSize(11);
						if (YidongApplication.App.getCurrentBean() != null) {
							HttpInterface.getGroupsUserinfo(mActivity,
									mHandler, 1, 74,
									YidongApplication.App
											.getCurrentBean().getUid());
						}
					} else {
						makeToast("提现失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 61:
				try {
					JSONObject json = new JSONObject(content);
					// Status query handling: State "0" leaves the button untouched, "302" marks a
					// withdrawal as pending on the button itself, and any other state only shows a
					// toast.
					if (!json.getString("State").equals("0")) {
						if (json.getString("State").equals("302")) {
							mWithdrawal.setText("提现正在处理");
							mWithdrawal.setTextSize(11);
						} else {
							makeToast("提现正在处理");
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 74:
				try {
					JSONObject json = new JSONObject(content);
					JsonObjectParse jsonObj = new JsonObjectParse(
							json.toString(), UserBean.class);
					adsBean = (UserBean) jsonObj.getObj();
					mBalance.setText("￥" + adsBean.getMoney() + "元");
					// Only the exact string "0" greys out and disables the button. Any other
					// value, e.g. "12.5", which shows as "￥12.5元", sends a 61 status query and
					// enables the button.
					if (adsBean.getMoney().equals("0")) {
						mWithdrawal.setBackgroundResource(R.drawable.biankuang_grey);
						mWithdrawal.setClickable(false);
					} else {
						HttpInterface.postCashPay(mActivity, mHandler,
								1, 61, "querying");
						mWithdrawal
								.setBackgroundResource(R.drawable.biankuang_orange);
						mWithdrawal.setClickable(true);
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
		case R.id.withdrawal:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				// The button text changes before the reply arrives; case 57 then either keeps it
				// or shows a failure toast.
				mWithdrawal.setText("提现正在处理");
				HttpInterface.postCashPay(mActivity, mHandler, 1, 57,
						"paying");
			}
			break;

		case R.id.exchange:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				// The withdrawal form reads the balance as "money".
				startActivity(new Intent(mActivity, TixianActivity.class).putExtra("money",
						getIntent().getStringExtra("mBalance")));
			}
			break;
		case R.id.tixian:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
			} else {
				// FanXianLogActivity receives the tab index under the key "postion", spelled as
				// here.
				Intent intent = new Intent(mActivity, FanXianLogActivity.class);
				intent.putExtra("postion", 1);
				startActivity(intent);

			}
			break;

		default:
			break;
		}
	}

}
