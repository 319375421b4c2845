package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.home.HomeApp.cells;
import static com.yd.ydzhichengshi.home.HomeApp.next;
import static com.yd.ydzhichengshi.home.HomeApp.screen;
import static com.yd.ydzhichengshi.home.HomeApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.AdListActivity;
import com.yd.ydzhichengshi.activity.NavigationColumnActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The navigation screens (a column's entries, an entry's adverts) and the start's choice of index screen. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	/** A screen on the local navigation entries (论坛, 集市) after the start. */
	private static Intent onLocalEntries(Class<?> screen) {
		HomeApp.start();
		return new Intent(YidongApplication.App, screen).putExtra("name", "本地")
				.putExtra("data", YidongApplication.App.getmLocal());
	}

	private static AdListActivity adList(Intent intent) {
		AdListActivity ads = (AdListActivity) HomeApp.open(intent);
		Replies.await(() -> cells(ads, R.id.gridview) > 0 || ads.findViewById(R.id.default_tv).isShown());
		return ads;
	}

	@Test
	public void aColumnsEntryOpensItsAdverts() {
		NavigationColumnActivity column = (NavigationColumnActivity) HomeApp.open(onLocalEntries(NavigationColumnActivity.class));
		assertEquals("本地", text(column, R.id.head_title));
		GridView grid = (GridView) column.findViewById(R.id.gd);
		assertEquals("集市", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.tv_name)).getText());
		grid.getAdapter().getView(0, null, grid).performClick();
		Intent ads = next(column);
		assertEquals("AdListActivity", screen(ads));
		assertEquals("本地", ads.getStringExtra("name"));
		assertEquals(2, cells(adList(ads), R.id.gridview));
	}

	@Test
	public void theAdvertsOfAnEntryInTheRegionAndItsSiblingTabs() {
		AdListActivity ads = adList(onLocalEntries(AdListActivity.class));
		ListView list = (ListView) ads.findViewById(R.id.gridview);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("论坛版主招募", ((TextView) first.findViewById(R.id.ad_title)).getText());
		assertEquals("报名电话：0551-1234567\n截止：本月底", ((TextView) first.findViewById(R.id.ad_notes)).getText().toString());
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("http://127.0.0.1/h5/bbs-food.html", next(ads).getStringExtra("ZXing_Result"));

		GridView tabs = (GridView) ads.findViewById(R.id.gd);
		tabs.getAdapter().getView(1, null, tabs).performClick();
		assertTrue(ads.isFinishing());
		AdListActivity market = adList(next(ads));
		assertEquals(View.VISIBLE, market.findViewById(R.id.default_tv).getVisibility());
		market.findViewById(R.id.back).performClick();
		assertEquals("LocalHomePageActivity", screen(next(market)));
	}

	@Test
	public void styleTwoHidesTheSiblingTabs() throws JSONException {
		HomeApp.server().store().getJSONArray("apps").getJSONObject(0).getJSONObject("style").put("style", "2");
		HomeApp.launch();
		Intent intent = new Intent(YidongApplication.App, AdListActivity.class).putExtra("name", "本地")
				.putExtra("data", YidongApplication.App.getmLocal());
		assertEquals(View.GONE, adList(intent).findViewById(R.id.lr).getVisibility());
	}

	@Test
	public void theStartOpensTheIndexScreenOfTheAppsLayout() throws JSONException {
		JSONObject style = HomeApp.server().store().getJSONArray("apps").getJSONObject(0).getJSONObject("style");
		style.put("layout", "4");
		assertEquals("SearchActivity", screen(HomeApp.launch()));
		style.put("layout", "2");
		assertEquals("LifeIndexActivity", screen(HomeApp.launch()));
		style.put("layout", "3|19");
		assertEquals("Lindex19Activity", screen(HomeApp.launch()));
	}
}
