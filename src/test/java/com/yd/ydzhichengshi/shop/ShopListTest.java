/*
 * Robolectric tests of the merchant list, opened from the home screen's more_tv or from search,
 * against a stub server whose store can be edited before a screen opens. ShopStart helpers come in
 * by static import: launch, shopList, popup, tapItem, awaitShops, drag, locate, replied and
 * server. moreCities and tapPlace walk the 更多城市 picker by building adapter views directly. The
 * expected shop ids are listed in display order, and pages arrive five at a time.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.ShopStart.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.SearchActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.adapter.AreaAdapter;
import com.yd.ydzhichengshi.beans.AreaBean;
import com.yd.ydzhichengshi.beans.DiQuBean;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The merchant list (ShopDetailActivity): its pages, its category, district and city filters, its orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

	@Test
	public void theCitysShopsArePagedAtTheEnd() {
		ShopDetailActivity list = shopList();
		assertEquals("全部分类", text(list, R.id.title));
		assertEquals(java.util.List.of("2001", "2002", "2003", "2004", "2005"), shops(list));
		ListView view = (ListView) list.findViewById(R.id.listview);
		// Dragging from y 300 to 50 reaches the list's end and loads page 2, giving ten rows.
		drag(view, 300, 50);
		awaitShops(list, "2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010");

		// A list reloaded from a filter pages from its own rows: its page 2 comes next.
		list.findViewById(R.id.sort).performClick();
		// Reloading from a filter resets to the first five, so the next drag brings page 2 again
		// rather than page 3.
		popup(R.id.all_cat).performClick();
		awaitShops(list, "2001", "2002", "2003", "2004", "2005");
		drag(view, 300, 50);
		awaitShops(list, "2001", "2002", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2010");
	}

	@Test
	public void aSubCategoryListsOnlyItsShopsAndAllCategoriesAllAgain() {
		ShopDetailActivity list = shopList();
		// Waits for the categories reply so the sort popup has rows to tap.
		replied("getShengHuoCat");
		list.findViewById(R.id.sort).performClick();
		// Left row 1 and then right row 2 pick 中餐, which leaves only shop 2001 and renames the
		// title.
		tapItem((AdapterView<?>) popup(R.id.left_cat), 1);
		tapItem((AdapterView<?>) popup(R.id.right_cat), 2);
		awaitShops(list, "2001");
		assertEquals("中餐", text(list, R.id.title));

		list.findViewById(R.id.sort).performClick();
		popup(R.id.all_cat).performClick();
		awaitShops(list, "2001", "2002", "2003", "2004", "2005");
	}

	@Test
	public void aCategoryWithoutSubCategoriesShowsNoneToPick() throws JSONException {
		Activity home = launch();
		// Removes the catalog of the store's category at index 1 before the list loads its
		// categories.
		server.store().getJSONArray("home_shop_cats").getJSONObject(1).remove("catalog");
		home.findViewById(R.id.more_tv).performClick();
		ShopDetailActivity list = open(home, ShopDetailActivity.class);
		replied("getShengHuoCat");
		list.findViewById(R.id.sort).performClick();
		tapItem((AdapterView<?>) popup(R.id.left_cat), 2);
		assertEquals(0, ((AdapterView<?>) popup(R.id.right_cat)).getAdapter().getCount());
	}

	@Test
	public void aDistrictListsItsShopsAndTheHomeCityAllOfThem() {
		ShopDetailActivity list = shopList();
		// Waits for the district reply so the nearby popup is filled.
		replied("getRegionLocal");
		list.findViewById(R.id.nearby).performClick();
		tapItem((AdapterView<?>) popup(R.id.liftListView), 2);
		AdapterView<?> districts = (AdapterView<?>) popup(R.id.rightListView);
		assertEquals("四牌楼", ((DiQuBean) districts.getAdapter().getItem(1)).getDiqu());
		tapItem(districts, 1);
		awaitShops(list, "2002", "2008", "2011");
		assertEquals("四牌楼", text(list, R.id.tv_nearby));

		list.findViewById(R.id.nearby).performClick();
		// nomol_city returns to the home city 合肥市 and its full first page.
		popup(R.id.nomol_city).performClick();
		awaitShops(list, "2001", "2002", "2003", "2004", "2005");
		assertEquals("合肥市", text(list, R.id.tv_nearby));
	}

	@Test
	public void anotherCityFromMoreCitiesListsItsOwnShops() {
		ShopDetailActivity list = shopList();
		tapPlace(moreCities(list, "安徽省"), "芜湖市");
		awaitShops(list, "2111", "2112");
		assertEquals("芜湖市", text(list, R.id.tv_nearby));
		// Picking another city also changes the application-wide style region, here to "芜湖市-".
		assertEquals("芜湖市-", YidongApplication.App.getStyleBean().getRegion());
	}

	@Test
	public void moreCitiesFoldsAProvinceAndItsAllListsTheShopsOfEachOfItsCities() {
		ShopDetailActivity list = shopList();
		// Sets 中餐 first: the province's 全部 keeps that filter, giving 2001 and 2102 but not 芜湖市's
		// 2111 and 2112.
		list.findViewById(R.id.sort).performClick();
		tapItem((AdapterView<?>) popup(R.id.left_cat), 1);
		tapItem((AdapterView<?>) popup(R.id.right_cat), 2);
		awaitShops(list, "2001");

		View anhui = moreCities(list, "安徽省");
		assertEquals("安徽省", ((TextView) anhui.findViewById(R.id.name)).getText().toString());
		GridView places = (GridView) anhui.findViewById(R.id.parent_lv);
		// Province rows start open, and each tap on the row toggles its grid.
		assertEquals(View.VISIBLE, places.getVisibility());
		anhui.performClick();
		assertEquals(View.GONE, places.getVisibility());
		anhui.performClick();
		assertEquals(View.VISIBLE, places.getVisibility());

		tapPlace(anhui, "全部");
		awaitShops(list, "2001", "2102");
		assertEquals("安徽省", text(list, R.id.tv_nearby));
	}

	/** Opens 更多城市 from the district picker; gives the row of the province, its places shown. */
	private static View moreCities(ShopDetailActivity list, String province) {
		list.findViewById(R.id.nearby).performClick();
		popup(R.id.more_city).performClick();
		// The left list switches to an AreaAdapter once the provinces have arrived.
		Replies.await(() -> ((AdapterView<?>) popup(R.id.liftListView)).getAdapter() instanceof AreaAdapter);
		AdapterView<?> provinces = (AdapterView<?>) popup(R.id.liftListView);
		int row = 0;
		// The province must be present; the loop has no bound of its own.
		while (!((AreaBean) provinces.getAdapter().getItem(row)).getProv().equals(province)) {
			row++;
		}
		// Builds a fresh row with no recycled view, so taps on it act through the listeners the
		// adapter sets, not through the row on screen.
		return provinces.getAdapter().getView(row, null, provinces);
	}

	/** Taps the place (a city, or 全部) in the grid of a province's row. */
	private static void tapPlace(View province, String place) {
		GridView places = (GridView) province.findViewById(R.id.parent_lv);
		for (int i = 0; i < places.getAdapter().getCount(); i++) {
			View cell = places.getAdapter().getView(i, null, places);
			if (((TextView) cell.findViewById(R.id.name)).getText().toString().equals(place)) {
				cell.performClick();
				return;
			}
		}
		// A place missing from the grid fails the test.
		throw new AssertionError(place + " is not in the province");
	}

	@Test
	public void popularityOrdersBothWaysAndNearestSortsByMyDistance() {
		// Sets the device position before the list opens, so distances can be computed.
		locate(31.8700, 117.2900);
		ShopDetailActivity list = shopList();
		list.findViewById(R.id.rank).performClick();
		popup(R.id.rl_moods).performClick();
		awaitShops(list, "2005", "2009", "2003", "2008", "2001");
		list.findViewById(R.id.rank).performClick();
		// A second tap on rl_moods orders popularity the other way, so the first page is a
		// different five shops.
		popup(R.id.rl_moods).performClick();
		awaitShops(list, "2006", "2004", "2012", "2002", "2011");
		ListView view = (ListView) list.findViewById(R.id.listview);
		drag(view, 300, 50);
		awaitShops(list, "2006", "2004", "2012", "2002", "2011", "2007", "2010", "2001", "2008", "2003");

		// 离我最近 sorts both pages the list holds.
		list.findViewById(R.id.rank).performClick();
		// 离我最近 reorders all ten loaded rows. The nearest, 2002, shows 0米.
		popup(R.id.recently_rl).performClick();
		awaitShops(list, "2002", "2011", "2008", "2001", "2010", "2006", "2004", "2003", "2012", "2007");
		assertEquals("0米", ((android.widget.TextView) view.getAdapter().getView(0, null, view)
				.findViewById(R.id.tvDistance)).getText().toString());
	}

	/** A closed list stops following the device; the list opened next follows it in its place. */
	@Test
	public void aClosedListStopsFollowingTheDeviceAndTheNextOneFollowsIt() {
		Activity home = launch();
		LocationManager manager = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
		// Counts location listeners before the list exists, to compare after it is destroyed.
		int before = shadowOf(manager).getLocationUpdateListeners().size();
		home.findViewById(R.id.more_tv).performClick();
		// A list set up and then destroyed must leave the listener count as it was.
		Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().pause()
				.stop().destroy();
		assertEquals(before, shadowOf(manager).getLocationUpdateListeners().size());
		home.findViewById(R.id.more_tv).performClick();
		open(home, ShopDetailActivity.class);
		locate(31.8700, 117.2900);
		// Runs the main looper's pending work so the located latitude 31.87 reaches the
		// application.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(31.87, YidongApplication.App.getSelf_weidu(), 1e-9);
	}

	@Test
	public void aSubCategoryOfSearchsLifeTabListsOnlyItsShops() {
		Activity home = launch();
		home.findViewById(R.id.serch_ll).performClick();
		SearchActivity search = open(home, SearchActivity.class);
		search.findViewById(R.id.serach_shenghuo).performClick();
		ListView cats = (ListView) search.findViewById(R.id.gridview1);
		// The life tab lists nine category rows.
		Replies.await(() -> cats.getAdapter() != null && cats.getAdapter().getCount() == 9);
		GridView food = (GridView) cats.getAdapter().getView(0, null, cats).findViewById(R.id.parent_lv);
		// Cell 2 of the first category's grid opens the list filtered to 中餐, showing only 2001.
		tapRow(food, 2);
		ShopDetailActivity list = open(search, ShopDetailActivity.class);
		awaitShops(list, "2001");
		assertEquals("中餐", text(list, R.id.title));
	}
}
