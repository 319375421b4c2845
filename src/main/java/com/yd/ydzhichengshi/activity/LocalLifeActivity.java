/*
 * Builds the life-news screen from three lists: the region's life news from its ad position, hot
 * news from the first news entry, and the latest posts of the forum's circles. initUI sends one
 * request per list; a request is skipped when its navigation entry is missing. myHandleMessage
 * routes each reply by what (5, 6 or 74) into its adapter and refreshes that list.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.LocalHotNewsAdapter;
import com.yd.ydzhichengshi.adapter.LocalLifeAdAdapter;
import com.yd.ydzhichengshi.adapter.LocalLifeListAdapter;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 生活快讯: the region's life news (ad position "11563851", LocalLifeAdAdapter), its hot news
 * (LocalHotNewsAdapter) and the forum's latest posts (LocalLifeListAdapter), opened by the local
 * index page's 生活快讯 tile for result.
 */
public class LocalLifeActivity extends BaseActivity {

	/** The life news' ad position. */
	private static final String NEWS_ID = "11563851";

	private LocalLifeAdAdapter adAdapter;
	private LocalHotNewsAdapter hotAdapter;
	private LocalLifeListAdapter listAdapter;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("生活快讯");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adAdapter = new LocalLifeAdAdapter(this);
		((ListView) findViewById(R.id.ad_lv)).setAdapter(adAdapter);
		hotAdapter = new LocalHotNewsAdapter(this);
		((ListView) findViewById(R.id.hot_lv)).setAdapter(hotAdapter);
		// The forum is the first local navigation entry.
		CustomerNavigationBean forum = YidongApplication.App.getmLocal().size() > 0
				? YidongApplication.App.getmLocal().get(0) : null;
		// Without a forum entry there is no post adapter, and request 74 below is not sent. This
		// keeps the 74 branch from being reached with a null adapter.
		if (forum != null) {
			listAdapter = new LocalLifeListAdapter(this, forum, forum.getBid_N());
			((ListView) findViewById(R.id.life_lv)).setAdapter(listAdapter);
		}
		showProgress();
		HttpInterface.getAd(this, mHandler, 1, 5, "", "", NEWS_ID, "", YidongApplication.App.getRegion(), "");
		// Hot news uses the first news entry's Bid_N. With no news entry the hot list stays empty.
		if (YidongApplication.App.getNews().size() > 0) {
			HttpInterface.getClassNewsList(this, mHandler, 1, 6, YidongApplication.App.getNews().get(0).getBid_N(), 1,
					10, "", "", YidongApplication.App.getRegion());
		}
		if (forum != null) {
			HttpInterface.getCircleList(this, mHandler, 1, 74, forum.getBid_N(), "", "",
					YidongApplication.App.getRegion());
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
		return R.layout.activity_local_life;
	}

	/** 5: the life news; 6: the hot news; 74: the forum's circles, each with its posts under "bbslist". */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		closeProgress();
		// An empty or null reply is ignored, after the dialog is closed.
		if (content == null || content.length() == 0) {
			return;
		}
		try {
			switch (msg.what) {
			case 5:
				JSONArray ads = new JSONArray(content);
				adAdapter.mDatas.clear();
				for (int i = 0; i < ads.length(); i++) {
					adAdapter.mDatas.add((NewsListBean) new JsonObjectParse(ads.getJSONObject(i).toString(),
							NewsListBean.class).getObj());
				}
				adAdapter.notifyDataSetChanged();
				break;
			case 6:
				// Unlike the other two replies, the hot-news reply is an object whose list sits
				// under "newslist".
				JSONArray news = new JSONObject(content).getJSONArray("newslist");
				hotAdapter.mDatas.clear();
				for (int i = 0; i < news.length(); i++) {
					hotAdapter.mDatas.add((NewsListBean) new JsonObjectParse(news.getJSONObject(i).toString(),
							NewsListBean.class).getObj());
				}
				hotAdapter.notifyDataSetChanged();
				break;
			case 74:
				// The circles themselves are not shown. Their posts are flattened into one list,
				// in circle order: two circles holding 3 and 2 posts give 5 rows.
				JSONArray circles = new JSONArray(content);
				listAdapter.mDatas.clear();
				for (int i = 0; i < circles.length(); i++) {
					// optJSONArray returns null for a circle without "bbslist". The null check in
					// the loop condition skips such a circle instead of failing the whole reply.
					JSONArray posts = circles.getJSONObject(i).optJSONArray("bbslist");
					for (int j = 0; posts != null && j < posts.length(); j++) {
						listAdapter.mDatas.add((GroupListBean) new JsonObjectParse(posts.getJSONObject(j).toString(),
								GroupListBean.class).getObj());
					}
				}
				listAdapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
	}
}
