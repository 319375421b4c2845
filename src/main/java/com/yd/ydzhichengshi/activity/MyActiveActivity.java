package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 我的活动 (titled with the extra "titleName"): the activities of the region that the logged-in
 * user signed up for (SignUpActivity), each with its dates: getActivitys for the uid and no
 * navigation entry.
 */
public class MyActiveActivity extends CentreListActivity {

	@Override
	protected String title() {
		String title = getIntent().getStringExtra("titleName");
		// Without the extra, the title falls back to 我的活动.
		return title != null ? title : "我的活动";
	}

	@Override
	protected void request() {
		// A logged-in user is needed, because getCurrentBean() is dereferenced for the uid.
		HttpInterface.getActivitys(this, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), "",
				YidongApplication.App.getRegion());
	}

	@Override
	protected List<String[]> rows(String reply) throws JSONException {
		JSONArray list = new JSONArray(reply);
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject active = list.getJSONObject(i);
			// Each row is the title and "begintime至endtime". An entry missing any of these three
			// keys throws JSONException.
			rows.add(new String[] { active.getString("title"),
					active.getString("begintime") + "至" + active.getString("endtime") });
		}
		return rows;
	}
}
