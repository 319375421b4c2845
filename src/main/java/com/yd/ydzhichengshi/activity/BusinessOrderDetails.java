/*
 * Confirms and pays a merchant's membership order. The screen shows a service period from today to
 * today plus the "Date" days, and the price from "RMB". Next posts the order (what 1). When State
 * is "0", payment starts through AlipayManager with a generated trade number and the server's
 * OrderNo. On payment success, onResultOK reports the order as paying (what 15). If that succeeds,
 * the merchant logs in again (what 87), the returned profile is stored, and the business center
 * opens. OrderNo links the order reply to onResultOK.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.alipay.AlipayManager;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOrderDetails extends BaseActivity implements
		View.OnClickListener, AlipayManager.OnAlipayResultListener {
	private TextView back;
	private TextView Service_type;
	private TextView Service_time;
	private TextView store_name;
	private TextView money;
	private TextView rmb_tv;
	private EditText Invite_code;
	private TextView next;
	String RMB;
	String Date1;
	BusinessOrderDetails mActivity;
	String OrderNo;
	String Icode;
	private SharedPreferences bs;
	String ServiceTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// Registering with the AlipayManager singleton routes onResultOK and onResultFail to this
		// activity.
		AlipayManager.getInstance().setOnAlipayResultListener(mActivity);
		RMB = getIntent().getStringExtra("RMB");
		Date1 = getIntent().getStringExtra("Date");
		ServiceTime = getIntent().getStringExtra("ServiceTime");
		// "Date" is a day count as a string; parseInt throws if it is missing or not numeric. The
		// long literals keep the product out of int range: 30 days is 2,592,000,000 ms, more than
		// an int holds.
		int i = Integer.parseInt(Date1);
		Date d = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Service_time.setText(df.format(d) + "—" + df.format(new Date(d.getTime() + i * 24L * 60L * 60L * 1000L)));
		Service_type.setText(ServiceTime);
		// The price is shown as whole yuan with ".00" appended, so RMB "300" shows as ¥300.00元.
		rmb_tv.setText("¥" + RMB + ".00元");
		money.setText("¥" + RMB + ".00元");
		store_name.setText(YidongApplication.App.getBsBean().getCname());
	}

	@Override
	protected void initUI() {
		 Service_type = (TextView) findViewById(R.id.Service_type);
		 Service_time = (TextView) findViewById(R.id.Service_time);
		 store_name = (TextView) findViewById(R.id.store_name);
		 money = (TextView) findViewById(R.id.money);
		rmb_tv = (TextView) findViewById(R.id.rmb_tv);
		next = (TextView) findViewById(R.id.next);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		Invite_code = (EditText) findViewById(R.id.Invite_code);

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
		return R.layout.business_center_order_details;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.next:
			Icode = Invite_code.getText().toString();
			/** 下单 **/
			HttpInterface
					.postMemberserviceOrder(
							mActivity,
							mHandler,
							1,
							1,
							YidongApplication.App.getBsBean().getUuid(),
							YidongApplication.App.getBsBean().getSecret(),
							Date1,RMB,
							Icode);

			break;
		default:
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle b = msg.getData();
		String content = b.getString("msg");
		switch (msg.what) {
		// 下单
		case 1:
			try {
				closeProgress();
				JSONObject jsonyy = new JSONObject(content);

				// Kept in a field because onResultOK needs it after payment to report this order.
				OrderNo = jsonyy.getString("OrderNo");
				jsonyy.getString("Money");
				// RMB must parse as an int. The amount passed to payMoney comes from the RMB
				// extra, not from the reply.
				int i = Integer.parseInt(RMB);
				// State "0" starts payment. "302" and every other state only show a toast.
				if (jsonyy.getString("State").equals("0")) {
					AlipayManager.getInstance().payMoney(mActivity,
							getOutTradeNo(), OrderNo, "入驻缴费", i);
				}else if (jsonyy.getString("State").equals("302")) {
					makeToast("302不可用资源");
				}else {
					makeToast("提交出错");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		case 15:
			try {
				// Once the paying report returns State "0", the merchant logs in again with the
				// stored account and old password. The reply arrives as what 87.
				JSONObject json = new JSONObject(content);
				if (json.getString("State").equals("0")) {
					HttpInterface.getDengLu(mActivity, mHandler, 0,
							87,YidongApplication.App.getBsBean().getAccount(), YidongApplication.App
									.getOldpassword(),
									"COMPANY");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// 登录
		case 87:
			try {
				JSONObject obj = new JSONObject(content);

				// The login reply replaces the application's merchant bean, along with the uid,
				// secret, VIP expiry and hotline copied from it. Then the business center opens
				// and this screen closes.
				BussinessBean bean = (BussinessBean) new JsonObjectParse(obj
						.toString(), BussinessBean.class).getObj();
				YidongApplication.App.setBsBean(bean);
				YidongApplication.App.setUid(bean.getUuid());
				YidongApplication.App.setSecret(bean.getSecret());
				YidongApplication.App.setVipexpiredate(bean.getVipexpiredate());
				YidongApplication.App.setHotline(bean.getHotline());

				Intent intent = new Intent(mActivity,
						BusinessCenterActivity.class);
				startActivity(intent);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("解析错误");
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void onResultOK() {
		// Reports the stored OrderNo with the value "paying". The reply is handled as what 15.
		HttpInterface.postMember(mActivity, mHandler, 0, 15, OrderNo, "paying");
	}

	@Override
	public void onResultFail() {

	}

	/**
	 * Builds the trade number from ten digits of month, day, hour, minute and second, followed by
	 * a random int, cut to 15 characters. For example, 0312153045 plus -12345678 gives
	 * 0312153045-1234.
	 */
	public String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}
}
