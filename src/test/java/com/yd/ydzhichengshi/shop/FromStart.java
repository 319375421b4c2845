package com.yd.ydzhichengshi.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.login.Login;

import stubserver.StubServer;

/** The app's start and the taps that the merchant-detail tests share. */
final class FromStart {

	/**
	 * Set by home() and replaced by each call; tests reach the stub store through it.
	 */
	static StubServer server;

	/** Starts the stub server and the launcher; gives the home page once its hot shops are in. */
	static LocalHomePageActivity home() {
		server = StubServer.start();
		LocalHomePageActivity home = (LocalHomePageActivity) Cities.build(Cities.launch());
		Replies.await(() -> count(home, R.id.hot_lv) > 0);
		return home;
	}

	/** Taps the home page's hot shop of the name and waits for its detail. */
	static CatDetailActivity shop(LocalHomePageActivity home, String name) {
		AdapterView<?> hot = (AdapterView<?>) home.findViewById(R.id.hot_lv);
		// The scan has no bound, so the name must be among the hot shops.
		int row = 0;
		while (!((LifeBean) hot.getAdapter().getItem(row)).getCname().equals(name)) {
			row++;
		}
		tapRow(home, R.id.hot_lv, row);
		return shown(next(home, CatDetailActivity.class), name);
	}

	/** Waits for the shop's detail. */
	static CatDetailActivity shown(CatDetailActivity shop, String name) {
		// Waits for the name and for a rate such as "85%", so later reads see a filled page.
		Replies.await(() -> text(shop, R.id.shop_name).equals(name) && text(shop, R.id.rate).endsWith("%"));
		return shop;
	}

	/** Logs the user in on the log-in screen that the screen opened last, and waits for it to close. */
	static LandActivity logIn(Activity from, int page, String account, String password) {
		// The log-in screen must be the very last one that was started.
		LandActivity land = next(from, LandActivity.class);
		Login.logIn(land, page, account, password);
		// Returns only once the log-in screen finishes, so the caller's screen has been told.
		Replies.await(land::isFinishing);
		return land;
	}

	/** Logs in as the user zhangsan on the log-in screen the screen opened. */
	static LandActivity logInUser(Activity from) {
		return logIn(from, 0, "zhangsan", "123456");
	}

	/** The screen that the activity started last, opened with the intent it used. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// getNextStartedActivity takes the intent off the queue, so a second call for the same
		// start finds another intent or none.
		return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
	}

	/** The intent that the activity started last, for the screen. */
	static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once when the last start was for another screen.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the list's row as its own view does (the adapters set their listeners there). */
	static void tapRow(Activity activity, int list, int row) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		// The click goes to a freshly inflated row view, because the listeners live there and an
		// item click on the list would not reach them.
		view.getAdapter().getView(row, null, view).performClick();
	}

	static int count(Activity activity, int list) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		// 0 while the adapter is unset, so waits can start polling before a load.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
