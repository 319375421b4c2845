/*
 * Form for a merchant to add a booking. On commit, seven text fields are copied into string fields
 * by getStr and posted through PostLifeOrder with the merchant bean's uuid and secret. The reply
 * comes back with what 68. A State of "0" shows a success toast and closes the screen; any other
 * State shows a failure toast and keeps the form open.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOrderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private BusinessOrderDetailActivity mActivity;
	private EditText name, number, price, tel, address, youbian, content;
	private ImageView img;
	private TextView commit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle d = msg.getData();
		String content = d.getString("msg");
		// A missing or empty reply only closes the progress indicator. A reply that is not JSON is
		// just printed, and the form stays open.
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 68:
				try {
					JSONObject json = new JSONObject(content);
					if (json.has("State")
							&& json.getString("State").equals("0")) {
						makeToast("保存成功^.^");
						finish();
					}else {
						makeToast("保存失败>.<");
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		} else {
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Going back is refused while there is no network, the same check as for commit.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			finish();
			break;

		case R.id.commit:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			// getStr must run first so the request carries the current text. Fields are sent as
			// typed, with no check for empty values.
			getStr();
			HttpInterface.PostLifeOrder(mActivity,
					mHandler, 1, 68,
					YidongApplication.App.getBsBean().getUuid(),
					YidongApplication.App.getBsBean().getSecret(), nameStr, numberStr, priceStr, telStr,
					addressStr, youbianStr, contentStr);

			break;

		default:
			break;
		}
	}

	@Override
	protected void initUI() {
		name = (EditText) this.findViewById(R.id.name);
		number = (EditText) this.findViewById(R.id.number);
		price = (EditText) this.findViewById(R.id.price);
		tel = (EditText) this.findViewById(R.id.tel);
		address = (EditText) this.findViewById(R.id.address);
		youbian = (EditText) this.findViewById(R.id.youbian);
		img = (ImageView) this.findViewById(R.id.img);
		content = (EditText) this.findViewById(R.id.content);
		commit = (TextView) this.findViewById(R.id.commit);
		commit.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

	}


	/**
	 * Snapshot of the form text, written by getStr and read only by the commit request.
	 */
	private String nameStr, numberStr, priceStr, telStr, addressStr,
			youbianStr, contentStr;

	/**
	 * 获取字符串
	 */
	private void getStr() {
		nameStr = name.getText().toString();
		numberStr = number.getText().toString();
		priceStr = price.getText().toString();
		telStr = tel.getText().toString();
		addressStr = address.getText().toString();
		youbianStr = youbian.getText().toString();
		contentStr = content.getText().toString();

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
		return R.layout.activity_business_order;
	}
}
