package com.yd.ydzhichengshi.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.login.Login;

import stubserver.StubServer;

/** Steps the mine tests share: the app's start, the personal centre after log-in, taps and texts. */
class Mine {

	/** The stub server, its store as the test's steps have left it. */
	static StubServer server;

	/**
	 * Starts the app, opens 我的 on the index's bottom bar, taps the tile, logs in as zhangsan on the
	 * log-in screen that the tile opens (unless logged in already), and taps the tile again on the
	 * personal centre the log-in returns to: gives the screen that the tile opens.
	 */
	static Activity fromCentre(int tile) {
		// Each start gets its own server and store.
		server = StubServer.start();
		Activity index = open(Cities.launch());
		Activity centre = tap(index, R.id.menu4);
		Activity opened = tap(centre, tile);
		// A tile that needs no log-in, or a user still logged in, opens its screen directly.
		if (!(opened instanceof LandActivity)) {
			return opened;
		}
		LandActivity land = (LandActivity) opened;
		Login.logIn(land, 0, "zhangsan", "123456");
		Replies.await(land::isFinishing);
		// The log-in returns to a new personal centre, and the tile is tapped again on that one.
		return tap(next(land), tile);
	}

	static Activity open(Intent intent) {
		return Cities.build(intent);
	}

	/** Opens the screen that the activity started last. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once without waiting. Use it only after steps that start the screen before they
		// return.
		if (intent == null) {
			throw new AssertionError("no screen was opened");
		}
		return open(intent);
	}

	/** Taps the view and opens the screen the tap started. */
	static Activity tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return next(activity);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(View parent, int id, String text) {
		((EditText) parent.findViewById(id)).setText(text);
	}

	/** The pop-up window shown last. */
	static View popup() {
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// null when no pop-up has been shown yet.
		return window == null ? null : window.getContentView();
	}

	/** The row's view, as the list's adapter makes it. */
	static View row(AdapterView<?> list, int i) {
		// A new view for position i, made by the adapter rather than taken from the list's
		// children.
		return ((ListAdapter) list.getAdapter()).getView(i, null, (ViewGroup) list);
	}

	/** The texts of the list's rows, one line a row. */
	static String rows(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// A list without an adapter yet gives an empty string.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			sb.append(Cities.texts(row(list, i))).append('\n');
		}
		return sb.toString();
	}

	static String awaitRows(AdapterView<?> list, String expected) {
		Replies.await(() -> rows(list).contains(expected));
		// Read again after the wait, so the whole list is returned, not only the matching row.
		return rows(list);
	}
}
