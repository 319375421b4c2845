package com.yd.ydzhichengshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import com.yd.ydzhichengshi.activity.LoadingActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.beans.ApiRegionBeans;
import com.yd.ydzhichengshi.http.HttpRunable;

import stubserver.StubServer;

/**
 * Reaches the index screen of a city as a user does: the launcher opens the default city's home
 * page, its region header opens the picker, 更多城市 lists the cities, the city is chosen, and the
 * app's next start opens the index screen of that city's app.
 */
public class Cities {

	/** Starts the stub server and the app, switches to the city, and returns its index screen. */
	public static Activity startIn(String city) {
		// The steps run in order: the home page of the default city, the region picker, then the
		// list of more cities.
		SelectRegionActivity picker = moreCities(picker(open(start())));
		// The row number is a list position that counts the header views, as performItemClick
		// expects.
		shadowOf(cities(picker)).performItemClick(row(picker, city));
		// Choosing a city finishes the picker, and the launcher then runs again for the chosen
		// city.
		Replies.await(() -> picker.isFinishing());
		return open(launch());
	}

	/** Starts the stub server and runs the launcher; gives the intent of the screen it opens. */
	public static Intent start() {
		StubServer.start();
		return launch();
	}

	/** Opens the region picker from the home page's region header, once it shows the city's areas. */
	public static SelectRegionActivity picker(Activity home) {
		home.findViewById(R.id.rl_are).performClick();
		return (SelectRegionActivity) open(shadowOf(home).getNextStartedActivity());
	}

	/** Taps 更多城市 and waits for the list of cities. */
	public static SelectRegionActivity moreCities(SelectRegionActivity picker) {
		picker.findViewById(R.id.more_city).performClick();
		// The field is null until the pop-up has been made, so it is checked for null before
		// isShowing.
		Replies.await(() -> picker.moreCityPopWindow != null && picker.moreCityPopWindow.isShowing());
		return picker;
	}

	/** The list of 更多城市. */
	public static ListView cities(SelectRegionActivity picker) {
		return (ListView) picker.moreCityPopWindow.getContentView().findViewById(R.id.country_lvcountry);
	}

	/** The row of the city in the list of 更多城市. */
	public static int row(SelectRegionActivity picker, String city) {
		ListView cities = cities(picker);
		// Header rows are skipped, since their items are not ApiRegionBeans. The index returned
		// still counts them.
		for (int i = cities.getHeaderViewsCount(); i < cities.getAdapter().getCount(); i++) {
			if (city.equals(((ApiRegionBeans) cities.getAdapter().getItem(i)).getRegion())) {
				return i;
			}
		}
		// A city missing from the list fails the test with its name.
		throw new AssertionError(city + " is not in the list");
	}

	/** Runs the launcher's start; gives the intent of the index screen it opens. */
	public static Intent launch() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// peek leaves the intent in place for the get below, which takes it.
		Replies.await(() -> shadowOf(loading).peekNextStartedActivity() != null);
		return shadowOf(loading).getNextStartedActivity();
	}

	/** Opens the screen of the intent, and waits until the requests it sent have been answered. */
	public static Activity open(Intent intent) {
		Activity activity = build(intent);
		settle();
		return activity;
	}

	/** Opens the screen of the intent (created, started and resumed), without waiting for its requests. */
	public static Activity build(Intent intent) {
		try {
			// The intent must name its component, because the screen class is read from it.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts of the view's visible text views, each followed by a space. */
	public static String texts(View view) {
		// INVISIBLE and GONE views give nothing, and neither do their children.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			// A text view's own text is used and its children are not visited. This covers
			// subclasses such as Button.
			return ((TextView) view).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	/** Taps the row of a list or grid as its own view does (the adapters set their listeners there). */
	public static void tap(android.widget.AdapterView<?> list, int row) {
		// getView makes a fresh row with no recycled view, so the row's own listener is set before
		// the click.
		list.getAdapter().getView(row, null, list).performClick();
		settle();
	}

	/** The screen that the activity opened last; fails when it opened none. */
	public static Intent next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was opened");
		}
		return intent;
	}

	/** Waits until no request is on its way and the replies have been handled. */
	public static void settle() {
		// Handling a reply can send a new request, so the waiting repeats until a pass of the
		// looper leaves nothing in flight.
		do {
			Replies.await(() -> !requesting());
			shadowOf(Looper.getMainLooper()).idle();
		} while (requesting());
	}

	/** Whether a request's thread is still before its reply (it then loops on its own looper). */
	private static boolean requesting() {
		// A thread counts when a frame of HttpRunable is on its stack and no Looper.loop frame is.
		// Any Looper.loop frame, above or below, clears it.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			boolean request = false;
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(Looper.class.getName()) && frame.getMethodName().equals("loop")) {
					request = false;
					break;
				}
				request |= frame.getClassName().equals(HttpRunable.class.getName());
			}
			if (request) {
				return true;
			}
		}
		return false;
	}
}
