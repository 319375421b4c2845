/*
 * Drives the life navigation screen from a freshly launched home page through ShopStart's helpers,
 * whose launch starts a new stub server each time. A test taps a cell or button, then builds the
 * screen that tap started from its intent with open. Each open must follow its own tap. Waits go
 * through Replies.await because the grids fill from stub server replies. The server's store can be
 * edited after launch and before a tap to change what the app receives. The subscription tests log
 * in through ShopStart.logIn, which gives back the navigation screen that the log-in screen
 * reopens.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.ShopStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.AdapterView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.MyGeneralActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.beans.ServiceBean;

/** The life navigation (LifeServiceActivity): browsing, subscribing, my subscriptions and sharing. */
@RunWith(RobolectricTestRunner.class)
public class LifeNavigationTest {

	/** The navigation in adding mode, as the home page's 添加 cell (the 本地 grid's last) opens it. */
	private static LifeServiceActivity adding() {
		// Cell 7 of the 本地 grid's first page is the 添加 cell. The wait makes sure the service grid
		// has rows before the tests read items from its adapter.
		Activity home = launch();
		tapRow(page(home, R.id.bendi_viewpager, 0), 7);
		LifeServiceActivity nav = open(home, LifeServiceActivity.class);
		Replies.await(() -> services(nav).getAdapter().getCount() > 0);
		return nav;
	}

	private static AdapterView<?> services(LifeServiceActivity nav) {
		return (AdapterView<?>) nav.findViewById(R.id.gridViews);
	}

	/**
	 * Reads the title from the adapter's ServiceBean rather than from the drawn cell, so it does
	 * not depend on the cell's layout.
	 */
	private static String service(LifeServiceActivity nav, int cell) {
		return ((ServiceBean) services(nav).getAdapter().getItem(cell)).getTitle();
	}

	@Test
	public void aNationalSortListsItsServicesAndTheLocalOneOpens() {
		Activity home = launch();
		// Switches the home page to its 全国 tab, so that page() can find the first page of that
		// tab's pager before tapping a sort.
		home.findViewById(R.id.rl_quanguo).performClick();
		tapRow(page(home, R.id.quanguo_viewpager, 0), 0);
		LifeServiceActivity nav = open(home, LifeServiceActivity.class);
		// The sort tapped is picked, and its first group's services listed.
		AdapterView<?> groups = (AdapterView<?>) nav.findViewById(R.id.listview);
		Replies.await(() -> groups.getAdapter().getCount() > 0);

		// The local tab fills the second grid; the test expects exactly two entries there before
		// tapping the first one.
		nav.findViewById(R.id.local).performClick();
		AdapterView<?> local = (AdapterView<?>) nav.findViewById(R.id.gridview);
		Replies.await(() -> local.getAdapter().getCount() == 2);
		tapRow(local, 0);
		assertEquals("公交查询", service(nav, 0));
		// Tapping the first service opens MyWebViewActivity, which gets the service's page address
		// in the ZXing_Result extra.
		tapRow(services(nav), 0);
		assertEquals("http://127.0.0.1/h5/bus.html", open(nav, MyWebViewActivity.class).getIntent()
				.getStringExtra("ZXing_Result"));
	}

	@Test
	public void aRegionWithoutNationalSortsListsItsOwnServices() throws Exception {
		Activity home = launch();
		// Must come after launch(), since launch starts a new server and store. Emptying the sorts
		// before the tap makes the navigation list the region's own services.
		server.store().put("home_service_sorts", new JSONArray());
		tapRow(page(home, R.id.bendi_viewpager, 0), 7);
		LifeServiceActivity nav = open(home, LifeServiceActivity.class);
		Replies.await(() -> services(nav).getAdapter().getCount() > 0);
		assertEquals("公交查询", service(nav, 0));
	}

	@Test
	public void subscribingAsksToLogInThenAddsTheService() {
		LifeServiceActivity nav = adding();
		// The count starts at zero because nobody is logged in yet.
		assertEquals("已添加(0)", text(nav, R.id.add));
		tapRow(services(nav), 0);
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		// Without a log-in, the tap toasts and the screen finishes, having started the log-in
		// screen that logIn opens next.
		assertTrue(nav.isFinishing());

		LifeServiceActivity again = logIn(nav, LifeServiceActivity.class);
		// After the log-in the count reads 1 before any tap, so the store already holds one
		// subscription for this user.
		Replies.await(() -> text(again, R.id.add).equals("已添加(1)") && services(again).getAdapter().getCount() > 0);
		// 公交查询 is among them already; 水电缴费 is added.
		tapRow(services(again), 0);
		Replies.await(() -> "亲，您已订阅过，无需重复订阅。".equals(ShadowToast.getTextOfLatestToast()));
		tapRow(services(again), 1);
		Replies.await(() -> text(again, R.id.add).equals("已添加(2)"));
	}

	@Test
	public void mySubscriptionsClearedLeaveTheCountAtNothing() {
		LifeServiceActivity nav = adding();
		nav.findViewById(R.id.add).performClick();
		LifeServiceActivity mine = logIn(nav, LifeServiceActivity.class);
		Replies.await(() -> text(mine, R.id.add).equals("已添加(1)"));
		mine.findViewById(R.id.add).performClick();
		// The request is peeked rather than taken, so open below can still consume it. It is kept
		// to hand the result back by hand later.
		Intent request = shadowOf(mine).peekNextStartedActivityForResult().intent;
		MyGeneralActivity general = open(mine, MyGeneralActivity.class);
		general.findViewById(R.id.empty).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AdapterView<?> list = (AdapterView<?>) general.findViewById(R.id.general_gv);
		// Waits both for the store, where user 1001's subscription list must end up empty, and for
		// the general grid to settle at one cell.
		Replies.await(() -> server.store().optJSONObject("shop_subscriptions").optJSONArray("1001").length() == 0
				&& list.getAdapter().getCount() == 1);
		general.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The result of MyGeneralActivity is not delivered to the navigation screen on its own, so
		// the test passes it back. The count then drops to zero.
		shadowOf(mine).receiveResult(request, shadowOf(general).getResultCode(), shadowOf(general).getResultIntent());
		assertEquals("已添加(0)", text(mine, R.id.add));
	}

	@Test
	public void sharingThePageGoesOutByWechat() {
		LifeServiceActivity nav = adding();
		nav.findViewById(R.id.btn).performClick();
		// The share button opens a pop-up window; its wechat row only toasts and closes that
		// window, as the next two checks show.
		popup(R.id.wechat_ll).performClick();
		assertEquals("微信推广", ShadowToast.getTextOfLatestToast());
		assertTrue(!shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}
}
