/*
 * Tests the Discover screen. Each test opens the home page through HomeApp, taps the bottom bar's
 * second entry and builds the FoundActivity it starts. It then waits for that screen's weather
 * text, which arrives from a reply. The tests click rows or pop-up menu entries and read the
 * intent the screen started last with next(), naming its target with screen(). The session lives
 * in YidongApplication.App and is changed mid-test through HomeApp.logInUser and logInMerchant, so
 * a click's outcome depends on the log-in done before it.
 */
package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.home.HomeApp.next;
import static com.yd.ydzhichengshi.home.HomeApp.screen;
import static com.yd.ydzhichengshi.home.HomeApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.FoundActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/** Discover (发现), the bottom bar's second tab: its entries, its weather and its merchant menu. */
@RunWith(RobolectricTestRunner.class)
public class FoundTest {

	/** Discover as the home page's bottom bar opens it, with its weather in. */
	private static FoundActivity found() {
		LocalHomePageActivity home = HomeApp.home();
		// menu1 starts FoundActivity; next(home) reads that start intent and open() builds the
		// activity from it.
		home.findViewById(R.id.menu1).performClick();
		FoundActivity found = (FoundActivity) HomeApp.open(next(home));
		// The weather text is filled after a reply, so without this wait the first test's weather
		// assertion would read an empty string.
		Replies.await(() -> text(found, R.id.weather_tv).length() > 0);
		return found;
	}

	private static View menu(FoundActivity found, int entry) {
		// Clicking popwind_more on every call makes popup() return the window shown last, so the
		// entry reflects the session at that moment, which the merchant test relies on after
		// logInMerchant.
		found.findViewById(R.id.popwind_more).performClick();
		return HomeApp.popup().getContentView().findViewById(entry);
	}

	@Test
	public void theEntriesOpenTheirScreens() {
		FoundActivity found = found();
		assertEquals("晴 8~16℃", text(found, R.id.weather_tv));
		found.findViewById(R.id.invite_rl).performClick();
		Intent services = next(found);
		assertEquals("LifeServiceActivity", screen(services));
		// The sate extra is "1" here, while HomePageTest sees "0" when a national grid cell opens
		// the same screen.
		assertEquals("1", services.getStringExtra("sate"));
		found.findViewById(R.id.rl_forum).performClick();
		assertEquals("IntegralIndexActivity", screen(next(found)));
		found.findViewById(R.id.rl_classification).performClick();
		Intent forum = next(found);
		assertEquals("CircleActivity", screen(forum));
		// getIntExtra's default of 0 makes a missing show extra fail the check rather than pass
		// it.
		assertEquals(100, forum.getIntExtra("show", 0));
		found.findViewById(R.id.rl_allcategories).performClick();
		assertEquals("SearchActivity", screen(next(found)));
	}

	@Test
	public void offlinePointsNeedALogInAndPointsAPhone() throws JSONException {
		FoundActivity found = found();
		found.findViewById(R.id.rl_integral).performClick();
		assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
		Intent land = next(found);
		assertEquals("LandActivity", screen(land));
		assertEquals(FoundActivity.class.getName(), land.getStringExtra("login_success_activity"));

		// A second found() starts the server again with its seeded store, so the earlier toast and
		// intent do not carry over. The log-in after it works without rebuilding the screen, so
		// the click reads the session when it runs.
		found = found();
		HomeApp.logInUser();
		found.findViewById(R.id.rl_integral).performClick();
		assertEquals("MyOfflineActivity", screen(next(found)));
		found.findViewById(R.id.rl_forum).performClick();
		assertEquals("IntegralIndexActivity", screen(next(found)));
		// Blanking the phone of the first seeded user and logging in again replaces the session
		// bean. The same points entry then leads to phone binding instead of the points index.
		HomeApp.store().getJSONArray("login_users").getJSONObject(0).put("phone", "");
		HomeApp.logInUser();
		found.findViewById(R.id.rl_forum).performClick();
		assertEquals("BindingPhone", screen(next(found)));
	}

	@Test
	public void theMerchantMenuLogsInOpensTheCentreRegistersAndLogsOut() {
		FoundActivity found = found();
		assertEquals("商家登录", ((TextView) menu(found, R.id.us)).getText());
		// With no merchant session, the centre entry only toasts, while register and log-in still
		// start their screens.
		menu(found, R.id.pop_shangwu).performClick();
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
		menu(found, R.id.pop_zhuce).performClick();
		assertEquals("BusinessRegisterActivity", screen(next(found)));
		menu(found, R.id.pop_denglu).performClick();
		assertEquals("LandActivity", screen(next(found)));

		// logInMerchant sets the business bean, uid and company name, after which the menu's title
		// shows the merchant's name instead of the log-in label.
		HomeApp.logInMerchant();
		assertEquals("合肥好味餐厅", ((TextView) menu(found, R.id.us)).getText());
		menu(found, R.id.pop_shangwu).performClick();
		assertEquals("BusinessCenterActivity", screen(next(found)));
		// Logging out clears the business bean to null, toasts success and sends the user to
		// LandActivity.
		menu(found, R.id.pop_zhuxiao).performClick();
		assertNull(YidongApplication.App.getBsBean());
		assertEquals("注销成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("LandActivity", screen(next(found)));
	}
}
