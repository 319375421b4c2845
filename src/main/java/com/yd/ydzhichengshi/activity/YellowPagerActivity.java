/*
 * Fetches one yellow-pages category's entries for the current region and splits them between two
 * lists. initUI picks the category id and sends a single getNewsList request tagged with reply
 * code 1. myHandleMessage parses the returned JSON array. Each item that carries a "link" key goes
 * to the links adapter, and every other item goes to the news adapter. An empty array brings a "no
 * resources" toast, and a reply that is not JSON brings a network-error toast.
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
import com.yd.ydzhichengshi.adapter.YellowLinkAdapter;
import com.yd.ydzhichengshi.adapter.YellowNewsAdapter;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.beans.YellowLinkBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 黄页: the entries of a yellow-pages category in the region, opened by the category grids with the
 * extras catname, sort_id (the category), calss_id (a sub-category, "" for all of it) and position.
 * The entries (getNewsList of the yellow-pages navigation entry, reply 1) are its links
 * (YellowLinkAdapter) and its news (YellowNewsAdapter).
 */
public class YellowPagerActivity extends BaseActivity {

	private YellowLinkAdapter links;
	private YellowNewsAdapter news;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("catname"));
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		links = new YellowLinkAdapter(this);
		news = new YellowNewsAdapter(this);
		((ListView) findViewById(R.id.yellow_links)).setAdapter(links);
		((ListView) findViewById(R.id.yellow_news)).setAdapter(news);
		String classId = getIntent().getStringExtra("calss_id");
		// A non-empty sub-category wins; otherwise the whole category is requested. For example,
		// calss_id "" with sort_id "12" requests "12", while calss_id "35" requests "35".
		String category = classId == null || classId.length() == 0 ? getIntent().getStringExtra("sort_id") : classId;
		HttpInterface.getNewsList(this, mHandler, 1, 1, YidongApplication.App.getUid(),
				YidongApplication.App.getYellow().get(0).getBid_N(), 1, 20, "", category,
				YidongApplication.App.getRegion());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		// Replies with another code or with no body are ignored, leaving both lists as they are.
		if (msg.what != 1 || content == null || content.length() == 0) {
			return;
		}
		try {
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				if (item.has("link")) {
					links.mDatas.add((YellowLinkBean) new JsonObjectParse(item.toString(), YellowLinkBean.class).getObj());
				} else {
					news.mDatas.add((NewsListBean) new JsonObjectParse(item.toString(), NewsListBean.class).getObj());
				}
			}
			// Both adapters are refreshed even when one of them received nothing, since each item
			// lands in exactly one of the two lists.
			links.notifyDataSetChanged();
			news.notifyDataSetChanged();
			if (array.length() == 0) {
				makeToast("暂无任何资源");
			}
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
		return R.layout.activity_yellow_pager;
	}
}
