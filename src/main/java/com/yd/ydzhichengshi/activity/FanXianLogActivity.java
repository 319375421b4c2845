package com.yd.ydzhichengshi.activity;

import org.json.JSONArray;
import org.json.JSONException;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.FanXianLogAdapter;
import com.yd.ydzhichengshi.beans.CashBackInfoBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 返现记录: the logged-in user's cash-back and withdrawal log, opened from the wallet (which also
 * passes the int extra "postion", 1).
 */
public class FanXianLogActivity extends BaseActivity {

	private FanXianLogAdapter mAdapter;
	private TextView defaultTv;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("返现记录");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		defaultTv = (TextView) findViewById(R.id.default_tv);
		mAdapter = new FanXianLogAdapter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
		showProgress();
		HttpInterface.getMoneyLog(this, mHandler, 1, 1);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		String content = msg.getData().getString("msg");
		if (msg.what != 1 || content == null || content.length() == 0) {
			return;
		}
		try {
			JSONArray array = new JSONArray(content);
			mAdapter.mDatas.clear();
			for (int i = 0; i < array.length(); i++) {
				mAdapter.mDatas.add((CashBackInfoBean) new JsonObjectParse(array.getJSONObject(i).toString(),
						CashBackInfoBean.class).getObj());
			}
			mAdapter.notifyDataSetChanged();
			defaultTv.setVisibility(mAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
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
		return R.layout.activity_fanxian_log;
	}
}
