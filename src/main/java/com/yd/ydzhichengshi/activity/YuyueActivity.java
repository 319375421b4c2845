/*
 * Collects contact details for a reservation of one product and posts them to the server. Product
 * id, name, unit price and quantity arrive as string extras. initUI binds the views and prefills
 * the form from the signed-in user, and onCreate then shows the quantity and the total. On confirm
 * the fields are checked in a fixed order and HttpInterface.yuyuePost is sent with request code
 * 67. Its JSON reply comes back through myHandleMessage, which shows the outcome and closes the
 * screen.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约单
 */
public class YuyueActivity extends BaseActivity implements View.OnClickListener {

	private YuyueActivity mActivity;
	private TextView tvnum, tvprice;
	private EditText nameEdit, callEdit, telEdit,postEdit, addressEdit,memoEdit;
	private Button confirmBtn;
	private String price, num, pname, username,productid,tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		// All four extras are read as strings; a missing "num" or "price" makes the Float parse
		// below throw.
		price = getIntent().getExtras().getString("price");
		pname = getIntent().getExtras().getString("pname");
		num = getIntent().getExtras().getString("num");
		productid=getIntent().getExtras().getString("productid");
		// tvnum and tvprice must already be bound at this point, since onCreate never looks them
		// up itself.
		tvnum.setText(num);
		// The total is quantity times unit price as floats, e.g. num "2" and price "15.5" give
		// "31.0".
		tvprice.setText((Float.valueOf(num) * Float.valueOf(price)) + "");
	}

	@Override
	protected void initUI() {
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		backBtn.setOnClickListener(this);

		TextView headtitle = (TextView) findViewById(R.id.head_title);
		headtitle.setText("预约单");

		tvnum = (TextView) findViewById(R.id.num);
		tvprice = (TextView) findViewById(R.id.price);
		nameEdit = (EditText) findViewById(R.id.username);
		callEdit = (EditText) findViewById(R.id.call);
		telEdit = (EditText) findViewById(R.id.tel);
		postEdit = (EditText) findViewById(R.id.post);
		addressEdit = (EditText) findViewById(R.id.address);
		confirmBtn = (Button) findViewById(R.id.confirm);
		memoEdit = (EditText) findViewById(R.id.memo);

		confirmBtn.setOnClickListener(this);

		// The phone number fills both telEdit and callEdit; nothing is prefilled when no user is
		// signed in.
		if (YidongApplication.App.getCurrentBean() != null) {
			telEdit.setText(YidongApplication.App.getCurrentBean().getPhone());
			nameEdit.setText(YidongApplication.App.getCurrentBean()
					.getTruename());
			callEdit.setText(YidongApplication.App.getCurrentBean().getPhone());
			addressEdit.setText(YidongApplication.App.getCurrentBean()
					.getAddress());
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm:
			//确认提交
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			username = nameEdit.getText().toString().trim();
			String call = callEdit.getText().toString().trim();
			tel= telEdit.getText().toString().trim();
			String memo = memoEdit.getText().toString().trim();
			String post = postEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			
			// Checks stop at the first failure, so only one toast appears. The postal code is
			// optional and is validated only when entered, and the login check comes last.
			if (username==null||username.length()<=0) {
				makeToast("请输入联系人姓名");
			} else if (tel.length()<=0|| tel==null) {
				makeToast("请输入手机号码!");
			} else if (!MyUtil.isMobileNO(tel)) {
				makeToast("请输入正确的手机号码!");
			} else if (post.length()>0&&!MyUtil.isPostno(post)) {
				makeToast("请输入正确的邮编号!");
			} else if (address.length()<=0||address==null) {
				makeToast("请输入联系地址!");
			} else if (YidongApplication.App.getCurrentBean() == null) {
				makeToast("请先登录!");
			} else {
				
				// Request code 67 is the what value myHandleMessage matches. The uid comes from
				// the current user, which the previous branch guarantees is non-null.
				HttpInterface.yuyuePost(mActivity, mHandler, 0, 67, productid, pname, price, num, username, tel, call, address, "", memo, YidongApplication.App.getCurrentBean().getUid(), "", "", "", "", "");
			}
			
			
			break;
		case R.id.left_btn:
			// The screen closes only when the network check passes.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String message = msg.getData().getString("msg");
		// A missing or empty reply only closes the progress indicator and leaves the form open.
		if (message == null || message.equals("")) {
			closeProgress();
			return;
		} else {
			switch (msg.what) {
			case 67:// 提交预约单
				try {
					JSONObject json = new JSONObject(message);
					int State = json.getInt("State");
					String Message=json.getString("Message");
					// Success needs both State 0 and the text "OK"; any other reply shows the
					// failure toast, and both paths finish the activity.
					if (State==0&&"OK".equals(Message)) {
						makeToast("提交预约单成功!");
					}else {
						makeToast("提交预约单失败!");
					}
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.yuyue;
	}

}
