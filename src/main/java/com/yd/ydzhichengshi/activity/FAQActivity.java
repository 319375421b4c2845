/*
 * Lists the common questions. Setup shows a progress indicator and requests the question list.
 * When the reply arrives, myHandleMessage parses each JSON object into an AskBean, appends it to
 * the adapter's list and refreshes the ListView.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.AskAdapter;
import com.yd.ydzhichengshi.beans.AskBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 常见问题: the questions-and-answers screen of the "更多" menu: the app's questions, through
 * AskAdapter.
 */
public class FAQActivity extends BaseActivity {

	private AskAdapter adapter;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("常见问题");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new AskAdapter(this, "常见问题");
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		showProgress();
		// This is the only request; its reply comes back through mHandler to myHandleMessage,
		// which closes the progress indicator first.
		HttpInterface.getAskList(this, mHandler, 1, 1);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		closeProgress();
		try {
			// Beans are appended to the adapter's own list rather than replacing it. Any
			// JSONException or NullPointerException along the way ends in the network toast, and
			// whatever was added before it is not refreshed on screen.
			JSONArray array = new JSONArray(msg.getData().getString("msg"));
			for (int i = 0; i < array.length(); i++) {
				adapter.mDatas.add((AskBean) new JsonObjectParse(array.getJSONObject(i).toString(), AskBean.class)
						.getObj());
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException | NullPointerException e) {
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
		return R.layout.activity_faq;
	}
}
