/*
 * Tests LocalIndex: what it shows for the current region, how its lists page, what its taps open,
 * and how region change, Back and the menu behave. setUp calls LocalStart.launch before each test;
 * open then builds the page, from an intent when one is given, and waits until the shop grid has
 * rows. shop and shopCount read that grid, and drag feeds a touch gesture through a view for
 * pull-down refresh and pull-up load. Opened screens are checked by their intents, either through
 * LocalStart.opened or through the page's started-for-result record.
 */
package com.yd.ydzhichengshi.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessRegisterActivity;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.LocalBusinessActivity;
import com.yd.ydzhichengshi.activity.LocalCommonActivity;
import com.yd.ydzhichengshi.activity.LocalIndex;
import com.yd.ydzhichengshi.activity.LocalLifeActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The local index page: its banner, shop categories and shops, its tiles, menu, region and exit. */
@RunWith(RobolectricTestRunner.class)
public class LocalIndexTest {

	@Before
	public void setUp() {
		LocalStart.launch();
	}

	/** Opens the page (with the intent it was started with, if any) and waits for its first shops. */
	private static LocalIndex open(Intent intent) {
		// A null intent builds the page as the launcher would; a given intent lets a restarted
		// page see the extras it was started with.
		LocalIndex index = (intent == null ? Robolectric.buildActivity(LocalIndex.class)
				: Robolectric.buildActivity(LocalIndex.class, intent)).setup().get();
		GridView shops = (GridView) index.findViewById(R.id.local_gridView);
		// shop and shopCount read the adapter with no null check, so they may only be called on a
		// page returned from here.
		Replies.await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
		return index;
	}

	/**
	 * The name of the shop in this grid row; row must be below shopCount.
	 */
	private static String shop(LocalIndex index, int row) {
		GridView shops = (GridView) index.findViewById(R.id.local_gridView);
		return ((LifeBean) shops.getAdapter().getItem(row)).getCname();
	}

	private static int shopCount(LocalIndex index) {
		return ((GridView) index.findViewById(R.id.local_gridView)).getAdapter().getCount();
	}

	/** A finger drag over the view from y0 to y1. */
	private static void drag(View view, float y0, float y1) {
		// All events share one timestamp: a DOWN at y0, four MOVEs at quarter steps, then an UP at
		// y1. For example, drag(pull, 250, 450) moves through y = 300, 350, 400 and 450 at x = 50.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y1, 0));
	}

	@Test
	public void pageShowsTheRegionsBannerCategoriesAndShopsAndPagesThem() {
		LocalIndex index = open(null);
		assertEquals("合肥市", ((TextView) index.findViewById(R.id.head_title)).getText().toString());
		// Only the weather is awaited here, since open waited for the shops alone.
		Replies.await(() -> ((TextView) index.findViewById(R.id.weather_tv)).getText().toString().equals("晴 8~16℃"));
		assertEquals(3, ((ViewPager) index.findViewById(R.id.myViewPager)).getAdapter().getCount());
		GridView cats = (GridView) index.findViewById(R.id.local_lift_listview);
		assertEquals(9, cats.getAdapter().getCount());
		assertEquals("合肥好味餐厅", shop(index, 0));
		assertEquals(2, shopCount(index));

		// Another category replaces the shops with its own.
		cats.performItemClick(null, 2, 2);
		// The count is 2 before and after the switch, so the first shop's name is what shows that
		// the new category has loaded.
		Replies.await(() -> shopCount(index) == 2 && shop(index, 0).equals("合肥包公园茶社"));

		// Pulled down, the page starts again at the first category's first page.
		ViewGroup pull = (ViewGroup) index.findViewById(R.id.pullRefresh);
		// Child 0 of the pull layout is the header text, child 1 the footer text, and child 2 the
		// content scrolled below.
		TextView header = (TextView) pull.getChildAt(0);
		TextView footer = (TextView) pull.getChildAt(1);
		// A downward pull of 200 pixels starts a refresh.
		drag(pull, 250, 450);
		// After the refresh the first shop is again the first category's one, not the 合肥包公园茶社
		// shown just before, so the chosen category is reset.
		Replies.await(() -> header.getText().equals("刷新成功") && shop(index, 0).equals("合肥好味餐厅"));
		assertEquals(2, shopCount(index));
		// Advances the main looper's clock by two seconds and runs the tasks due in that time
		// before the next gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		// Pulled up at the bottom, the next page (empty here) is added, so nothing is repeated.
		pull.getChildAt(2).scrollTo(0, 100000);
		// The content was scrolled far past its end, so this upward drag of 250 pixels starts at
		// the bottom and asks for the next page.
		drag(pull, 400, 150);
		Replies.await(() -> footer.getText().equals("加载成功"));
		// The count stays at 2 after loading, so the empty next page added no rows and repeated
		// none of the first page.
		assertEquals(2, shopCount(index));
	}

	@Test
	public void bannerShopsAndTilesOpenTheirScreens() {
		LocalIndex index = open(null);
		ViewPager banner = (ViewPager) index.findViewById(R.id.myViewPager);
		// A DOWN and an UP at the same point and time make a tap on banner page 1, which opens a
		// web view with that banner's link.
		banner.setCurrentItem(1);
		long t = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals("http://127.0.0.1/h5/food.html",
				LocalStart.opened(index, MyWebViewActivity.class).getStringExtra("ZXing_Result"));

		GridView shops = (GridView) index.findViewById(R.id.local_gridView);
		// Clicks row 0 with a null view; the shop's id 2001 goes to CatDetailActivity.
		shops.performItemClick(null, 0, 0);
		assertEquals("2001", LocalStart.opened(index, CatDetailActivity.class).getStringExtra("id"));

		index.findViewById(R.id.rl3).performClick();
		assertEquals("0", LocalStart.opened(index, LifeServiceActivity.class).getStringExtra("sate"));
		// tiles and screens are parallel arrays; each tile must start its screen for a result with
		// request code 0.
		int[] tiles = { R.id.shop_imgs, R.id.img_public, R.id.img_life };
		Class<?>[] screens = { LocalBusinessActivity.class, LocalCommonActivity.class, LocalLifeActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			index.findViewById(tiles[i]).performClick();
			IntentForResult opened = shadowOf(index).getNextStartedActivityForResult();
			assertEquals(screens[i].getName(), opened.intent.getComponent().getClassName());
			assertEquals(0, opened.requestCode);
		}
	}

	@Test
	public void newRegionRestartsThePageForIt() {
		LocalIndex index = open(null);
		index.findViewById(R.id.head_title).performClick();
		IntentForResult pick = shadowOf(index).getNextStartedActivityForResult();
		assertEquals(SelectRegionActivity.class.getName(), pick.intent.getComponent().getClassName());

		// The picker keeps the chosen region and answers OK.
		YidongApplication.App.setRegion("芜湖市-", "", "");
		// On RESULT_OK the page finishes itself and starts LocalIndex again, which the next two
		// lines check.
		shadowOf(index).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("REGION", "芜湖市-"));
		assertTrue(index.isFinishing());
		// The restart intent is passed to open, so the new page is built with its extras and its
		// shops loaded; its title shows 芜湖市 without the dash, with one banner.
		LocalIndex again = open(LocalStart.opened(index, LocalIndex.class));
		assertEquals("芜湖市", ((TextView) again.findViewById(R.id.head_title)).getText().toString());
		assertEquals(1, ((ViewPager) again.findViewById(R.id.myViewPager)).getAdapter().getCount());
		assertEquals("芜湖老街茶馆", shop(again, 0));
	}

	@Test
	public void backAsksThenClosesTheApp() {
		LocalIndex index = open(null);
		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first Back only shows this dialog; its negative button dismisses it, and idling the
		// main looper runs any posted work before checking the page stays open.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(index.isFinishing());

		index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button closes the page, and the application's activities list is then
		// empty.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Replies.await(() -> index.isFinishing());
		assertTrue(YidongApplication.App.activities.isEmpty());
	}

	@Test
	public void menuOffersToRegisterAMerchantOrAnOrganisation() {
		LocalIndex index = open(null);
		// entries and titles are parallel; entry i must open BusinessRegisterActivity with sate
		// equal to i ("0", then "1") and its title. The menu is opened again each round and
		// checked to be showing first.
		int[] entries = { R.id.add_shangjia, R.id.addjigou };
		String[] titles = { "商家注册", "黄页注册" };
		for (int i = 0; i < entries.length; i++) {
			index.findViewById(R.id.menu).performClick();
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			menu.getContentView().findViewById(entries[i]).performClick();
			Intent register = LocalStart.opened(index, BusinessRegisterActivity.class);
			assertEquals(String.valueOf(i), register.getStringExtra("sate"));
			assertEquals(titles[i], register.getStringExtra("titleName"));
		}
	}
}
