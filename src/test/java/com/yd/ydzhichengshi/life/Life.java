package com.yd.ydzhichengshi.life;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.login.Login;

import stubserver.StubServer;

/** The steps the life tests share: the start in a city, the screens the taps open, the texts. */
final class Life {

	/**
	 * Set by each startIn; store() reads the server that the last start created.
	 */
	private static StubServer server;

	/** Starts the app in the city (as Cities does) and returns the index screen it opens. */
	static Activity startIn(String city) {
		// The server is started before the app, so the app's first requests are answered.
		server = StubServer.start();
		return Cities.startIn(city);
	}

	/** The stub server's store, as the app's requests left it. */
	static JSONObject store() {
		return server.store();
	}

	/** Opens the screen of the intent, once its requests are answered. */
	static Activity open(Intent intent) {
		return Cities.open(intent);
	}

	/** The intent of the screen that the activity opened last. */
	static Intent next(Activity activity) {
		return Cities.next(activity);
	}

	/** The screen that the activity opened last, opened. */
	static Activity opened(Activity activity, Class<?> screen) {
		Intent intent = next(activity);
		// Fails if the last started screen is not the expected one, before it is opened.
		org.junit.Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	static int count(Activity activity, int list) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		// A list with no adapter yet counts as empty, so a wait on a count can poll before the
		// data arrives.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	/** Row i of the list, as the list shows it. */
	static View row(AdapterView<?> list, int i) {
		// The row is built by the adapter rather than taken from the list's children, so rows not
		// laid out can still be read and tapped.
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Logs the seed's user in on the log-in screen that the activity opened; gives the screen opened next. */
	static Activity logIn(Activity activity) {
		// Page 0 with the seed's account.
		return logIn(activity, 0, "zhangsan", "123456");
	}

	/** Logs the account in on the page of the log-in screen that the activity opened; gives the screen opened next. */
	static Activity logIn(Activity activity, int page, String account, String password) {
		LandActivity land = (LandActivity) opened(activity, LandActivity.class);
		Login.logIn(land, page, account, password);
		// The log-in screen finishes once the log-in reply is handled; only then has it started
		// the next screen.
		Replies.await(land::isFinishing);
		return open(next(land));
	}

	/** Waits for the toast. */
	static void toast(String text) {
		// The toast follows a reply, so the test waits rather than reading once. Any latest toast
		// with the same text satisfies it.
		Replies.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
