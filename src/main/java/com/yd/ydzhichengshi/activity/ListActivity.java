/*
 * Index of groups. Setup sets the ListView's adapter and calls the adapter's getIndexData.
 * myHandleMessage takes replies with what 5 and replaces the adapter's list with the beans that
 * indexBeans builds from the reply's "list" array.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.ListAdapter;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * A list-style index screen of the region (one of those LoadingActivity.getIndex may open): the
 * groups of the app's index (getIndexList, reply 5), each with the grid of its navigation entries.
 */
public class ListActivity extends BaseActivity {

	private ListAdapter adapter;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(YidongApplication.App.getDiquText());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new ListAdapter(this, mHandler);
		((ListView) findViewById(R.id.index_list)).setAdapter(adapter);
		adapter.getIndexData();
	}

	@Override
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		// Other what values and empty replies are ignored, and the list is left as it was.
		if (msg.what != 5 || content == null || content.length() == 0) {
			return;
		}
		try {
			// Clearing before adding means a repeated reply replaces the groups rather than
			// doubling them.
			adapter.mDatas.clear();
			adapter.mDatas.addAll(indexBeans(new JSONObject(content).getJSONArray("list")));
			adapter.notifyDataSetChanged();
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
		return R.layout.activity_list_index;
	}
}
