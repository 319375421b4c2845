/*
 * Drives the merchant centre under Robolectric after logging in shop01 (or an added shop03). Each
 * test taps through the settings, links, reviews, school and renewal screens and checks both the
 * views and the stub server's store. Each test starts a fresh StubServer in setUp, and the Centre
 * helpers open each next screen from the intent the previous screen started. Forms that return a
 * result go through save, which clicks submit, waits for the form to finish and feeds its result
 * back to the opener. The rows helper reads a list's texts only once its adapter reports the
 * expected count.
 */
package com.yd.ydzhichengshi.merchant;

import static com.yd.ydzhichengshi.merchant.Centre.logIn;
import static com.yd.ydzhichengshi.merchant.Centre.next;
import static com.yd.ydzhichengshi.merchant.Centre.open;
import static com.yd.ydzhichengshi.merchant.Centre.tap;
import static com.yd.ydzhichengshi.merchant.Centre.text;
import static com.yd.ydzhichengshi.merchant.Centre.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.BusinessCenterInstall;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.login.Login;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The merchant centre's settings and lists, from the merchant's log-in. */
@RunWith(RobolectricTestRunner.class)
public class CentreToolsTest {

	/**
	 * Fresh for each test; the tests read its tables directly through find and store to check what
	 * the app sent.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
	}

	/** The texts of the list's rows, once it has as many. */
	private static String rows(Activity a, int id, int count) {
		ListView list = (ListView) a.findViewById(id);
		// Lists fill after a server reply, so the read waits for an adapter with exactly count
		// rows; a list that settles at another count keeps the wait going.
		Replies.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// getView with a null convertView builds a new row for position i, so rows are read
			// even when the ListView has not laid them out.
			sb.append(Cities.texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	/** Saves the open form and hands its result back to the screen that opened it. */
	private static void save(Activity opener, Intent opened, Activity form) {
		form.findViewById(R.id.submit).performClick();
		// The form's result code and intent are read only after it finishes, once its result has
		// been set.
		Replies.await(form::isFinishing);
		// receiveResult needs the very intent that started the form, so that the opener's result
		// handler sees the matching request.
		shadowOf(opener).receiveResult(opened, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	/** 修改资料 changes the merchant's details at the server. */
	@Test
	public void theSettingsChangeTheMerchantsDetails() throws Exception {
		Activity settings = tap(logIn("shop01", "654321"), R.id.rl_reset);
		Activity profile = tap(settings, R.id.rl_personal);
		assertEquals("商户修改资料", text(profile, R.id.head_title));
		assertEquals("李四", text(profile, R.id.truename));
		type(profile, R.id.truename, "王五");
		type(profile, R.id.postno, "230001");
		profile.findViewById(R.id.submit).performClick();
		Replies.await(profile::isFinishing);
		// Both sides must change: the name is checked in the server's login_companies row, the
		// postcode in the app's cached merchant bean.
		assertEquals("王五", server.find("login_companies", "uuid", "c2001").getString("truename"));
		assertEquals("230001", YidongApplication.App.getBsBean().getPostno());
	}

	/** 切换账号 opens the merchant log-in only. */
	@Test
	public void switchingTheAccountOpensTheMerchantLogInOnly() {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		Activity settings = tap(centre, R.id.rl_reset);
		settings.findViewById(R.id.cancellation).performClick();
		Intent land = next(settings);
		assertEquals(LandActivity.class.getName(), land.getComponent().getClassName());
		// The extra must be present and equal 1; the default of -1 makes a missing extra fail.
		assertEquals(1, land.getIntExtra("LOGING_CAT", -1));
		// next already took the log-in intent, so any second screen started by the tap would show
		// up here.
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertTrue(settings.isFinishing());
	}

	/** The log-in that 切换账号 opens shows the merchant page under its label. */
	@Test
	public void switchingTheAccountShowsTheMerchantPage() {
		Activity settings = tap(logIn("shop01", "654321"), R.id.rl_reset);
		settings.findViewById(R.id.cancellation).performClick();
		LandActivity land = (LandActivity) open(next(settings));
		assertEquals(LandActivity.BUSINESS_NO, ((ViewPager) land.findViewById(R.id.vp)).getCurrentItem());
		assertEquals("商户", text(land, R.id.account_ettype));
	}

	/** A merchant of one's own lists none of shop01's links; it adds one, edits and deletes it. */
	@Test
	public void theMerchantAddsEditsAndDeletesLinks() throws Exception {
		// shop03 is a fresh account, so its link list starts empty and the one added link becomes
		// row 0.
		Login.addAccount(server.store(), "login_companies", "c2003", "shop03");
		Activity links = tap(logIn("shop03", "654321"), R.id.bs_link);
		links.findViewById(R.id.insert).performClick();
		Intent opened = next(links);
		Activity add = open(opened);
		type(add, R.id.title, "团购页");
		type(add, R.id.link, "http://127.0.0.1/h5/haowei-tuan.html");
		save(links, opened, add);
		assertTrue(rows(links, R.id.listview, 1).contains("团购页"));

		ListView list = (ListView) links.findViewById(R.id.listview);
		View row = list.getAdapter().getView(0, null, list);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make a tap with no movement, which opens the
		// edit form for row 0.
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
		opened = next(links);
		Activity edit = open(opened);
		assertEquals("http://127.0.0.1/h5/haowei-tuan.html", text(edit, R.id.link));
		type(edit, R.id.title, "团购套餐");
		save(links, opened, edit);
		// The list reloads after the edit, so the read is retried until the new title appears.
		Replies.await(() -> rows(links, R.id.listview, 1).contains("团购套餐"));

		row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.delete).performClick();
		Replies.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		// Two entries remain in the store's merchant_links once this merchant's link is deleted,
		// and none of them were listed for shop03.
		assertEquals(2, server.store().getJSONArray("merchant_links").length());
	}

	/** 评价 shows the shop's reviews and its score, without the review button. */
	@Test
	public void theReviewsShowTheShopsCommentsAndScore() {
		Activity comments = tap(logIn("shop01", "654321"), R.id.rl_comments);
		assertTrue(rows(comments, R.id.comment_lay, 2).contains("鳜鱼很地道"));
		// The score arrives apart from the rows, so it is awaited on its own.
		Replies.await(() -> text(comments, R.id.rate).equals("85%"));
		// GONE: the merchant's view of its reviews has no button to write one.
		assertEquals(View.GONE, comments.findViewById(R.id.content_e).getVisibility());
	}

	/** The business school lists its articles and opens them. */
	@Test
	public void theSchoolListsAndOpensItsArticles() {
		Activity school = tap(logIn("shop01", "654321"), R.id.school_ll);
		assertTrue(rows(school, R.id.listview, 2).contains("如何写好店铺介绍"));
		ListView list = (ListView) school.findViewById(R.id.listview);
		// Clicking the second row's view starts the article screen with the article's address in
		// the ZXing_Result extra.
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("http://127.0.0.1/h5/school/9102.html", next(school).getStringExtra("ZXing_Result"));
	}

	/** The renewal offers the plans; one is ordered once the agreement is accepted. */
	@Test
	public void theRenewalOrdersAPlanOnceTheAgreementIsAccepted() {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		centre.findViewById(R.id.renewal_tv).performClick();
		Centre.popup().getContentView().findViewById(R.id.btn_dg).performClick();
		Activity plans = open(next(centre));
		Replies.await(() -> text(plans, R.id.one_rmb).equals("¥300"));
		plans.findViewById(R.id.next).performClick();
		// Without the agreement ticked, next only shows this toast and starts nothing.
		assertEquals("请阅读并同意《智城通代理销售和结算协议》", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(plans).getNextStartedActivity());

		// state_im ticks the agreement, so the same next tap now opens the order.
		plans.findViewById(R.id.state_im).performClick();
		Activity order = tap(plans, R.id.next);
		// The plan's ¥300 reappears on the order with two decimals and the 元 suffix.
		assertEquals("¥300.00元", text(order, R.id.rmb_tv));
		assertEquals("合肥好味餐厅", text(order, R.id.store_name));
	}
}
