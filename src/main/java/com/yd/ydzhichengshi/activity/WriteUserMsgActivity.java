package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写订单: the order form that the shopping cart opens with the cart's total ("totalprice"),
 * its key ("cartkey") and the opener's class name ("flag"). It shows the total, and picks one
 * of the user's coupons through MyCouponsActivity, which returns the coupon's name and value.
 * 提交订单 places the order of the cart's lines with the contact and the coupon, then opens the
 * order list, where it waits to be paid.
 */
public class WriteUserMsgActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code that onActivityResult checks, so only a result from the coupon list sets the
	 * coupon.
	 */
	private static final int REQUEST_COUPON = 1;

	private TextView head_title;
	private TextView totalTv;
	private TextView couponTv;
	private EditText nameEdit, callEdit, addressEdit, memoEdit;
	/** The picked coupon's number, "" for none. */
	private String couponId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// head_title and totalTv are assigned only in initUI, so these lines depend on it having
		// run during super.onCreate.
		head_title.setText("填写订单");
		// A missing "totalprice" shows 0. The double is printed as Java prints it: 12.5 shows "合计:
		// ￥12.5" and 12 shows "合计: ￥12.0".
		totalTv.setText("合计: ￥" + getIntent().getDoubleExtra("totalprice", 0));
	}

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		totalTv = (TextView) findViewById(R.id.total_price);
		couponTv = (TextView) findViewById(R.id.coupon_name);
		findViewById(R.id.choose_coupon).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.username);
		callEdit = (EditText) findViewById(R.id.call);
		addressEdit = (EditText) findViewById(R.id.address);
		memoEdit = (EditText) findViewById(R.id.memo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.choose_coupon:
			// The coupon list picks only when it knows this screen opened it; the cart names no
			// merchant, so only the coupons good at every merchant (cid "0") can be picked.
			Intent intent = new Intent(this, MyCouponsActivity.class);
			intent.putExtra("chose_coupon", WriteUserMsgActivity.class.getName());
			intent.putExtra("cid", "");
			intent.putExtra("titleName", "我的卡卷");
			startActivityForResult(intent, REQUEST_COUPON);
			break;
		case R.id.confirm:
			// The checks run in the order name, phone, address. The first failure shows its toast
			// and nothing is sent. The memo may be empty.
			String name = nameEdit.getText().toString().trim();
			String tel = callEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			if (name.length() == 0) {
				makeToast("请输入联系人姓名");
			} else if (!MyUtil.isMobileNO(tel)) {
				makeToast("请输入联系电话!");
			} else if (address.length() == 0) {
				makeToast("请输入收货地址!");
			} else {
				// With no logged-in user, the order is sent with "" as the uid.
				UserBean user = YidongApplication.App.getCurrentBean();
				// The progress is closed in myHandleMessage, for any message.
				showProgress();
				// The reply comes back as what 1, which myHandleMessage checks. couponId stays ""
				// when no coupon was picked.
				HttpInterface.shop_userorder_post(this, mHandler, 0, 1, getIntent().getStringExtra("cartkey"),
						user == null ? "" : user.getUid(), name, tel, address, memoEdit.getText().toString().trim(),
						couponId);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data, keeps the coupon already shown.
		if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK && data != null) {
			couponTv.setText(data.getStringExtra("coupname") + " ￥" + data.getStringExtra("coupmoney"));
			// The coupon list returns the coupon's number under "orderno".
			couponId = data.getStringExtra("orderno");
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// This is closed before the what check, so every reply ends the wait, even one that is
		// then ignored.
		closeProgress();
		String content = msg.getData().getString("msg");
		// Other whats and empty bodies are dropped without a toast.
		if (msg.what != 1 || content == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(content);
			// Only State "0" counts as placed. A missing State reads as "" and goes to the failure
			// branch.
			if (json.optString("State").equals("0")) {
				makeToast("下单成功!");
				// The order list opens on state "0", where the new order waits to be paid.
				startActivity(new Intent(this, OrderListActivity.class).putExtra("state", "0"));
				finish();
			} else {
				// The server's Message is shown if it has one, otherwise the generic failure text.
				makeToast(json.optString("Message", "下单失败!"));
			}
		} catch (JSONException e) {
			makeToast("下单失败!");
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
		return R.layout.activity_write_user_msg;
	}
}
