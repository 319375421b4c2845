package com.yd.ydzhichengshi.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.login.Login;

/** The merchant centre as a merchant reaches it: the app's start, "+" → 商户, the log-in page. */
class Centre {

	/** Starts the app, logs the merchant in on the log-in screen it opens and opens the centre. */
	static BusinessCenterActivity logIn(String account, String password) {
		Activity home = open(Cities.launch());
		home.findViewById(R.id.menuadd).performClick();
		// The "+" opens a popup; its 商户 item leads to the log-in.
		popup().getContentView().findViewById(R.id.business).performClick();
		LandActivity land = (LandActivity) open(next(home));
		// 1 selects the merchant page of the log-in, the same value as the LOGING_CAT extra that
		// 切换账号 sends.
		Login.logIn(land, 1, account, password);
		// Waits until the log-in has finished, so the centre's intent is there to be read.
		Replies.await(land::isFinishing);
		return (BusinessCenterActivity) open(next(land));
	}

	/** Opens the screen of the intent, as the system does. */
	static Activity open(Intent intent) {
		Activity activity = Cities.build(intent);
		// Runs the main looper's pending tasks, so the screen's start-up work is done before it is
		// returned.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the view and opens the screen that the tap started. */
	static Activity tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return open(next(activity));
	}

	/** The intent of the screen that the activity started last. */
	static Intent next(Activity activity) {
		return Cities.next(activity);
	}

	/**
	 * The latest popup of the whole app, which may belong to an earlier screen. Null until one has
	 * been shown, which is why callers that wait check for null.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
