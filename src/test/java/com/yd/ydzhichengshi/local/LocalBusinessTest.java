/*
 * Drives the 商圈 screen reached from the local index's shop tile. Before each test, setUp calls
 * LocalStart.launch, builds LocalIndex, taps its shop tile and builds LocalBusinessActivity from
 * the intent the index started for a result. It then waits until the ticker and the shops grid
 * each hold two rows and the category pager has an adapter. Each test then taps rows, strip cells,
 * buttons or keys and checks the intent passed to LocalStart.opened, the popup, the toast or the
 * reloaded lists. The count and shop helpers read the page that setUp left in the field.
 */
package com.yd.ydzhichengshi.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessGradeRegister;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LocalBusinessActivity;
import com.yd.ydzhichengshi.activity.LocalIndex;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The 商圈 page, opened from the local index page: its ticker, categories and shops, region, 入驻 and exit. */
@RunWith(RobolectricTestRunner.class)
public class LocalBusinessTest {

	/**
	 * Rebuilt by setUp before every test; count and shop read it, so they only work once setUp has
	 * run.
	 */
	private LocalBusinessActivity page;

	@Before
	public void setUp() {
		LocalStart.launch();
		LocalIndex index = Robolectric.buildActivity(LocalIndex.class).setup().get();
		index.findViewById(R.id.shop_imgs).performClick();
		// The tile starts the page for a result, so the intent is taken from the
		// started-for-result record; building the page from opened.intent hands it the extras the
		// index put in.
		IntentForResult opened = shadowOf(index).getNextStartedActivityForResult();
		page = Robolectric.buildActivity(LocalBusinessActivity.class, opened.intent).setup().get();
		// count gives 0 while a list has no adapter, so this condition stays false until both
		// lists are loaded rather than failing early.
		Replies.await(() -> count(R.id.ad_lv) == 2 && count(R.id.hot_lv) == 2
				&& ((ViewPager) page.findViewById(R.id.business_viewpager)).getAdapter() != null);
	}

	/**
	 * Row count of the page's adapter view with this id, or 0 while no adapter is set, so it is
	 * safe to poll during loading.
	 */
	private int count(int list) {
		AdapterView<?> view = (AdapterView<?>) page.findViewById(list);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	/**
	 * Name of the shop in this row of the hot grid; the grid must already have an adapter and row
	 * must be below its count.
	 */
	private String shop(int row) {
		return ((LifeBean) ((GridView) page.findViewById(R.id.hot_lv)).getAdapter().getItem(row)).getCname();
	}

	@Test
	public void tickerCategoriesAndShopsOpenTheirScreens() {
		ListView ticker = (ListView) page.findViewById(R.id.ad_lv);
		// Row 0 of the ticker opens the news list with its classid, while row 1 opens a web view
		// with its link in ZXing_Result.
		LocalStart.tapRow(ticker, 0);
		Intent news = LocalStart.opened(page, NewsActivity.class);
		assertEquals("15176979", news.getStringExtra("classid"));
		LocalStart.tapRow(ticker, 1);
		assertEquals("http://127.0.0.1/h5/metro3.html",
				LocalStart.opened(page, MyWebViewActivity.class).getStringExtra("ZXing_Result"));

		// Nine categories: a page of eight, and a page with the ninth and 全部.
		ViewPager pages = (ViewPager) page.findViewById(R.id.business_viewpager);
		assertEquals(2, pages.getAdapter().getCount());
		// Cell 2 of the first page gives sort_id "3" but position 2, so position is the cell index
		// and sort_id is the category's own id.
		LocalStart.tapRow((GridView) pages.getChildAt(0), 2);
		Intent category = LocalStart.opened(page, ShopDetailActivity.class);
		assertEquals("3", category.getStringExtra("sort_id"));
		assertEquals(2, category.getIntExtra("position", -1));

		// A category of the strip shows its shops.
		AdapterView<?> strip = (AdapterView<?>) page.findViewById(R.id.horscroll_gridview);
		// Clicks the strip's third cell with position and id both 2, as a real tap would report
		// them.
		strip.performItemClick(strip.getChildAt(2), 2, 2);
		// The grid already held two rows after setUp, so the wait also checks the first name to
		// see that the reload has happened.
		Replies.await(() -> count(R.id.hot_lv) == 2 && shop(0).equals("合肥包公园茶社"));
		LocalStart.tapRow((GridView) page.findViewById(R.id.hot_lv), 0);
		assertEquals("2003", LocalStart.opened(page, CatDetailActivity.class).getStringExtra("id"));

		page.findViewById(R.id.more_tv).performClick();
		assertEquals("全部分类", LocalStart.opened(page, ShopDetailActivity.class).getStringExtra("catname"));
	}

	@Test
	public void newRegionReloadsTheTickerAndShops() {
		page.findViewById(R.id.rl_are).performClick();
		IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(SelectRegionActivity.class.getName(), pick.intent.getComponent().getClassName());

		// The picker keeps the chosen region and answers OK with it.
		YidongApplication.App.setRegion("芜湖市-", "", "");
		// The page gets RESULT_OK with REGION "芜湖市-", and its label shows "芜湖市", so the trailing
		// dash is dropped from the region.
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("REGION", "芜湖市-"));
		assertEquals("芜湖市", ((TextView) page.findViewById(R.id.are_tv)).getText().toString());
		// The new region's data replaces the old: the ticker goes from 2 rows to 1 and the shops
		// from 2 to 3.
		Replies.await(() -> count(R.id.ad_lv) == 1 && count(R.id.hot_lv) == 3);
		ListView ticker = (ListView) page.findViewById(R.id.ad_lv);
		assertEquals("同城快讯：芜湖长江大桥夜景亮灯", ((NewsListBean) ticker.getAdapter().getItem(0)).getTitle());
		assertEquals("芜湖老街茶馆", shop(0));
	}

	@Test
	public void settledOffersTheMerchantRegistration() {
		page.findViewById(R.id.settled).performClick();
		// The popup is not found through the page; it is taken as the latest popup window that the
		// application's shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("商家入驻", ((TextView) popup.getContentView().findViewById(R.id.tv)).getText().toString());
		// The register entry opens BusinessGradeRegister with sate "0" and also closes the popup,
		// which the last assert checks.
		popup.getContentView().findViewById(R.id.pop_zhuce).performClick();
		Intent register = LocalStart.opened(page, BusinessGradeRegister.class);
		assertEquals("0", register.getStringExtra("sate"));
		assertFalse(popup.isShowing());
	}

	@Test
	public void secondBackWithinTwoSecondsLeavesTheApp() {
		// The same key event is sent twice; the first one only shows the toast and leaves the page
		// open.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		page.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());

		// The second Back calls System.exit, so a SecurityManager whose checkExit throws turns the
		// exit into an exception instead of ending the test JVM; checkPermission allows everything
		// else, including setting the old manager back.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			page.dispatchKeyEvent(back);
			// Reached only if the second Back returns without trying to exit.
			fail("the app was not left");
		} catch (SecurityException e) {
			// The message carries the exit status, so this shows the app asked to exit with status
			// 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally, so the following tests run without the throwing manager even
			// when an assert fails.
			System.setSecurityManager(before);
		}
		// Even though the exit was stopped by the exception, the page is marked as finishing.
		assertTrue(page.isFinishing());
	}
}
