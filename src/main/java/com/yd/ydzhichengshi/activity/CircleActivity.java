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
import com.yd.ydzhichengshi.adapter.CircleAdapter;
import com.yd.ydzhichengshi.adapter.CircleCatAdapter;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.CircleCatBeans;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 社区论坛: the community's boards, opened by the bottom bar's tabs 2 and 3, Discover and the life
 * index's category strips with the extras data (the navigation list), name (the board's name),
 * position (the category tab) and, from the strips, eventid (the board's id; else the first entry
 * of data's). The categories and their circles come from getIndexGroupsCatList (what 1): the
 * categories in CircleCatAdapter, the circles of the chosen one in CircleAdapter, with their posts
 * (CircleListAdapter). A circle's 关注 is answered as what 68.
 */
public class CircleActivity extends BaseActivity {

	/** The tab whose circles were asked for last (set by the category tabs). */
	private int position;
	private String eventid;
	private CircleCatAdapter catAdapter;
	private CircleAdapter circleAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void initUI() {
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_title)).setText(name != null ? name : "社区论坛");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		position = getIntent().getIntExtra("position", 0);
		eventid = getIntent().getStringExtra("eventid");
		ArrayList<CustomerNavigationBean> data = (ArrayList<CustomerNavigationBean>) getIntent()
				.getSerializableExtra("data");
		// The first entry's id is used only without an eventid extra. It comes from data, or from
		// the app's forum list when data is missing or empty, and is "" when both are empty.
		if (eventid == null) {
			data = data != null && data.size() > 0 ? data : YidongApplication.App.getForum();
			eventid = data.size() > 0 ? data.get(0).getBid_N() : "";
		}
		// mDatas1 is static and outlives this screen, so it is emptied before the new adapters are
		// built.
		CircleAdapter.mDatas1.clear();
		circleAdapter = new CircleAdapter(this, mHandler, eventid);
		// circleAdapter is built first because catAdapter is given it.
		catAdapter = new CircleCatAdapter(this, mHandler, circleAdapter, eventid);
		((ListView) findViewById(R.id.cat_lv)).setAdapter(catAdapter);
		((ListView) findViewById(R.id.circle_lv)).setAdapter(circleAdapter);
		showProgress();
		// The first what 1 reply brings every category. Later what 1 replies come from the
		// category tabs.
		HttpInterface.getIndexGroupsCatList(this, mHandler, 1, 1, eventid, "", YidongApplication.App.getRegion(), "");
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		String content = msg.getData().getString("msg");
		try {
			if (msg.what == 1) {
				ArrayList<CircleCatBeans> cats = parse(new JSONArray(content));
				// If no categories are held yet, this is the first reply and all are taken. Later
				// replies only replace the circles of the tab at position with those of the
				// reply's first category.
				if (catAdapter.mDatas.isEmpty()) {
					catAdapter.mDatas.addAll(cats);
				} else if (cats.size() > 0) {
					// A tab's own reply: its circles are kept under the tab.
					catAdapter.mDatas.get(position).getLists().clear();
					catAdapter.mDatas.get(position).getLists().addAll(cats.get(0).getLists());
				}
				// A position past the categories, for example from the extra, leaves every tab
				// unmarked.
				if (position < catAdapter.mDatas.size()) {
					for (int i = 0; i < catAdapter.mDatas.size(); i++) {
						catAdapter.mDatas.get(i).setClicked(i == position);
					}
					catAdapter.setPositionClicked(position);
				}
				catAdapter.notifyDataSetChanged();
			} else if (msg.what == 68) {
				String state = new JSONObject(content).optString("State");
				// State 0 is a new follow and 107 means already followed. Both mark the circle as
				// followed.
				makeToast(state.equals("0") ? "关注成功" : state.equals("107") ? "已经关注过了" : "关注失败");
				if (state.equals("0") || state.equals("107")) {
					circleAdapter.addSelectItem();
				}
			}
		} catch (JSONException e) {
			// A malformed reply of either kind ends here with only a toast.
			makeToast("网络出现异常，请稍后再试！");
		}
	}

	/** The categories of the reply, each with its circles ("catalog") and their posts ("bbslist"). */
	private static ArrayList<CircleCatBeans> parse(JSONArray array) throws JSONException {
		ArrayList<CircleCatBeans> cats = new ArrayList<CircleCatBeans>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			CircleCatBeans cat = (CircleCatBeans) new JsonObjectParse(json.toString(), CircleCatBeans.class).getObj();
			JSONArray circles = json.optJSONArray("catalog");
			// A category without catalog is kept with no circles, and a circle without bbslist has
			// no posts.
			for (int j = 0; circles != null && j < circles.length(); j++) {
				JSONObject item = circles.getJSONObject(j);
				CircleBeans circle = (CircleBeans) new JsonObjectParse(item.toString(), CircleBeans.class).getObj();
				JSONArray posts = item.optJSONArray("bbslist");
				for (int k = 0; posts != null && k < posts.length(); k++) {
					circle.getGroupListBean().add((GroupListBean) new JsonObjectParse(posts.getJSONObject(k)
							.toString(), GroupListBean.class).getObj());
				}
				cat.getLists().add(circle);
			}
			cats.add(cat);
		}
		return cats;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive before the categories are loaded are ignored.
		if (!catAdapter.mDatas.isEmpty()) {
			catAdapter.getResult(requestCode, resultCode, data);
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
		return R.layout.activity_circle;
	}
}
