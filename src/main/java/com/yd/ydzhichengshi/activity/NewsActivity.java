/*
 * Lists the news titles of one class and opens a tapped item in NewsDetailActivity. The class id
 * comes from "classid", or from "sortid" when that is missing or empty. The request is sent under
 * the app's first news entry. Two parallel lists are kept: the beans, for the detail screen, and
 * their titles, for the ArrayAdapter. Both are filled in the same order so a tapped position
 * indexes either one.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 资讯: the news of the class that the caller names ("name" as the title, "classid", else
 * "sortid"), of the app's news entry in the region; a tap opens the item in NewsDetailActivity.
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the parsed items in the same order as the titles shown. The click handler relies on
	 * that to map a row position to its bean.
	 */
	private ArrayList<NewsListBean> news = new ArrayList<NewsListBean>();
	private ArrayAdapter<String> titles;
	private TextView defaultTv;

	@Override
	protected void initUI() {
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("name"));
		defaultTv = (TextView) findViewById(R.id.default_tv);
		ListView list = (ListView) findViewById(R.id.news_list);
		titles = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(titles);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is the index into news, because every bean and its title are
				// added together.
				NewsListBean bean = news.get(position);
				Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
				intent.putExtra("title", bean.getTitle());
				intent.putExtra("id", bean.getId_N());
				intent.putExtra("summary", bean.getSummary());
				// Passes the caller's "data" extra on unchanged to the detail screen.
				intent.putExtra("data", getIntent().getSerializableExtra("data"));
				startActivity(intent);
			}
		});
		String classid = getIntent().getStringExtra("classid");
		if (classid == null || classid.length() == 0) {
			classid = getIntent().getStringExtra("sortid");
		}
		// With no news entry, the event id is sent as an empty string.
		String eventid = YidongApplication.App.getNews().isEmpty() ? ""
				: YidongApplication.App.getNews().get(0).getBid_N();
		HttpInterface.getClassNewsList(this, mHandler, 1, 6, eventid, 1, 10, classid == null ? "" : classid, "",
				YidongApplication.App.getRegion());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		// Only the what-6 reply with content is handled. This override does not call super.
		if (msg.what != 6 || content == null) {
			return;
		}
		try {
			// A reply without "newslist" gives null, and the loop then adds nothing.
			JSONArray array = new JSONObject(content).optJSONArray("newslist");
			for (int i = 0; array != null && i < array.length(); i++) {
				NewsListBean bean = (NewsListBean) new JsonObjectParse(array.getJSONObject(i).toString(),
						NewsListBean.class).getObj();
				// Items are appended, not replaced, so every further reply grows the list.
				news.add(bean);
				titles.add(bean.getTitle());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The empty-state text shows whenever no item has been added, including after a parse
		// failure.
		defaultTv.setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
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
		return R.layout.activity_news;
	}
}
