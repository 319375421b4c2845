package com.yd.ydzhichengshi.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.login.Login;

import stubserver.StubServer;

/** From the app's start to the personal centre, and the taps made there (shared by the user, wallet and mine tests). */
public class Centre {

	/** The stub server of the last start. */
	public static StubServer server;

	/** Starts the app and taps the bottom bar's last tab: a tourist's personal centre. */
	public static PersonalCenterActivity tourist() {
		// Each start brings up a fresh stub server, and the field keeps only the latest one.
		server = StubServer.start();
		Activity index = open(Cities.launch());
		return (PersonalCenterActivity) tap(index, R.id.menu4);
	}

	/** The seed's user 1001 logs in: the centre, the avatar, the log-in screen it opens; the centre that follows. */
	public static PersonalCenterActivity user() {
		return logIn(tourist(), "zhangsan", "123456");
	}

	/** The centre's user logs out (设置, 退出) and the seed's second user, 1002 (no phone bound), logs in. */
	public static PersonalCenterActivity secondUser(PersonalCenterActivity centre) {
		// 设置 opens the settings, whose 退出 logs out and returns to a tourist's centre.
		return logIn((PersonalCenterActivity) tap(tap(centre, R.id.pc_set), R.id.exit), "lisi", "222222");
	}

	/** Types the phone on the binding screen, asks for its code, types the code the server sent and submits. */
	public static void bindPhone(Activity binding, String phone) throws JSONException {
		((EditText) binding.findViewById(R.id.phone)).setText(phone);
		binding.findViewById(R.id.get_code).performClick();
		// The server writes each code to the store under its phone; the test reads it there, as no
		// SMS is sent.
		Replies.await(() -> server.store().optJSONObject("login_codes").has(phone));
		((EditText) binding.findViewById(R.id.code)).setText(server.store().getJSONObject("login_codes").getString(phone));
		binding.findViewById(R.id.submit).performClick();
		// The binding screen closes once the code has been accepted.
		Replies.await(binding::isFinishing);
	}

	/** Taps the centre's avatar and logs in as a user on the log-in screen; gives the centre it opens. */
	public static PersonalCenterActivity logIn(PersonalCenterActivity centre, String account, String password) {
		PersonalCenterActivity next = (PersonalCenterActivity) logIn(centre, 0, account, password);
		// The rebate shows only when the user's data has arrived, so an empty one means the centre
		// is not ready yet.
		Replies.await(() -> text(next, R.id.rebate).length() > 0);
		return next;
	}

	/** Taps the centre's avatar and logs in on the log-in screen's page (0 user, 1 merchant); gives the screen it opens. */
	public static Activity logIn(PersonalCenterActivity centre, int page, String account, String password) {
		LandActivity land = (LandActivity) tap(centre, R.id.icon_top1);
		Login.logIn(land, page, account, password);
		// The log-in screen closes after a successful log-in and then starts the next screen.
		Replies.await(land::isFinishing);
		return open(next(land));
	}

	/** Taps the view and opens the screen it started. */
	public static Activity tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return open(next(screen));
	}

	public static Activity open(Intent intent) {
		return Cities.build(intent);
	}

	/** The intent of the screen that the activity started last. */
	public static Intent next(Activity activity) {
		return Cities.next(activity);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Waits until the list has the number of rows. */
	public static AdapterView<?> rows(Activity activity, int id, int count) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
		// The adapter stays null until the list has been filled.
		Replies.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	/** Row i of the list, as its adapter makes it. */
	public static View row(AdapterView<?> list, int i) {
		// A fresh view is built each time, not the one attached to the list.
		return list.getAdapter().getView(i, null, list);
	}
}
