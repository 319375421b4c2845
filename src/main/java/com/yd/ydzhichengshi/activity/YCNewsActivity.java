/*
 * Lists the merchant's news items and keeps the list in step with edits and deletions. load() asks
 * the server for the list with reply code 70. myHandleMessage then replaces the adapter's shared
 * static list with the parsed beans and refreshes the view. A delete reply (code 69) with State
 * "0" calls load() again, and so does a successful return from the edit screen. The list is
 * therefore refetched from the server rather than patched locally.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.YCNewsAdapter;
import com.yd.ydzhichengshi.beans.YCNewsBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 资讯: the merchant's news (YCNewsAdapter). A row opens YCNewsUpdateActivity for a result and a
 * swiped row's delete sends what 69; both reload the list (what 70).
 */
public class YCNewsActivity extends BaseActivity {

	private YCNewsAdapter mAdapter;

	@Override
	protected void initUI() {
		String titleName = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(titleName != null ? titleName : "资讯");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The adapter gets the same title and this activity's handler, so a delete tapped in a row
		// reports back here as message 69.
		mAdapter = new YCNewsAdapter(this, titleName, mHandler);
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
		load();
	}

	private void load() {
		showProgress();
		HttpInterface.PostStoreNews(this, mHandler, 1, 70, "LIST", "", "", "", "", "", "", "",
				YidongApplication.App.getRegion());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		closeProgress();
		try {
			if (msg.what == 70) {
				// mDatas is static, so it is cleared first; without this a reload would append the
				// fresh list to the old rows.
				YCNewsAdapter.mDatas.clear();
				JSONArray array = new JSONArray(content);
				for (int i = 0; i < array.length(); i++) {
					YCNewsAdapter.mDatas.add((YCNewsBean) new JsonObjectParse(array.getJSONObject(i).toString(),
							YCNewsBean.class).getObj());
				}
				mAdapter.notifyDataSetChanged();
			} else if (msg.what == 69 && "0".equals(new JSONObject(content).optString("State"))) {
				makeToast("删除成功");
				load();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload happens only for the request code the adapter uses to open an item, and only
		// when the edit screen reports RESULT_OK; a cancelled edit leaves the list as it is.
		if (requestCode == YCNewsAdapter.REQUESTCODE_IMG && resultCode == Activity.RESULT_OK) {
			load();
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
		return R.layout.activity_yc_news;
	}
}
