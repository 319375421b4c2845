package com.yd.ydzhichengshi.login;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.model.YidongApplication;

/** Steps the log-in tests share: the app's start, the log-in screen and its pages. */
public class Login {

	/** Runs the launcher's start chain, which sets the app's style, colour and region. */
	static void startApp() {
		// The index screen it opens is not looked at here.
		Cities.launch();
	}

	/** Opens LandActivity as the openers do: LOGING_CAT and person_enter of the page. */
	static LandActivity land(int page, int personEnter) {
		// The screen takes its page from LOGING_CAT and its label from person_enter as text, so
		// the resource id is turned into its string first.
		Intent intent = new Intent().putExtra("LOGING_CAT", page).putExtra("person_enter",
				YidongApplication.App.getString(personEnter));
		return open(LandActivity.class, intent);
	}

	static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs posted main-thread work, such as the pager moving to its page, before the test
		// looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The view of the pager's page (0 user, 1 merchant, 2 yellow pages). */
	public static View page(LandActivity land, int page) {
		// A FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". A
		// page that has not been created has no fragment, and getView then fails on null.
		Fragment fragment = land.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.vp + ":" + page);
		return fragment.getView();
	}

	/** Types the account and password on the page and taps 登录. */
	public static void logIn(LandActivity land, int page, String account, String password) {
		View view = page(land, page);
		((EditText) view.findViewById(R.id.account_et)).setText(account);
		((EditText) view.findViewById(R.id.pd_et)).setText(password);
		view.findViewById(R.id.login_bt).performClick();
	}

	/**
	 * Puts an account of one's own into the store's accounts (login_companies or login_stores): the
	 * seed's first one, with its password, under another uuid, secret and account name (a merchant's
	 * companyid is the uuid's number).
	 */
	public static void addAccount(JSONObject store, String accounts, String uuid, String account) {
		try {
			// Copied through its string form, so the puts below leave the seed entry as it was.
			JSONObject copy = new JSONObject(store.getJSONArray(accounts).getJSONObject(0).toString());
			// companyid is set only when the seed has one, and is the uuid without its first
			// character: uuid "c2005" gives secret "sc2005" and companyid "2005".
			store.getJSONArray(accounts).put(copy.put("uuid", uuid).put("secret", "s" + uuid).put("account", account)
					.putOpt("companyid", copy.has("companyid") ? uuid.substring(1) : null));
		} catch (JSONException e) {
			// A JSON error means the store is not shaped as expected; it is rethrown unchecked so
			// the tests need not declare it.
			throw new IllegalStateException(e);
		}
	}

	/** Types into the screen's field. */
	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The class name of the screen the activity started last, or null. */
	static String next(android.app.Activity activity) {
		// peek leaves the intent queued, unlike getNextStartedActivity, so a later check can still
		// take it.
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}
}
