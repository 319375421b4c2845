/*
 * Tests home and index screens opened through the Cities helpers rather than HomeApp.
 * Cities.startIn starts the app in a named city and gives the screen it opens, which differs by
 * city: a ListActivity for one and a LindexActivity for another. Cities.start opens the default
 * home. Tests click cells built straight from adapters and follow the started intents with next()
 * and Cities.open. selectedSort reads the static LifeService2Adapter.mDatas1, so its answer
 * reflects the LifeServiceActivity opened most recently.
 */
package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.Cities.next;
import static com.yd.ydzhichengshi.Cities.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.LindexActivity;
import com.yd.ydzhichengshi.activity.ListActivity;
import com.yd.ydzhichengshi.adapter.LifeService2Adapter;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.login.Login;

/** The home page's grids, log-in from the services, and the navigation and service adapters of the index screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/** Cell i of page p of a paged grid, once the pager has made its pages. */
	private static View cell(Activity activity, int pager, int p, int i) {
		// Measuring the pager and idling the main looper lets the ViewPager create its page views;
		// before that it may have no child p.
		activity.findViewById(pager).measure(0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) ((ViewPager) activity.findViewById(pager)).getChildAt(p);
		// The cell is a fresh view from the adapter, not the one on screen. Clicking it only works
		// when the adapter attaches listeners in getView, as these tests rely on.
		return grid.getAdapter().getView(i, null, grid);
	}

	private static String name(View cell) {
		return ((TextView) cell.findViewById(R.id.tv_name)).getText().toString();
	}

	/** The sort that LifeServiceActivity shows selected. */
	private static String selectedSort() {
		// mDatas1 is static, so it holds the sorts of whichever screen filled it last. The first
		// clicked sort is returned, or null if none is clicked.
		for (ServiceSortBean sort : LifeService2Adapter.mDatas1) {
			if (sort.isClicked()) {
				return sort.getSortname();
			}
		}
		return null;
	}

	/** The national tab's cell opens LifeServiceActivity; gives the screen it opens. */
	private static LifeServiceActivity sortOf(Activity home, int page, int cell) {
		// Switching to the national tab first makes the quanguo pager the shown one before its
		// cell is built.
		home.findViewById(R.id.rl_quanguo).performClick();
		cell(home, R.id.quanguo_viewpager, page, cell).performClick();
		return (LifeServiceActivity) Cities.open(next(home));
	}

	@Test
	public void aCityWithMoreServiceGroupsThanSortsShowsAllItsServices() {
		Activity home = Cities.startIn("芜湖市");
		assertEquals("芜湖文化", name(cell(home, R.id.bendi_viewpager, 1, 4)));
		// Cell 5 of page 1 being the add entry shows that the list ends right after the city's own
		// services, with none cut off.
		assertEquals("添加", name(cell(home, R.id.bendi_viewpager, 1, 5)));
	}

	@Test
	public void eachNationalCellOpensItsOwnSortAndThePlusButtonHasAWord() {
		Activity home = Cities.open(Cities.start());
		// Child 1 of the plus button's layout is its label.
		TextView plus = (TextView) ((ViewGroup) home.findViewById(R.id.menuadd)).getChildAt(1);
		assertEquals("发布", plus.getText());
		assertEquals("快递物流", name(cell(home, R.id.quanguo_viewpager, 1, 0)));
		// Each call reopens the national tab and builds a new LifeServiceActivity, and
		// selectedSort reflects the latest one. The three pairs therefore check that cells 0, 1
		// and 2 of page 1 each select a different sort.
		sortOf(home, 1, 0);
		assertEquals("快递物流", selectedSort());
		sortOf(home, 1, 1);
		assertEquals("休闲娱乐", selectedSort());
		sortOf(home, 1, 2);
		assertEquals("交通出行", selectedSort());
	}

	@Test
	public void aTouristLogsInFromTheServicesAndComesBackToSubscribe() {
		// Cell 2 of page 0 opens a services screen whose add button needs a log-in.
		LifeServiceActivity services = sortOf(Cities.open(Cities.start()), 0, 2);
		services.findViewById(R.id.add).performClick();
		Intent asked = next(services);
		assertEquals(LandActivity.class.getName(), asked.getComponent().getClassName());
		LandActivity land = (LandActivity) Cities.open(asked);
		Login.logIn(land, 0, "zhangsan", "123456");
		// settle lets the log-in's replies and the starts that follow them complete before the
		// assertions.
		Cities.settle();

		// After log-in the first services screen is finished and LandActivity starts a new one,
		// which must restore the same sort. Its add button then goes to MyGeneralActivity instead
		// of LandActivity.
		assertTrue(services.isFinishing());
		LifeServiceActivity again = (LifeServiceActivity) Cities.open(next(land));
		assertEquals("医疗健康", selectedSort());
		again.findViewById(R.id.add).performClick();
		assertEquals("MyGeneralActivity", next(again).getComponent().getShortClassName().replaceAll(".*\\.", ""));
	}

	@Test
	public void anEntryOfTheListIndexOpensItsColumnAndTheColumnItsAdverts() {
		ListActivity index = (ListActivity) Cities.startIn("无锡市");
		ListView groups = (ListView) index.findViewById(R.id.index_list);
		// Row 0 of the index list is built from its adapter, and its parent_lv grid holds that
		// group's entries.
		GridView entries = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.parent_lv);
		tap(entries, 0);
		Activity column = Cities.open(next(index));
		assertEquals("论坛", ((TextView) column.findViewById(R.id.head_title)).getText());
		GridView grid = (GridView) column.findViewById(R.id.gd);
		assertEquals(2, grid.getAdapter().getCount());
		tap(grid, 0);
		Activity ads = Cities.open(next(column));
		ListView list = (ListView) ads.findViewById(R.id.gridview);
		assertEquals(1, list.getAdapter().getCount());
		View advert = list.getAdapter().getView(0, null, list);
		assertEquals("无锡论坛开版", ((TextView) advert.findViewById(R.id.ad_title)).getText());
		assertEquals("版主：小王", ((TextView) advert.findViewById(R.id.ad_notes)).getText().toString());

		// The sibling tab replaces the screen with the adverts of its entry.
		tap((GridView) ads.findViewById(R.id.gd), 1);
		// Tapping the sibling tab finishes the adverts screen and starts another for entry 1,
		// instead of updating the list in place.
		assertTrue(ads.isFinishing());
		Activity market = Cities.open(next(ads));
		tap((ListView) market.findViewById(R.id.gridview), 0);
		assertEquals("http://127.0.0.1/h5/wx-market.html", next(market).getStringExtra("ZXing_Result"));
		market.findViewById(R.id.back).performClick();
		// Back from the market adverts starts ListActivity again rather than only finishing.
		assertEquals(ListActivity.class.getName(), next(market).getComponent().getClassName());
	}

	@Test
	public void theIndexShowsHotProductsSortsGroupsAndServicesThatOpenThem() {
		LindexActivity index = (LindexActivity) Cities.startIn("杭州市");
		GridView hot = (GridView) index.findViewById(R.id.hot_products_grid);
		assertEquals(2, hot.getAdapter().getCount());
		tap(hot, 0);
		Intent product = next(index);
		assertEquals("ProductActivity", product.getComponent().getShortClassName().replaceAll(".*\\.", ""));
		// coupid is read as a Serializable, and equals holds only if it was stored as the String
		// "5001".
		assertEquals("5001", product.getSerializableExtra("coupid"));
		tap(hot, 1);
		Intent commodity = next(index);
		// The second hot item opens with title and price extras instead of a coupid.
		assertEquals("龙井虾仁", commodity.getStringExtra("titleName"));
		assertEquals("98", commodity.getStringExtra("price"));

		tap((GridView) index.findViewById(R.id.lindex_sorts), 7);
		// The sort tapped at position 7 passes that position through unchanged.
		assertEquals(7, next(index).getIntExtra("position", -1));
		tap((GridView) index.findViewById(R.id.lindex_groups), 0);
		Intent group = next(index);
		// The first group cell carries 0 for both its group position and its child position.
		assertEquals(0, group.getIntExtra("position", -1));
		assertEquals(0, group.getIntExtra("childPosition", -1));
		tap((GridView) index.findViewById(R.id.lindex_common), 1);
		assertEquals("http://127.0.0.1/h5/hz-boat.html", next(index).getStringExtra("ZXing_Result"));
	}
}
