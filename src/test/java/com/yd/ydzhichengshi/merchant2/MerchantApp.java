package com.yd.ydzhichengshi.merchant2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.login.Login;

import stubserver.StubServer;

/** The app from its launcher to the merchant's log-in page and centre, and the taps on the way. */
class MerchantApp {

	/**
	 * Set anew by each landing(). Tests read its store after the app has written to it.
	 */
	static StubServer server;

	/** Starts the app on a fresh store and opens the merchant log-in from the index screen's "+". */
	static LandActivity landing() {
		// Each start gets its own server. Accounts added in one test therefore never reach the
		// next.
		server = StubServer.start();
		Activity index = open(Cities.launch());
		index.findViewById(R.id.menuadd).performClick();
		// The "+" opens a pop-up window, not a screen. The merchant entry is found in that
		// window's content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.business).performClick();
		return (LandActivity) next(index);
	}

	/** Logs merchant shop01 in on the log-in page and gives the merchant centre that opens. */
	static Activity centre() {
		return centre(landing(), "shop01");
	}

	/** The same for a merchant of one's own beside shop01 (shop03, uuid c2003, company 2003). */
	static Activity secondCentre() {
		LandActivity land = landing();
		Login.addAccount(server.store(), "login_companies", "c2003", "shop03");
		return centre(land, "shop03");
	}

	private static Activity centre(LandActivity land, String account) {
		Login.logIn(land, 1, account, "654321");
		// The log-in page starts the centre only once it is finishing, so the centre is taken
		// after that.
		Replies.await(land::isFinishing);
		return next(land);
	}

	static Activity open(Intent intent) {
		return Cities.build(intent);
	}

	/** Opens the screen that the activity started last, once it has started one. */
	static Activity next(Activity from) {
		// Waits because the screen may start only after a server reply. It peeks first because
		// getNextStartedActivity removes the intent it returns.
		Replies.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Taps the view and opens the screen that the tap starts. */
	static Activity tap(Activity on, int id) {
		on.findViewById(id).performClick();
		return next(on);
	}

	/** Gives the caller the result of the form, once the form has finished, as Android does. */
	static void back(Activity caller, Activity form) {
		Replies.await(form::isFinishing);
		shadowOf(caller).receiveResult(form.getIntent(), shadowOf(form).getResultCode(),
				shadowOf(form).getResultIntent());
	}

	/** Types the texts into the form's fields (id, text, ...), taps 保存 and gives the caller the result. */
	static void save(Activity caller, Activity form, Object... fields) {
		// Fields come in id, text pairs. An odd count runs past the array, and a swapped pair
		// fails its cast.
		for (int i = 0; i < fields.length; i += 2) {
			type(form, (Integer) fields[i], (String) fields[i + 1]);
		}
		form.findViewById(R.id.commit).performClick();
		back(caller, form);
	}

	static void type(Activity on, int id, String text) {
		((EditText) on.findViewById(id)).setText(text);
	}

	static String text(Activity on, int id) {
		return ((TextView) on.findViewById(id)).getText().toString();
	}

	/** The row's touch: a move of dx pixels between down and up (0 is a tap). */
	static void touch(View row, float dx) {
		// Down at x 100, up at x 100 - dx. For example, dx 50 lifts at x 50, a move of 50 pixels
		// to the left.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100 - dx, 10, 0));
	}

	static View row(Activity on, int i) {
		ListView list = (ListView) on.findViewById(R.id.listview);
		// Builds a new view for position i from the adapter rather than taking the list's child.
		return list.getAdapter().getView(i, null, list);
	}

	/** The texts of the list's rows, once it has as many rows. */
	static String rows(Activity on, int count) {
		ListView list = (ListView) on.findViewById(R.id.listview);
		// Waits for exactly count rows. A list that holds more never ends the wait.
		Replies.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		// Fails when the list is hidden, even if its adapter holds the rows.
		assertTrue(list.isShown());
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < count; i++) {
			sb.append(Cities.texts(adapter.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}
}
