package com.yd.ydzhichengshi.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.ReviewCircleActivity;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The personal centre and a forum post, opened as their openers open them. */
@RunWith(RobolectricTestRunner.class)
public class CentresTest {

	private JSONObject store;
	private YidongApplication app;

	@Before
	public void setUp() throws JSONException {
		// As the start-up leaves the app for the default city.
		store = StubServer.start().store();
		JSONObject style = store.getJSONArray("apps").getJSONObject(0).getJSONObject("style");
		app = YidongApplication.App;
		app.setRegion(style.getString("region"));
		app.setColor(style.getString("color"));
		app.setStyleBean((LoadingBean) new JsonObjectParse(style.toString(), LoadingBean.class).getObj());
		fill(app.getmLocal(), style.getJSONArray("local"));
	}

	private static void fill(ArrayList<CustomerNavigationBean> list, JSONArray items) throws JSONException {
		list.clear();
		for (int i = 0; i < items.length(); i++) {
			list.add((CustomerNavigationBean) new JsonObjectParse(items.getJSONObject(i).toString(),
					CustomerNavigationBean.class).getObj());
		}
	}

	/** Logs the user in as the log-in screen leaves it. */
	private void logInUser() throws JSONException {
		JSONObject user = new JSONObject(store.getJSONArray("login_users").getJSONObject(0).toString());
		user.remove("password");
		app.setCurrentBean((UserBean) new JsonObjectParse(user.toString(), UserBean.class).getObj());
		app.setUid(user.getString("uid"));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aForumPostShowsItsTextAndRepliesAndOpensTheReply() throws JSONException {
		logInUser();
		// As the forum lists open a post.
		Intent intent = new Intent(app, CircleDetailActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("id", "7001");
		intent.putExtra("gid", "81");
		intent.putExtras(b);
		CircleDetailActivity activity = Robolectric.buildActivity(CircleDetailActivity.class, intent).setup().get();
		ListView replies = (ListView) activity.findViewById(R.id.listview);

		Replies.await(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 2);
		assertEquals("周末去哪吃火锅", text(activity, R.id.tv_title));
		assertEquals("美食天地", text(activity, R.id.classify_tv));
		assertEquals("长江西路的老码头不错", text(replies.getAdapter().getView(0, null, replies), R.id.tv_tcontent));

		activity.findViewById(R.id.reply).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ReviewCircleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7001", next.getStringExtra("id"));
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
