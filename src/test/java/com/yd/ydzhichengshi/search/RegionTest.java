/*
 * Tests of the region picker, the search screen and the per-city index screens, all started
 * through the Cities helpers. Here Cities.next gives the started Intent, and Cities.open builds
 * its screen. Cities.settle lets pending replies arrive before anything is read. Picker results
 * are handed back with receiveResult, and each test then checks the intent the app started: its
 * target class and extras.
 */
package com.yd.ydzhichengshi.search;

import static com.yd.ydzhichengshi.Cities.next;
import static com.yd.ydzhichengshi.Cities.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.LindexActivity;
import com.yd.ydzhichengshi.activity.ListActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.SearchActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.activity.YellowPagerActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The region picker, search and the list-style index screens, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {

	/** The search screen that the default city's home page opens from its header. */
	private static SearchActivity search() {
		// Cities.start gives the launch intent for the default city's home page; serch_ll in the
		// header starts the search screen.
		Activity home = Cities.open(Cities.start());
		home.findViewById(R.id.serch_ll).performClick();
		return (SearchActivity) Cities.open(next(home));
	}

	/** Types the keyword and taps the tab (or the search button). */
	private static void find(SearchActivity search, int tab, String keyword) {
		((EditText) search.findViewById(R.id.input)).setText(keyword);
		// The tab (or the search button) is tapped only after the text is set, because the tap
		// sends what is in the box at that moment.
		search.findViewById(tab).performClick();
		Cities.settle();
	}

	private static String name(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	/**
	 * Reads the row count of the AdapterView with that id; the cast fails if the view is not an
	 * AdapterView.
	 */
	private static int count(Activity activity, int id) {
		return ((AdapterView<?>) activity.findViewById(id)).getAdapter().getCount();
	}

	@Test
	public void aZoneOfTheCityIsPickedAndTheHomePageReloadsForIt() {
		Activity home = Cities.open(Cities.start());
		home.findViewById(R.id.rl_are).performClick();
		Intent select = next(home);
		SelectRegionActivity picker = (SelectRegionActivity) Cities.open(select);
		ListView left = (ListView) picker.findViewById(R.id.liftListView);
		ListView right = (ListView) picker.findViewById(R.id.rightListView);
		// The left list holds the areas and the right list the zones of the picked area; picking a
		// zone ends the picker with RESULT_OK.
		shadowOf(left).clickFirstItemContainingText("庐阳区");
		shadowOf(right).clickFirstItemContainingText("逍遥津");
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("合肥市-庐阳区-逍遥津", shadowOf(picker).getResultIntent().getStringExtra("REGION"));

		// The picker's result is passed back to the home page, which reloads and shows the zone's
		// name.
		shadowOf(home).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		Cities.settle();
		assertEquals("逍遥津", ((TextView) home.findViewById(R.id.area)).getText());

		// 全部 of an area keeps the area; 全部 of the areas is the whole city.
		SelectRegionActivity again = Cities.picker(home);
		// 全部 in the right list gives the city and area with no zone.
		shadowOf((ListView) again.findViewById(R.id.rightListView)).clickFirstItemContainingText("全部");
		assertEquals("合肥市-蜀山区", shadowOf(again).getResultIntent().getStringExtra("REGION"));
		shadowOf((ListView) again.findViewById(R.id.liftListView)).performItemClick(0);
		// Item 0 of the left list sets the app's region to the city alone.
		assertEquals("合肥市-", YidongApplication.App.getRegion());
	}

	@Test
	public void anotherCityIsKeptAndTheNextStartOpensItsIndex() {
		// startIn starts the app in the named city. 常州市's index is the search screen, and the
		// city's access id and name are kept in the application.
		Activity index = Cities.startIn("常州市");
		assertEquals(SearchActivity.class, index.getClass());
		assertEquals("10000008", YidongApplication.App.getAccess_id());
		assertEquals("常州市", YidongApplication.App.getKeptRegion());
	}

	@Test
	public void aCityWithoutItsOwnAppOffersToJoin() {
		SelectRegionActivity picker = Cities.moreCities(Cities.picker(Cities.open(Cities.start())));
		// Cities.row gives the position of the named city in the list of further cities.
		shadowOf(Cities.cities(picker)).performItemClick(Cities.row(picker, "蚌埠市"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该地区暂未开通服务，是否申请加盟", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that the work the dialog's button posts runs before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyWebViewActivity.class.getName(), next(picker).getComponent().getClassName());
		// Going to the join page does not change the kept region.
		assertEquals("合肥市-", YidongApplication.App.getKeptRegion());
	}

	@Test
	public void keywordsFindMerchantsPostsAndYellowPagesThatOpen() {
		SearchActivity search = search();
		ListView hits = (ListView) search.findViewById(R.id.gridview);
		find(search, R.id.serach_shenghuo, "烤鸭");
		assertEquals(1, hits.getAdapter().getCount());
		tap(hits, 0);
		Intent shop = next(search);
		// The package is stripped from the short class name, so only the target's simple name is
		// compared.
		assertEquals("CatDetailActivity", shop.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals("2002", shop.getStringExtra("id"));

		find(search, R.id.tv_circle, "火锅");
		tap(hits, 0);
		Intent post = next(search);
		assertEquals("7001", post.getStringExtra("id"));
		// A post opens with both its own id and its gid.
		assertEquals("81", post.getStringExtra("gid"));

		find(search, R.id.yellow, "政务");
		tap(hits, 0);
		Intent map = next(search);
		// A yellow-pages hit starts a screen with the place's name and coordinates.
		assertEquals("蜀山区政务服务中心", map.getStringExtra("cname"));
		assertEquals("31.85", map.getStringExtra("latitude"));

		find(search, R.id.btn, "没有的东西");
		assertEquals("暂无任何资源", ShadowToast.getTextOfLatestToast());
		find(search, R.id.btn, " #% ");
		// Text made only of symbols and spaces gets the same toast as an empty box, so it is not
		// searched.
		assertEquals("请输入您想要搜索的内容", ShadowToast.getTextOfLatestToast());
		find(search, R.id.tv_common, "");
		find(search, R.id.btn, "公交");
		// After switching to the tv_common tab, the search button fills rightListView with the one
		// matching service.
		assertEquals(1, count(search, R.id.rightListView));
	}

	@Test
	public void anEmptyBoxBrowsesTheCategoriesOfEachTab() {
		SearchActivity search = search();
		// The categories list already has rows before any search.
		assertTrue(count(search, R.id.gridview1) > 0);
		find(search, R.id.serach_shenghuo, "");
		ListView categories = (ListView) search.findViewById(R.id.gridview1);
		// With an empty box, the merchants tab lists categories, and its first row is 美食.
		assertEquals("美食", name(categories.getAdapter().getView(0, null, categories), R.id.name));
		find(search, R.id.tv_common, "");
		GridView services = (GridView) search.findViewById(R.id.rightListView);
		tap(services, 0);
		assertEquals("http://127.0.0.1/h5/bus.html", next(search).getStringExtra("ZXing_Result"));
	}

	@Test
	public void theYellowPagesCategoriesEndTheProgress() {
		SearchActivity search = search();
		find(search, R.id.yellow, "");
		assertTrue(count(search, R.id.gridview1) > 0);
		// The latest dialog, the progress shown while the categories load, is closed once they are
		// in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aYellowPagesCategoryListsItsLinksAndNews() {
		SearchActivity search = search();
		find(search, R.id.yellow, "");
		ListView categories = (ListView) search.findViewById(R.id.gridview1);
		// Each category row holds its own grid of sub-categories, parent_lv.
		GridView sub = (GridView) categories.getAdapter().getView(0, null, categories).findViewById(R.id.parent_lv);
		tap(sub, 1);
		Intent intent = next(search);
		// Cell 1 starts the yellow pages screen with its category id in the calss_id extra.
		assertEquals("811", intent.getStringExtra("calss_id"));
		YellowPagerActivity pager = (YellowPagerActivity) Cities.open(intent);
		ListView links = (ListView) pager.findViewById(R.id.yellow_links);
		ListView news = (ListView) pager.findViewById(R.id.yellow_news);
		assertEquals(1, links.getAdapter().getCount());
		assertEquals(1, news.getAdapter().getCount());
		tap(links, 0);
		// A link opens its page through ZXing_Result, as service cells do.
		assertEquals("http://127.0.0.1/h5/ssq.html", next(pager).getStringExtra("ZXing_Result"));
		tap(news, 0);
		Intent detail = next(pager);
		assertEquals("NewsDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		assertEquals("6101", detail.getStringExtra("id"));

		tap(sub, 0);
		YellowPagerActivity all = (YellowPagerActivity) Cities.open(next(search));
		// Cell 0 of the same grid opens a pager that lists two news items.
		assertEquals(2, count(all, R.id.yellow_news));
	}

	@Test
	public void asTheIndexScreenBackAsksBeforeLeaving() {
		SearchActivity search = (SearchActivity) Cities.startIn("常州市");
		// The back key is sent as a key event, so the activity's own key handling shows the exit
		// dialog instead of the screen closing.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出!", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void theListIndexShowsTheAppsGroupsWhoseRowsFoldTheirEntries() {
		// 无锡市's index is a ListActivity with two groups; each group row holds a grid of entries.
		ListActivity index = (ListActivity) Cities.startIn("无锡市");
		ListView groups = (ListView) index.findViewById(R.id.index_list);
		assertEquals(2, groups.getAdapter().getCount());
		View row = groups.getAdapter().getView(0, null, groups);
		assertEquals("本地", name(row, R.id.name));
		GridView entries = (GridView) row.findViewById(R.id.parent_lv);
		assertEquals("集市", name(entries.getAdapter().getView(1, null, entries), R.id.tv_name));
		row.performClick();
		// Tapping the row hides its entries, and tapping it again shows them.
		assertEquals(View.GONE, entries.getVisibility());
		row.performClick();
		assertEquals(View.VISIBLE, entries.getVisibility());
	}

	@Test
	public void theServiceCellsOfThe17IndexOpenTheServiceOrAllOfThem() {
		LindexActivity index = (LindexActivity) Cities.startIn("杭州市");
		GridView cells = (GridView) index.findViewById(R.id.lindex_services);
		// 杭州市's index has three service cells, and the last one is 更多.
		assertEquals(3, cells.getAdapter().getCount());
		assertEquals("更多", name(cells.getAdapter().getView(2, null, cells), R.id.tv_name));
		tap(cells, 1);
		assertEquals("http://127.0.0.1/h5/hz-boat.html", next(index).getStringExtra("ZXing_Result"));
		tap(cells, 2);
		Intent all = next(index);
		assertEquals(LifeServiceActivity.class.getName(), all.getComponent().getClassName());
		// 更多 opens the list of all services with sate "0".
		assertEquals("0", all.getStringExtra("sate"));
	}
}
