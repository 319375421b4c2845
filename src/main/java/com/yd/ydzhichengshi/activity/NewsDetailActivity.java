/*
 * Shows a news item's title and summary. They come from a "newsList" bean when one is passed,
 * otherwise from the "title" and "summary" extras. When an "id" extra is present, the item's own
 * title and summary are fetched and replace them.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 新闻详情: the news item that the caller passes, as its "newsList" bean or as its "title" and
 * "summary" extras; with an "id" the item's own title and text are asked for (what 1).
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTv;
	private TextView summaryTv;

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		String summary = getIntent().getStringExtra("summary");
		NewsListBean bean = (NewsListBean) getIntent().getSerializableExtra("newsList");
		// A passed bean takes precedence over the separate title and summary extras.
		if (bean != null) {
			title = bean.getTitle();
			summary = bean.getSummary();
		}
		((TextView) findViewById(R.id.head_title)).setText("新闻详情");
		titleTv = (TextView) findViewById(R.id.news_title);
		summaryTv = (TextView) findViewById(R.id.news_summary);
		titleTv.setText(title);
		summaryTv.setText(summary);
		String id = getIntent().getStringExtra("id");
		// No request is sent without a non-empty id, so the screen keeps what the caller passed.
		if (id != null && id.length() > 0) {
			HttpInterface.getNewsDetail(this, mHandler, 1, 1, id);
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		try {
			// A null reply is parsed as an empty string. The JSON parser rejects that, so it ends
			// in the toast.
			JSONObject json = new JSONObject(content == null ? "" : content);
			// The texts are replaced only by a what-1 reply that has a title. A missing summary
			// becomes an empty string through optString.
			if (msg.what == 1 && json.has("title")) {
				titleTv.setText(json.getString("title"));
				summaryTv.setText(json.optString("summary"));
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
	}

	@Override
	public void onClick(View v) {
		finish();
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
		return R.layout.activity_newsdetail;
	}
}
