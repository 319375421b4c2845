package com.yd.ydzhichengshi.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.beans.YellowBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** Starts the app as its launcher does, and opens the screens the start and the taps lead to. */
class HomeApp {

	/**
	 * The field is set by server() only; store() and the log-in helpers throw until start() or
	 * server() has run.
	 */
	private static StubServer server;

	/** Runs the launcher's start chain against the stub server; gives the intent of the index screen. */
	static Intent start() {
		server();
		return launch();
	}

	/** The stub server, its store reset to the seed (a test may change it before launch()). */
	static StubServer server() {
		server = StubServer.start();
		return server;
	}

	/** The stub server's store, as it is. */
	static JSONObject store() {
		return server.store();
	}

	/** Runs the launcher's start chain against the store as it is. */
	static Intent launch() {
		return Cities.launch();
	}

	/** The home page that the start opens, once its requests have been answered. */
	static LocalHomePageActivity home() {
		// This is open(start()) followed by loaded(), so the page comes back with all its replies
		// in.
		return loaded((LocalHomePageActivity) open(start()));
	}

	/** Waits for the home page's banner, grids, hot shops and weather. */
	static LocalHomePageActivity loaded(LocalHomePageActivity home) {
		// Each part arrives in its own reply in no fixed order, so the wait covers all seven
		// parts.
		Replies.await(() -> pages(home, R.id.viewPager_home_top) > 0 && pages(home, R.id.bendi_viewpager) > 0
				&& pages(home, R.id.quanguo_viewpager) > 0 && pages(home, R.id.business_viewpager) > 0
				&& pages(home, R.id.fuwu_viewpager) > 0 && cells(home, R.id.hot_lv) > 0
				&& text(home, R.id.weather_tv).length() > 0);
		return home;
	}

	/** The pop-up window that was shown last. */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the screen of the intent. */
	static Activity open(Intent intent) {
		return Cities.build(intent);
	}

	/** The intent of the screen that the activity started last. */
	static Intent next(Activity activity) {
		return Cities.next(activity);
	}

	static String screen(Intent intent) {
		// This strips everything up to the last dot, e.g. ".activity.FoundActivity" becomes
		// "FoundActivity".
		return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	static int pages(Activity activity, int pager) {
		ViewPager view = (ViewPager) activity.findViewById(pager);
		// A pager has no adapter until its reply has arrived; 0 lets await() poll without a
		// NullPointerException.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	static int cells(Activity activity, int grid) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(grid);
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	static String text(Activity activity, int id) {
		return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
	}

	/** Cell i of page p (0 or 1: the pages the pager has made, in order) of a paged grid. */
	static View cell(Activity activity, int pager, int p, int i) {
		// getChildAt returns only pages the pager has already laid out, so p beyond those gives
		// null.
		GridView grid = (GridView) ((ViewPager) activity.findViewById(pager)).getChildAt(p);
		return grid.getAdapter().getView(i, null, grid);
	}

	// The session, as the log-in screen leaves it for each kind of account.

	static void logInUser() {
		// The first account in the store is read as the store is now, so edits made before the
		// call show in the session.
		UserBean user = (UserBean) parse("login_users", UserBean.class);
		YidongApplication.App.setCurrentBean(user);
		YidongApplication.App.setUid(user.getUid());
	}

	static void logInMerchant() {
		BussinessBean merchant = (BussinessBean) parse("login_companies", BussinessBean.class);
		YidongApplication.App.setBsBean(merchant);
		// A merchant's uuid is used as the session uid.
		YidongApplication.App.setUid(merchant.getUuid());
		YidongApplication.App.setCname(merchant.getCname());
	}

	static void logInYellow() {
		YidongApplication.App.setYellowBean((YellowBean) parse("login_stores", YellowBean.class));
	}

	private static Object parse(String accounts, Class<?> bean) {
		try {
			JSONObject account = server.store().getJSONArray(accounts).getJSONObject(0);
			return new JsonObjectParse(account.toString(), bean).getObj();
		} catch (JSONException e) {
			// JSONException becomes an AssertionError so the callers need no checked exception.
			throw new AssertionError(e);
		}
	}
}
