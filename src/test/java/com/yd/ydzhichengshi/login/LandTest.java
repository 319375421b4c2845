/*
 * Robolectric tests of LandActivity, the log-in screen whose ViewPager holds a user page, a
 * merchant page and a yellow-pages page. Each test starts the stub server, runs the launcher chain
 * through Login.startApp and opens LandActivity through Login.land with a page index and a
 * person_enter label. Tapping the account_ettype label shows a popup whose user_tv and yellow_tv
 * rows switch both the pager and the label. The register button then starts the registration
 * screen for the chosen type. Popups come from the application's shadow, started intents from the
 * activity's shadow, and toasts from ShadowToast.
 */
package com.yd.ydzhichengshi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.activity.BusinessGradeRegister;
import com.yd.ydzhichengshi.activity.BusinessRegisterActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ZctRegisteredActivity;

import stubserver.StubServer;

/** LandActivity: choosing the account type and its page, and its registration. */
@RunWith(RobolectricTestRunner.class)
public class LandTest {

	/**
	 * Kept so that a test can change the store the server answers from before the app reads it, as
	 * the yellow-pages test does with the style's national field.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		// Started before every test because both the launcher chain and the screens send their
		// requests to it.
		server = StubServer.start();
	}

	/**
	 * Returns the content view of the latest popup the application recorded, so call it again
	 * after each tap to get the popup that tap opened.
	 */
	private static View typePopup(LandActivity land) {
		land.findViewById(R.id.account_ettype).performClick();
		return shadowOf(land.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String label(LandActivity land) {
		return ((TextView) land.findViewById(R.id.account_ettype)).getText().toString();
	}

	/** The opener's type opens its page; the type popup sets the page and the label. */
	@Test
	public void typeChoosesThePage() {
		Login.startApp();
		// Page 1 with the businessinfo label should open on the merchant page and show 商户, the
		// label the later checks switch away from.
		LandActivity land = Login.land(1, R.string.businessinfo);
		ViewPager pager = (ViewPager) land.findViewById(R.id.vp);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("商户", label(land));

		// Choosing yellow pages moves the pager to page 2, and choosing user moves it back to page
		// 0, whose other-log-in row must be visible.
		typePopup(land).findViewById(R.id.yellow_tv).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("黄页", label(land));

		typePopup(land).findViewById(R.id.user_tv).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.VISIBLE, Login.page(land, 0).findViewById(R.id.ll_otherloginway).getVisibility());
	}

	@Test
	public void yellowPagesAreOfferedOnlyInChina() throws Exception {
		Login.startApp();
		assertEquals(View.VISIBLE, typePopup(Login.land(0, R.string.userinfo)).findViewById(R.id.yellow_tv)
				.getVisibility());

		// The first app's style gets national set to USA, and the launcher chain is run again so
		// the app picks up the new value before the screen opens. The yellow-pages row is then
		// gone.
		server.store().getJSONArray("apps").getJSONObject(0).getJSONObject("style").put("national", "USA");
		Login.startApp();
		assertEquals(View.GONE, typePopup(Login.land(0, R.string.userinfo)).findViewById(R.id.yellow_tv)
				.getVisibility());
	}

	@Test
	public void backClosesOnlyOnline() {
		Login.startApp();
		LandActivity land = Login.land(0, R.string.userinfo);
		ConnectivityManager cm = (ConnectivityManager) land.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network info is kept so it can be restored. Setting a null network makes
		// the device offline, so Back must leave the screen open.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		land.findViewById(R.id.back).performClick();
		assertFalse(land.isFinishing());

		shadowOf(cm).setActiveNetworkInfo(online);
		land.findViewById(R.id.back).performClick();
		assertTrue(land.isFinishing());
	}

	/** 注册 opens the registration of the chosen type. */
	@Test
	public void registerOpensTheTypesRegistration() {
		Login.startApp();
		LandActivity land = Login.land(1, R.string.businessinfo);
		land.findViewById(R.id.register).performClick();
		// getNextStartedActivity consumes the intent, so each check sees only what the latest tap
		// started. The merchant page starts BusinessGradeRegister with sate "0", and yellow pages
		// start BusinessRegisterActivity with sate "1" and its title.
		Intent next = shadowOf(land).getNextStartedActivity();
		assertEquals(BusinessGradeRegister.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("sate"));

		typePopup(land).findViewById(R.id.yellow_tv).performClick();
		land.findViewById(R.id.register).performClick();
		next = shadowOf(land).getNextStartedActivity();
		assertEquals(BusinessRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("sate"));
		assertEquals("黄页注册", next.getStringExtra("titleName"));

		typePopup(land).findViewById(R.id.user_tv).performClick();
		land.findViewById(R.id.register).performClick();
		assertEquals(ZctRegisteredActivity.class.getName(), Login.next(land));
	}

	@Test
	public void registerNeedsAType() {
		Login.startApp();
		// With please_select as the label no type has been chosen, so register shows a toast and
		// starts nothing.
		LandActivity land = Login.land(0, R.string.please_select);
		land.findViewById(R.id.register).performClick();
		assertEquals("请选择账户类型", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(land).getNextStartedActivity());
	}
}
