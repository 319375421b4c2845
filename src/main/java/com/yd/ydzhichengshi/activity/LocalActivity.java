package com.yd.ydzhichengshi.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.LocalCatCircleAdapter;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 同城圈子: the region's circles of the forum (getCircleList, what 74), each with its posts, in
 * LocalCatCircleAdapter (and its rows' LocalCircleAdapter); a row calls removeSuspend after it
 * opened another screen. Opened by the news index's 更多.
 */
public class LocalActivity extends BaseActivity {

	private LocalCatCircleAdapter adapter;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("同城圈子");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new LocalCatCircleAdapter(this, mHandler);
		// The adapter's list is emptied so the screen starts with no rows until the circle reply
		// arrives.
		adapter.getmDatas().clear();
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		// The request is sent only when the app has a local navigation entry, and the first
		// entry's Bid_N names the forum. With no entry, no progress is shown and the list stays
		// empty.
		if (!YidongApplication.App.getmLocal().isEmpty()) {
			showProgress();
			HttpInterface.getCircleList(this, mHandler, 1, 74, YidongApplication.App.getmLocal().get(0).getBid_N(), "",
					"", YidongApplication.App.getRegion());
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// The progress is closed for every reply, including one that fails to parse.
		closeProgress();
		try {
			JSONArray circles = new JSONArray(msg.getData().getString("msg"));
			// The list is cleared before it is refilled, so a repeated reply replaces the rows
			// instead of adding to them.
			adapter.getmDatas().clear();
			for (int i = 0; i < circles.length(); i++) {
				JSONObject json = circles.getJSONObject(i);
				CircleBeans circle = (CircleBeans) new JsonObjectParse(json.toString(), CircleBeans.class).getObj();
				// A circle without "bbslist" throws JSONException, and the whole reply ends in the
				// toast.
				JSONArray posts = json.getJSONArray("bbslist");
				for (int j = 0; j < posts.length(); j++) {
					circle.getGroupListBean().add((GroupListBean) new JsonObjectParse(posts.getJSONObject(j).toString(),
							GroupListBean.class).getObj());
				}
				adapter.getmDatas().add(circle);
			}
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
	}

	/** Called after a row opened another screen: this screen shows no floating view to remove. */
	public void removeSuspend() {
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
		return R.layout.activity_local;
	}
}
