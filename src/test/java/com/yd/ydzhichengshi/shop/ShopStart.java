package com.yd.ydzhichengshi.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.login.Login;

import stubserver.StubServer;

/** The app's start for the shop tests, and the taps and looks they share. */
final class ShopStart {

	/**
	 * Replaced by each launch, so it always holds the server of the latest start.
	 */
	static StubServer server;

	/** Starts the stub server and the launcher; gives the index screen it opens (合肥's home page). */
	static Activity launch() {
		server = StubServer.start();
		return Cities.build(Cities.launch());
	}

	/** Opens the screen that the activity started last, which must be of the class. */
	static <T extends Activity> T open(Activity from, Class<T> screen) {
		// Robolectric takes the intent off the queue, so each started screen can be opened only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// asSubclass throws when the started screen is not of the class; the AssertionError
			// then names the class that was started.
			Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(screen);
			return screen.cast(Robolectric.buildActivity(next, intent).setup().get());
		} catch (ClassNotFoundException | ClassCastException e) {
			throw new AssertionError(intent.getComponent().getClassName(), e);
		}
	}

	/** The shop list as the home page's 更多 opens it, its first page in. */
	static ShopDetailActivity shopList() {
		Activity home = launch();
		home.findViewById(R.id.more_tv).performClick();
		ShopDetailActivity list = open(home, ShopDetailActivity.class);
		// Five rows means the first page is in.
		Replies.await(() -> shops(list).size() == 5);
		return list;
	}

	/** The companyids of the shops listed, in order. */
	static List<String> shops(Activity list) {
		AdapterView<?> view = (AdapterView<?>) list.findViewById(R.id.listview);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			ids.add(((LifeBean) view.getAdapter().getItem(i)).getCompanyid());
		}
		return ids;
	}

	/** Waits until the shop list shows these shops. */
	static void awaitShops(Activity list, String... ids) {
		// The check compares as a list, so both the order and the count must match.
		Replies.await(() -> shops(list).equals(List.of(ids)));
	}

	/** Taps the row of a list that has an item listener. */
	static void tapItem(AdapterView<?> list, int row) {
		// The row index also serves as the item id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** Taps the row whose view holds its own listener (the adapter's). */
	static void tapRow(AdapterView<?> list, int row) {
		// An item click would not reach a listener that sits on the row view.
		list.getAdapter().getView(row, null, list).performClick();
	}

	/** The view of the pop-up window shown last. */
	static View popup(int id) {
		// Only the latest pop-up is searched, so views of one shown earlier are no longer found.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the app has the interface's reply in hand (HttpRunable caches it under its name just before). */
	static void replied(String name) {
		// The cache file is named by the interface name's String.hashCode inside acache.
		File cached = new File(new File(RuntimeEnvironment.getApplication().getCacheDir(), "acache"),
				String.valueOf(name.hashCode()));
		Replies.await(cached::exists);
		// The app handles the reply only after the cache is written, so a further 100 ms gives
		// that handling time to run.
		long end = System.currentTimeMillis() + 100;
		Replies.await(() -> System.currentTimeMillis() > end);
	}

	/** Puts the device at the place, as its location service reports it. */
	static void locate(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(here);
	}

	/** A finger tap on the view at (x, y). */
	static void touch(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same time and spot make a tap.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger drag over the view from y0 to y1. */
	static void drag(View view, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
		// Four moves in equal steps, at a fixed x of 50; 300 to 50 passes 237.5, 175, 112.5 and
		// 50.
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y1, 0));
	}

	/** The page of the pager's grids (0 or 1: the pages the pager made, in order), as its grid. */
	static GridView page(Activity activity, int pager, int p) {
		ViewPager view = (ViewPager) activity.findViewById(pager);
		// The pager adds its pages as children only once it has built them, so this waits for page
		// p.
		Replies.await(() -> view.getChildCount() > p);
		return (GridView) view.getChildAt(p);
	}

	/** Logs the store's first user in on the log-in screen the activity opened; gives the screen that opens then. */
	static <T extends Activity> T logIn(Activity from, Class<T> next) {
		LandActivity land = open(from, LandActivity.class);
		// This is the tag FragmentPagerAdapter gives page 0; the form can be filled only once that
		// fragment exists.
		Replies.await(() -> land.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0") != null);
		Login.logIn(land, 0, "zhangsan", "123456");
		Replies.await(() -> land.isFinishing());
		return open(land, next);
	}
}
