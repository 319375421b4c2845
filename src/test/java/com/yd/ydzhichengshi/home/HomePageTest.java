/*
 * Tests LocalHomePageActivity as HomeApp.home() leaves it: started against a freshly seeded server
 * and waited on until its banner, four tab pagers, hot list and weather are filled. Most tests
 * click views or adapter-built cells and inspect the intent started last through next(), reading
 * the target with screen(). tab() is needed before using a pager that is not the shown tab, so
 * that its pages exist. Some tests change shared state on the way: the session in
 * YidongApplication.App, the shadow network, the security manager, or the result handed back from
 * SelectRegionActivity.
 */
package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.home.HomeApp.cell;
import static com.yd.ydzhichengshi.home.HomeApp.cells;
import static com.yd.ydzhichengshi.home.HomeApp.home;
import static com.yd.ydzhichengshi.home.HomeApp.next;
import static com.yd.ydzhichengshi.home.HomeApp.pages;
import static com.yd.ydzhichengshi.home.HomeApp.screen;
import static com.yd.ydzhichengshi.home.HomeApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The home page that the start opens: banner, weather, the four grids, hot shops, region and leaving. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/** Shows a tab's pager and lets it lay out its pages. */
	private static void tab(Activity home, int tab) {
		// The click only switches which pager shows; idling the main looper runs the queued
		// main-thread work, so the newly shown pager creates its page views.
		home.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browsingShowsTheRegionsBannerGridsAndWeather() {
		LocalHomePageActivity home = home();
		assertEquals("合肥市", text(home, R.id.area));
		// The banner has 3 pages in this region; after the region switch below the same count is
		// 1.
		assertEquals(3, pages(home, R.id.viewPager_home_top));
		assertEquals("公交查询", ((TextView) cell(home, R.id.bendi_viewpager, 0, 0).findViewById(R.id.tv_name)).getText());
		// Cell 7 is the add entry that ends page 0 of the local grid.
		assertEquals("添加", ((TextView) cell(home, R.id.bendi_viewpager, 0, 7).findViewById(R.id.tv_name)).getText());
		tab(home, R.id.rl_shangquan);
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_shopcat).getVisibility());
		GridView first = (GridView) ((ViewPager) home.findViewById(R.id.business_viewpager)).getChildAt(0);
		// The business grid's first page holds 8 categories. iv_dropdown expands it to 9, and a
		// second tap collapses it back to 8.
		assertEquals(8, first.getAdapter().getCount());
		home.findViewById(R.id.iv_dropdown).performClick();
		assertEquals(9, first.getAdapter().getCount());
		home.findViewById(R.id.iv_dropdown).performClick();
		assertEquals(8, first.getAdapter().getCount());

		ViewPager banner = (ViewPager) home.findViewById(R.id.viewPager_home_top);
		// Banner children are clicked directly. Page 0 opens a news article by its id, and page 1
		// opens a web page passed as ZXing_Result.
		banner.getChildAt(0).performClick();
		Intent news = next(home);
		assertEquals("NewsDetailActivity", screen(news));
		assertEquals("501", news.getStringExtra("id"));
		banner.getChildAt(1).performClick();
		assertEquals("http://127.0.0.1/h5/food.html", next(home).getStringExtra("ZXing_Result"));
	}

	@Test
	public void theGridsOpenTheServiceOrCategoryTapped() {
		LocalHomePageActivity home = home();
		cell(home, R.id.bendi_viewpager, 0, 0).performClick();
		assertEquals("http://127.0.0.1/h5/bus.html", next(home).getStringExtra("ZXing_Result"));
		cell(home, R.id.bendi_viewpager, 0, 7).performClick();
		// The add cell starts its screen for a result, so it is read from the shadow's for-result
		// record.
		Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals("LifeServiceActivity", screen(add));
		assertEquals("1", add.getStringExtra("sate"));

		tab(home, R.id.rl_quanguo);
		cell(home, R.id.quanguo_viewpager, 0, 2).performClick();
		Intent sort = next(home);
		// A national cell passes sate "0" and its own position, 2, unlike the add cell's sate "1".
		assertEquals("0", sort.getStringExtra("sate"));
		assertEquals(2, sort.getIntExtra("position", -1));

		tab(home, R.id.rl_shangquan);
		cell(home, R.id.business_viewpager, 0, 2).performClick();
		Intent category = next(home);
		assertEquals("ShopDetailActivity", screen(category));
		// Category cells pass their name and sort_id as strings.
		assertEquals("家居", category.getStringExtra("catname"));
		assertEquals("3", category.getStringExtra("sort_id"));

		tab(home, R.id.rl_fuwu);
		cell(home, R.id.fuwu_viewpager, 0, 0).performClick();
		Intent bazaar = next(home);
		assertEquals("NewsActivity", screen(bazaar));
		assertEquals("二手物品", bazaar.getStringExtra("name"));
		assertEquals("301", bazaar.getStringExtra("classid"));

		home.findViewById(R.id.more_tv).performClick();
		// more_tv opens the category screen with the catname 全部分类.
		assertEquals("全部分类", next(home).getStringExtra("catname"));
	}

	@Test
	public void tabsAndArrowsTappedBeforeTheGridsArriveOnlySwitchTabs() {
		// create() alone runs only onCreate, so the taps below happen before any grid's data is
		// in.
		ActivityController<LocalHomePageActivity> opening = Robolectric.buildActivity(LocalHomePageActivity.class,
				HomeApp.start()).create();
		LocalHomePageActivity home = opening.get();
		int[] taps = { R.id.rl_quanguo, R.id.iv_dropdown_country, R.id.rl_shangquan, R.id.iv_dropdown, R.id.rl_fuwu,
				R.id.iv_dropdown_server, R.id.rl_bendi, R.id.iv_dropdown_local };
		// Each tab and its dropdown arrow are tapped while the adapters are empty. The test passes
		// only if none of them throws and the local tab, clicked last, ends up shown.
		for (int tap : taps) {
			home.findViewById(tap).performClick();
		}
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl_vp_bd).getVisibility());
		// Finishing the lifecycle afterwards must still let every section load, which loaded()
		// waits for.
		opening.start().resume().visible();
		HomeApp.loaded(home);
	}

	@Test
	public void aLoggedInUserSeesTheFavouritesAndTapsNeedTheNetwork() {
		Intent start = HomeApp.start();
		// The session is set after start() but before the activity is built, so the home page sees
		// it from its first creation.
		HomeApp.logInUser();
		LocalHomePageActivity home = HomeApp.loaded((LocalHomePageActivity) HomeApp.open(start));
		// The favourites replace the default cells after a later reply, so the test waits for the
		// first cell to change instead of reading it at once.
		Replies.await(() -> "我的公交".equals(((TextView) cell(home, R.id.bendi_viewpager, 0, 0)
				.findViewById(R.id.tv_name)).getText()));
		// With a session, the add entry sits at cell 2 instead of cell 7.
		assertEquals("添加", ((TextView) cell(home, R.id.bendi_viewpager, 0, 2).findViewById(R.id.tv_name)).getText());

		ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network makes a cell's click toast an error and start nothing.
		shadowOf(net).setActiveNetworkInfo(null);
		cell(home, R.id.bendi_viewpager, 0, 0).performClick();
		assertEquals("网络出现异常，请稍后再试！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void scrollingToTheBottomAppendsTheNextHotPageAndATapOpensTheShop() {
		LocalHomePageActivity home = home();
		// The first hot page holds 10 shops.
		assertEquals(10, cells(home, R.id.hot_lv));
		ScrollView scroll = (ScrollView) home.findViewById(R.id.pullRefresh);
		// Scrolling to the content's measured height, then sending a move and an up event, makes
		// the page load the next hot page. That page appends 2 shops, giving 12.
		scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
		long now = SystemClock.uptimeMillis();
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 10, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		Replies.await(() -> cells(home, R.id.hot_lv) == 12);

		GridView hot = (GridView) home.findViewById(R.id.hot_lv);
		// Shop 0 opens the shop detail with its id and title, while shop 3 opens a web page
		// through ZXing_Result.
		hot.getAdapter().getView(0, null, hot).performClick();
		Intent shop = next(home);
		assertEquals("CatDetailActivity", screen(shop));
		assertEquals("2001", shop.getStringExtra("id"));
		assertEquals("合肥好味餐厅", shop.getStringExtra("title"));
		hot.getAdapter().getView(3, null, hot).performClick();
		assertEquals("http://127.0.0.1/h5/shop2004.html", next(home).getStringExtra("ZXing_Result"));
	}

	@Test
	public void choosingAnotherRegionReloadsTheHomePageForIt() {
		LocalHomePageActivity home = home();
		home.findViewById(R.id.rl_are).performClick();
		Intent select = next(home);
		SelectRegionActivity picker = Cities.moreCities((SelectRegionActivity) Cities.open(select));
		// A row click for 芜湖市 finishes the picker with a result.
		shadowOf(Cities.cities(picker)).performItemClick(Cities.row(picker, "芜湖市"));
		Replies.await(() -> picker.isFinishing());
		// The picker's result is handed to home with receiveResult, which is how a result reaches
		// an activity built on its own.
		shadowOf(home).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		// Receiving the result makes home finish and start a fresh home page for the new region,
		// whose sections all load again.
		LocalHomePageActivity again = HomeApp.loaded((LocalHomePageActivity) HomeApp.open(next(home)));
		assertTrue(home.isFinishing());
		assertEquals("芜湖市", text(again, R.id.area));
		assertEquals(1, pages(again, R.id.viewPager_home_top));
		assertEquals(3, cells(again, R.id.hot_lv));
		assertEquals("小雨 6~11℃", text(again, R.id.weather_tv));
		// The old page got the new region's single ad too; its banner keeps turning (every 5 s) without a fault.
		long end = System.currentTimeMillis() + 5500;
		Replies.await(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void theWeatherShowsTodayAndTheForecastOnTap() {
		LocalHomePageActivity home = home();
		assertEquals("晴 8~16℃", text(home, R.id.weather_tv));
		home.findViewById(R.id.weather_ll).performClick();
		// Tapping weather_ll shows a pop-up with the city and three days. Row 1 is tomorrow: day,
		// weather and range, separated by two spaces.
		PopupWindow popup = HomeApp.popup();
		assertTrue(popup.isShowing());
		assertEquals("合肥市", ((TextView) popup.getContentView().findViewById(R.id.weather_city)).getText());
		LinearLayout days = (LinearLayout) popup.getContentView().findViewById(R.id.weather_days);
		assertEquals(3, days.getChildCount());
		assertEquals("明天  多云  9~17℃", ((TextView) days.getChildAt(1)).getText());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		LocalHomePageActivity home = home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only toasts and keeps the page open.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// This manager allows every permission but throws on exit, which turns System.exit into a
		// catchable exception so the test run goes on. Overriding checkPermission also lets the
		// manager be set back in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status is carried in the message so that the catch can assert an exit code
				// of 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the app did not end");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The old manager is restored even if the assertion in the catch fails.
			System.setSecurityManager(before);
		}
		// Before exiting, the app finishes the home page and empties its list of tracked
		// activities.
		assertTrue(home.isFinishing());
		assertTrue(YidongApplication.App.activities.isEmpty());
	}
}
