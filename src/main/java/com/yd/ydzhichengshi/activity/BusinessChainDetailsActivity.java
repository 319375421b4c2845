package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 外链详情: opened from the merchant's links screen to add a link (sate "0") or, from a row, to
 * edit one (sate "1", tag "UPDATE", with the link as "data"). 保存 sends the title, picture and
 * address (PostLink "ADD" or "UPDATE") and gives the list RESULT_OK, which reloads it.
 */
public class BusinessChainDetailsActivity extends BaseActivity implements View.OnClickListener {

	private EditText title, imgurl, link;
	private ServiceBean bean;

	@Override
	protected void initUI() {
		String name = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(name != null ? name : "外链");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		title = (EditText) findViewById(R.id.title);
		imgurl = (EditText) findViewById(R.id.imgurl);
		link = (EditText) findViewById(R.id.link);
		// A "data" extra means editing: its fields fill the form and 保存 becomes an UPDATE with its
		// Id_N.
		bean = (ServiceBean) getIntent().getSerializableExtra("data");
		if (bean != null) {
			title.setText(bean.getTitle());
			imgurl.setText(bean.getImgurl());
			link.setText(bean.getLink());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		String t = title.getText().toString().trim();
		String l = link.getText().toString().trim();
		// Title and link are required; the picture address may be empty.
		if (t.length() == 0 || l.length() == 0) {
			makeToast("标题和链接不能为空！");
			return;
		}
		showProgress();
		// Adding sends "" as the id; 71 is the code the reply comes back with.
		HttpInterface.PostLink(this, mHandler, 0, 71, bean == null ? "ADD" : "UPDATE", bean == null ? "" : bean.getId_N(),
				t, imgurl.getText().toString().trim(), l);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		try {
			// A reply that is not JSON shows the network error.
			JSONObject json = new JSONObject(msg.getData().getString("msg"));
			if (json.getString("State").equals("0")) {
				// RESULT_OK only on State "0"; the list reloads only then.
				setResult(RESULT_OK);
				finish();
			} else {
				makeToast(json.optString("Message", "保存失败"));
			}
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
		return R.layout.activity_business_chain_details;
	}
}
