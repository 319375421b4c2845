/*
 * Lists the user's coupons and keeps the list current after adds and deletes. onCreate reads
 * titleName from the intent, builds the adapter with the handler and requests the list with code
 * 70. In myHandleMessage, code 70 rebuilds the adapter's static mDatas from the JSON array and
 * switches between the list and the empty-state views. Code 69 is a delete reply; when State is
 * "0" it clears the list and requests it again. Returning from BusinessUpdateYHQActivity with
 * RESULT_OK also reloads the list.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.BusinessYouHuiQuanAdapter;
import com.yd.ydzhichengshi.beans.BusinessYouHuiQuanBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessYouHuiQuanActivity extends BaseActivity implements
		View.OnClickListener {
	private BusinessYouHuiQuanActivity mActivity;
	private ListView mListView;
	private BusinessYouHuiQuanAdapter mAdapter;
	private TextView head_title;
	private String titleName;
	private TextView insert;
	public static int REQUESTCODE_IMG = 0;
	private BusinessYouHuiQuanBeans bean;
	private ImageView default_business;
	private TextView defaultTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		titleName = getIntent().getStringExtra("titleName");
		// head_title and mListView must already be assigned by initUI at this point, otherwise
		// these calls fail on null.
		head_title.setText(titleName);
		// The adapter gets mHandler, so messages it posts reach myHandleMessage below.
		mAdapter = new BusinessYouHuiQuanAdapter(mActivity, titleName, mHandler);
		mListView.setAdapter(mAdapter);
		showProgress();
		HttpInterface.PostCoupon(mActivity, mHandler, 1, 70, "LIST", "", "", "",
				"", "", "", "", "", "");
	}

	@Override
	protected void initUI() {
		insert = (TextView) findViewById(R.id.insert);
		insert.setOnClickListener(this);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		mListView = (ListView) findViewById(R.id.listview);
		defaultTv = (TextView) findViewById(R.id.default_tv);
		default_business=(ImageView) findViewById(R.id.default_business);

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
		return R.layout.activity_business_selects;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		// A null or empty reply ends handling for every code after the progress dialog is closed,
		// so neither case runs.
		if (content == null || content.equals("")) {
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
			return;
		}
		switch (msg.what) {

		case 69:
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("State")) {
					if (json.getString("State").equals("0")) {
						makeToast("删除成功");
						// mDatas is a static field of the adapter class, so this clears the data
						// shared by every adapter instance.
						BusinessYouHuiQuanAdapter.mDatas.clear();
						mAdapter.notifyDataSetChanged();

						showProgress();
						HttpInterface.PostCoupon(mActivity, mHandler, 1, 70,
								"LIST", "", "", "", "", "", "", "", "", "");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 70:
			closeProgress();
			try {
				BusinessYouHuiQuanAdapter.mDatas.clear();
				JSONArray array = new JSONArray(content);
				// An empty array hides the list and shows the default text, but leaves the
				// default_business image's visibility as it was.
				if (array.length() > 0) {
					default_business.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					defaultTv.setVisibility(View.GONE);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						JsonObjectParse parse = new JsonObjectParse(
								json.toString(), BusinessYouHuiQuanBeans.class);
						BusinessYouHuiQuanBeans bcBean = (BusinessYouHuiQuanBeans) parse.getObj();
						BusinessYouHuiQuanAdapter.mDatas.add(bcBean);
						// The adapter is notified once per parsed item rather than once after the
						// loop.
						mAdapter.notifyDataSetChanged();
					}
				} else {
					mListView.setVisibility(View.GONE);
					defaultTv.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Leaving the screen depends on MyUtil.checkNet; with no network the back view only
			// shows a toast.
			if (MyUtil.checkNet(mActivity)) {
				finish();
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;

		case R.id.insert:
			if (MyUtil.checkNet(mActivity)) {
				Intent intent = new Intent(mActivity,
						BusinessUpdateYHQActivity.class);
				intent.putExtra("titleName", titleName);
				// REQUESTCODE_IMG is public static and not final, and onActivityResult compares
				// against the same field, so the two always agree.
				startActivityForResult(intent, REQUESTCODE_IMG);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE_IMG) {
			// Only RESULT_OK triggers a reload; any other result is just logged.
			if (resultCode == RESULT_OK) {
				showProgress();
				HttpInterface.PostCoupon(mActivity, mHandler, 1, 70, "LIST", "",
						"", "", "", "", "", "", "", "");
			} else {
				Log.d("calceled", "取消");
			}
		}
	}

}
