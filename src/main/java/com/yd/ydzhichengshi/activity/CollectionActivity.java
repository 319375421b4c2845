package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 我的收藏: the shops and posts that the logged-in user added to the favourites (addFav), newest
 * first, each with the day it was added: getMyShouCang with action "FAV".
 */
public class CollectionActivity extends CentreListActivity {

	@Override
	protected String title() {
		return "我的收藏";
	}

	@Override
	protected void request() {
		// Needs a logged-in user, because the user's uid and ukey go with the request.
		UserBean user = YidongApplication.App.getCurrentBean();
		HttpInterface.getMyShouCang(this, mHandler, 1, 1, user.getUid(), user.getUkey(), "", "FAV");
	}

	@Override
	protected List<String[]> rows(String reply) throws JSONException {
		// A reply without LIST gives no rows and so shows 暂无记录. An entry missing title or
		// createdate throws, and the list is left as it was.
		JSONArray list = new JSONObject(reply).optJSONArray("LIST");
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject fav = list.getJSONObject(i);
			rows.add(new String[] { fav.getString("title"), fav.getString("createdate") });
		}
		return rows;
	}
}
