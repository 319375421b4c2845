/*
 * Shows a list of school entries fetched from the server. onCreate builds the adapter and sends a
 * request through HttpInterface with this screen's handler and the code 70. The reply comes back
 * to myHandleMessage as JSON array text under the bundle key "msg". Each element is parsed into a
 * BusinessSchoolBase, the adapter's data is replaced with the results, and the adapter is attached
 * to the list. The back view just closes the screen.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.BusinessSchoolAdapter;
import com.yd.ydzhichengshi.beans.BusinessSchoolBase;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessSchoolActivity extends BaseActivity implements
		View.OnClickListener {
	BusinessSchoolActivity mActivity;
	TextView back;
	ListView listview;
	BusinessSchoolAdapter mAdapter;
	private BusinessSchoolBase bcBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mAdapter = new BusinessSchoolAdapter(mActivity);
		// The 70 passed here is the msg.what value that myHandleMessage switches on, so the two
		// numbers must stay equal for the reply to be shown.
		HttpInterface.getSchoolAD(mActivity, mHandler, 1, 70,"99999999", "", "", "");
	}

	@Override
	protected void initUI() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		
		listview = (ListView) findViewById(R.id.listview);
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
		return R.layout.business_school;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		switch (msg.what) {
		case 70:
			// Clearing before parsing makes each reply replace the list rather than append to it,
			// even when parsing then fails.
			mAdapter.data.clear();
			try {
				ArrayList<BusinessSchoolBase> slBeanLists = new ArrayList<BusinessSchoolBase>();
				JSONArray array = new JSONArray(content);
				// With an empty array nothing below runs, so that reply neither attaches the
				// adapter to the list nor notifies it.
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = array.getJSONObject(i);
						JsonObjectParse parse = new JsonObjectParse(
								json.toString(), BusinessSchoolBase.class);
						bcBean = (BusinessSchoolBase) parse.getObj();
						slBeanLists.add(bcBean);
					}
					mAdapter.data.addAll(slBeanLists);
					listview.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
