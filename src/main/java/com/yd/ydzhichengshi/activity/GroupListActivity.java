/*
 * Shows the posts of one circle. Setup resolves the title, gid and eventid from the intent and
 * starts one getGroups request. myHandleMessage parses the reply's "lists" array into
 * GroupListBeans and sets a new TiaoZaoAdapter on the ListView. eventid is kept in a field because
 * that adapter is built only when the reply arrives.
 */
package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.TiaoZaoAdapter;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 圈子: a circle's posts (getGroups by gid, what 1, in TiaoZaoAdapter), opened from the circle
 * lists with its name ("titlename") and id ("gid"), or with the whole circle ("cbean"); "data" is
 * the forum navigation and "eventid" the board's section.
 */
public class GroupListActivity extends BaseActivity {

	private String eventid;

	@Override
	protected void initUI() {
		String title = getIntent().getStringExtra("titlename");
		String gid = getIntent().getStringExtra("gid");
		eventid = getIntent().getStringExtra("eventid");
		CircleBeans circle = (CircleBeans) getIntent().getSerializableExtra("cbean");
		// Separate extras win, and the circle bean only fills the ones missing. For example, a
		// "titlename" with no "gid" keeps that title and takes the gid from the bean.
		if (circle != null) {
			title = title != null ? title : circle.getTitle();
			gid = gid != null ? gid : circle.getGid();
			eventid = eventid != null ? eventid : circle.getEventid_N();
		}
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "圈子");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// With nobody logged in the uid is sent as an empty string, and a missing eventid or gid
		// is sent empty as well.
		String uid = YidongApplication.App.getCurrentBean() == null ? "" : YidongApplication.App.getCurrentBean()
				.getUid();
		showProgress();
		HttpInterface.getGroups(this, mHandler, 1, 1, uid, eventid == null ? "" : eventid, gid == null ? "" : gid, "",
				YidongApplication.App.getRegion(), 1, 10);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		closeProgress();
		try {
			// A fresh adapter is built for each reply, so the list shows just this reply's posts.
			// A missing "lists" key or malformed JSON throws JSONException and shows the network
			// toast.
			JSONArray array = new JSONObject(msg.getData().getString("msg")).getJSONArray("lists");
			ArrayList<GroupListBean> posts = new ArrayList<GroupListBean>();
			for (int i = 0; i < array.length(); i++) {
				posts.add((GroupListBean) new JsonObjectParse(array.getJSONObject(i).toString(), GroupListBean.class)
						.getObj());
			}
			((ListView) findViewById(R.id.listview)).setAdapter(new TiaoZaoAdapter(posts, this, eventid));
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
		return R.layout.activity_group_list;
	}
}
