package com.yd.ydzhichengshi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.SearchActivity;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The search screen: merchants, forum posts and the common services, by keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	private JSONObject style;

	@Before
	public void setUp() throws JSONException {
		// As the start-up leaves the app for the default city.
		style = StubServer.start().store().getJSONArray("apps").getJSONObject(0).getJSONObject("style");
		YidongApplication app = YidongApplication.App;
		app.setRegion(style.getString("region"));
		app.setColor(style.getString("color"));
		app.setStyleBean((LoadingBean) new JsonObjectParse(style.toString(), LoadingBean.class).getObj());
		fill(app.getShop(), style.getJSONArray("shop"));
		fill(app.getmLocal(), style.getJSONArray("local"));
		fill(app.getYellow(), style.getJSONArray("yellow"));
	}

	private static void fill(ArrayList<CustomerNavigationBean> list, JSONArray items) throws JSONException {
		list.clear();
		for (int i = 0; i < items.length(); i++) {
			list.add((CustomerNavigationBean) new JsonObjectParse(items.getJSONObject(i).toString(),
					CustomerNavigationBean.class).getObj());
		}
	}

	private SearchActivity search(String tab, String keyword) {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.input)).setText(keyword);
		activity.findViewById(tab == null ? R.id.btn : tabId(tab)).performClick();
		return activity;
	}

	private static int tabId(String tab) {
		return tab.equals("商家") ? R.id.serach_shenghuo : tab.equals("常用") ? R.id.tv_common : R.id.tv_circle;
	}

	@Test
	public void searchingMerchantsShowsTheHitsAndOpensOne() {
		SearchActivity activity = search("商家", "烤鸭");
		ListView hits = (ListView) activity.findViewById(R.id.gridview);
		Replies.await(() -> hits.getVisibility() == View.VISIBLE);
		assertEquals(1, hits.getAdapter().getCount());
		assertTrue(shadowOf(hits).findIndexOfItemContainingText("合肥庐州烤鸭店") >= 0);

		hits.getAdapter().getView(0, null, hits).performClick();
		Replies.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CatDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2002", next.getStringExtra("id"));
		assertEquals("合肥庐州烤鸭店", next.getStringExtra("title"));
	}

	@Test
	public void theForumIsSearchedFromTheSearchButtonAndAMissIsSaid() {
		// The screen opens on the forum tab.
		SearchActivity activity = search(null, "火锅");
		ListView hits = (ListView) activity.findViewById(R.id.gridview);
		Replies.await(() -> hits.getVisibility() == View.VISIBLE);
		assertTrue(shadowOf(hits).findIndexOfItemContainingText("周末去哪吃火锅") >= 0);

		((EditText) activity.findViewById(R.id.input)).setText("没有的东西");
		activity.findViewById(R.id.btn).performClick();
		Replies.await(() -> "暂无任何资源".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, hits.getVisibility());

		((EditText) activity.findViewById(R.id.input)).setText(" #% ");
		activity.findViewById(R.id.btn).performClick();
		assertEquals("请输入您想要搜索的内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCommonServicesAreFilteredByKeyword() {
		SearchActivity activity = search("常用", "");
		GridView services = (GridView) activity.findViewById(R.id.rightListView);
		Replies.await(() -> services.getAdapter() != null && services.getAdapter().getCount() > 1);

		((EditText) activity.findViewById(R.id.input)).setText("公交");
		activity.findViewById(R.id.btn).performClick();
		assertEquals(1, services.getAdapter().getCount());
		assertTrue(shadowOf(services).findIndexOfItemContainingText("公交查询") >= 0);
	}

	@Test
	public void asTheIndexScreenBackAsksBeforeLeaving() throws JSONException {
		YidongApplication.App.setStyleBean((LoadingBean) new JsonObjectParse(
				new JSONObject(style.toString()).put("layout", "4").toString(), LoadingBean.class).getObj());
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出!", shadowOf(dialog).getMessage().toString());
		assertFalse(activity.isFinishing());
	}
}
