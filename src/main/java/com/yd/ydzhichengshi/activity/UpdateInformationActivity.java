/*
 * Fills four fields from the merchant held by YidongApplication and sends all four with the
 * merchant's uuid and secret through HttpInterface.updateInformation. The answer reaches
 * myHandleMessage, which closes the progress dialog and, on success, replaces the stored merchant
 * and its cname before closing the page.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 修改资料: opened from the merchant centre's settings (sate "0", titleName "商户修改资料"). It
 * shows the signed-in merchant's name, contact, phone and postcode for editing; 提交 sends them
 * and keeps the merchant the server gives back.
 */
public class UpdateInformationActivity extends BaseActivity implements View.OnClickListener {

	private EditText cname, truename, telno, postno;

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "修改资料");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		cname = (EditText) findViewById(R.id.cname);
		truename = (EditText) findViewById(R.id.truename);
		telno = (EditText) findViewById(R.id.telno);
		postno = (EditText) findViewById(R.id.postno);
		BussinessBean bean = YidongApplication.App.getBsBean();
		cname.setText(bean.getCname());
		truename.setText(bean.getTruename());
		telno.setText(bean.getTelno());
		postno.setText(bean.getPostno());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		// Only the merchant name is required; the contact, phone and postcode may be sent empty.
		if (cname.getText().toString().trim().length() == 0) {
			makeToast("商户名称不能为空！");
			return;
		}
		// The merchant is read again at send time, so the uuid and secret are the ones held now,
		// not those from when the page opened.
		BussinessBean bean = YidongApplication.App.getBsBean();
		showProgress();
		HttpInterface.updateInformation(this, mHandler, 0, 1, bean.getUuid(), bean.getSecret(),
				cname.getText().toString().trim(), truename.getText().toString().trim(),
				telno.getText().toString().trim(), postno.getText().toString().trim());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		try {
			JSONObject json = new JSONObject(msg.getData().getString("msg"));
			// An answer holding a State key counts as a refusal, whatever its value, and shows its
			// Message; a successful answer is the merchant object itself.
			if (json.has("State")) {
				makeToast(json.optString("Message", "修改失败"));
				return;
			}
			YidongApplication.App.setBsBean((BussinessBean) new JsonObjectParse(json.toString(), BussinessBean.class).getObj());
			// cname is also stored on its own; getString throws when it is missing, and that lands
			// in the catch below.
			YidongApplication.App.setCname(json.getString("cname"));
			makeToast("修改成功");
			finish();
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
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
		return R.layout.activity_update_information;
	}
}
