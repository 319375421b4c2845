/*
 * News index of the current region. Setup builds one adapter per section, then fires up to four
 * requests at once: news categories, circle posts, region services and service sorts.
 * myHandleMessage tells the replies apart by what and fills the matching adapter, in whatever
 * order they arrive. The category reply starts a fifth request for the first category's news. The
 * service-sort list lives in a static field of LifeService2Adapter, so it outlives this screen and
 * is cleared on each sort reply.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.HotNewCatAdapter;
import com.yd.ydzhichengshi.adapter.HotNewListAdapter;
import com.yd.ydzhichengshi.adapter.LifeIndexFourmAdapter;
import com.yd.ydzhichengshi.adapter.LifeNewsAdapter;
import com.yd.ydzhichengshi.adapter.LifeService2Adapter;
import com.yd.ydzhichengshi.adapter.LifeServiceAdapter;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.LindexViewLifeView;
import com.yd.ydzhichengshi.widget.HorizontalListView;

/**
 * The news index screen of the region (one of those LoadingActivity.getIndex may open): the news
 * categories of the app's news entry (getNewsCat, what 34) in HotNewCatAdapter over the news of
 * the one tapped (getClassNewsList, what 6) in HotNewListAdapter, the posts of the forum's circles
 * (getCircleList, what 74) in LifeIndexFourmAdapter, whose 更多 opens the circles (LocalActivity),
 * the region's services (getService, what 39) in LifeNewsAdapter, and the service sorts
 * (getLifeService, what 1) in LindexViewLifeView: their strip (LifeService2Adapter) over the
 * services of the one tapped (LifeServiceAdapter); its title opens all services (LifeServiceActivity).
 */
public class Lindex19Activity extends BaseActivity {

	/** The news category shown, as the category strip last set it. */
	private int position;
	private HotNewCatAdapter catAdapter;
	private HotNewListAdapter newsAdapter;
	/**
	 * Owned by this screen and handed to LifeIndexFourmAdapter at setup. Case 74 refills this same
	 * list object and then only calls notifyDataSetChanged.
	 */
	private ArrayList<GroupListBean> posts = new ArrayList<GroupListBean>();
	private LifeIndexFourmAdapter forumAdapter;
	private LifeNewsAdapter servicesAdapter;
	private LindexViewLifeView sortsView;
	private LifeService2Adapter sortsAdapter;

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	protected void initUI() {
		YidongApplication app = YidongApplication.App;
		((TextView) findViewById(R.id.head_title)).setText(app.getDiquText());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.forum_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Lindex19Activity.this, LocalActivity.class));
			}
		});
		// With no news entry configured an empty CustomerNavigationBean is used instead, so the
		// adapters and getNewsCat below get a non-null bean.
		CustomerNavigationBean news = app.getNews().isEmpty() ? new CustomerNavigationBean() : app.getNews().get(0);
		newsAdapter = new HotNewListAdapter(this, news);
		catAdapter = new HotNewCatAdapter(this, mHandler, newsAdapter);
		forumAdapter = new LifeIndexFourmAdapter(posts, this);
		servicesAdapter = new LifeNewsAdapter(this);
		((HorizontalListView) findViewById(R.id.news_cat)).setAdapter(catAdapter);
		((ListView) findViewById(R.id.news_lv)).setAdapter(newsAdapter);
		((ListView) findViewById(R.id.forum_lv)).setAdapter(forumAdapter);
		((ListView) findViewById(R.id.life_lv)).setAdapter(servicesAdapter);
		// The two levels are linked both ways. sortsAdapter receives sortAdapter and the view, and
		// the view receives both adapters as its grid and right list.
		LifeServiceAdapter sortAdapter = new LifeServiceAdapter(this, mHandler);
		sortsAdapter = new LifeService2Adapter(this, mHandler, sortAdapter, 0);
		sortsView = (LindexViewLifeView) findViewById(R.id.life_view);
		sortsAdapter.setmLView(sortsView);
		sortsView.setGridAdapter(sortsAdapter);
		sortsView.setRightListViewAdapter(sortAdapter);
		sortsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Lindex19Activity.this, LifeServiceActivity.class).putExtra("sate", "0"));
			}
		});
		// One progress indicator covers all the requests; myHandleMessage closes it on the first
		// reply, whichever that is.
		showProgress();
		HttpInterface.getNewsCat(this, mHandler, 1, 34, news.getBid_N());
		// Circle posts are requested only when the region has a local forum entry. Otherwise case
		// 74 never runs and the forum list stays empty.
		if (!app.getmLocal().isEmpty()) {
			HttpInterface.getCircleList(this, mHandler, 1, 74, app.getmLocal().get(0).getBid_N(), "", "", app.getRegion());
		}
		HttpInterface.getService(this, mHandler, 1, 39, "LIST", "", app.getRegion());
		HttpInterface.getLifeService(this, mHandler, 1, 1, "LIST", "", app.getRegion());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		String content = msg.getData().getString("msg");
		try {
			switch (msg.what) {
			case 34:
				JSONArray cats = new JSONArray(content);
				for (int i = 0; i < cats.length(); i++) {
					catAdapter.mDatas.add((NewsCatBean) new JsonObjectParse(cats.getJSONObject(i).toString(),
							NewsCatBean.class).getObj());
				}
				if (catAdapter.mDatas.size() > 0) {
					// The first category is shown, as if it was tapped.
					catAdapter.mDatas.get(0).setClicked(true);
					// The bid comes from the application's first news entry rather than the local
					// news variable, together with 1, 10 and the first category's id. The reply is
					// handled as case 6.
					HttpInterface.getClassNewsList(this, mHandler, 1, 6, YidongApplication.App.getNews().get(0)
							.getBid_N(), 1, 10, catAdapter.mDatas.get(0).getId(), "", YidongApplication.App.getRegion());
				}
				catAdapter.notifyDataSetChanged();
				break;
			case 6:
				JSONArray items = new JSONObject(content).getJSONArray("newslist");
				// Cleared first, so each news reply replaces the list rather than adding to it.
				newsAdapter.mDatas.clear();
				for (int i = 0; i < items.length(); i++) {
					newsAdapter.mDatas.add((NewsListBean) new JsonObjectParse(items.getJSONObject(i).toString(),
							NewsListBean.class).getObj());
				}
				newsAdapter.notifyDataSetChanged();
				break;
			case 74:
				JSONArray circles = new JSONArray(content);
				// All circles' posts are flattened into one list in reply order: circle 0's
				// "bbslist" first, then circle 1's, and so on.
				posts.clear();
				for (int i = 0; i < circles.length(); i++) {
					JSONArray list = circles.getJSONObject(i).getJSONArray("bbslist");
					for (int j = 0; j < list.length(); j++) {
						posts.add((GroupListBean) new JsonObjectParse(list.getJSONObject(j).toString(),
								GroupListBean.class).getObj());
					}
				}
				forumAdapter.notifyDataSetChanged();
				break;
			case 39:
				// Three levels deep: each entry's "service" groups each hold a "list" of
				// ServiceBeans, and all of them are appended into one flat list without clearing
				// it first.
				JSONArray sorts = new JSONArray(content);
				for (int i = 0; i < sorts.length(); i++) {
					JSONArray groups = sorts.getJSONObject(i).getJSONArray("service");
					for (int j = 0; j < groups.length(); j++) {
						JSONArray list = groups.getJSONObject(j).getJSONArray("list");
						for (int k = 0; k < list.length(); k++) {
							servicesAdapter.mDatas.add((ServiceBean) new JsonObjectParse(list.getJSONObject(k)
									.toString(), ServiceBean.class).getObj());
						}
					}
				}
				servicesAdapter.notifyDataSetChanged();
				break;
			case 1:
				// After the region's own groups (the first entry) come the service sorts.
				JSONArray all = new JSONArray(content);
				// Cleared before refilling because the list is static. Skipping index 0 means, for
				// example, that a reply of five entries yields four sorts.
				LifeService2Adapter.mDatas1.clear();
				for (int i = 1; i < all.length(); i++) {
					ServiceSortBean sort = (ServiceSortBean) new JsonObjectParse(all.getJSONObject(i).toString(),
							ServiceSortBean.class).getObj();
					// The parsed bean's service list is extended with the groups that
					// serviceGroups builds from that entry's raw "service" array.
					sort.getService().addAll(serviceGroups(all.getJSONObject(i).getJSONArray("service")));
					LifeService2Adapter.mDatas1.add(sort);
				}
				// The first sort is marked clicked and position 0 is passed to the adapter, so the
				// strip starts with a selection. The grid width is then recomputed from its new
				// children.
				if (LifeService2Adapter.mDatas1.size() > 0) {
					LifeService2Adapter.mDatas1.get(0).setClicked(true);
					sortsAdapter.setPositionClicked(0);
				}
				sortsAdapter.notifyDataSetChanged();
				sortsView.setGridViewWidthBasedOnChildren();
				break;
			}
		} catch (JSONException e) {
			// A malformed reply in any case only toasts; the other sections keep what earlier
			// replies gave them.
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
		return R.layout.activity_lindex19;
	}
}
