package com.yd.ydzhichengshi.local;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Assert;

import com.yd.ydzhichengshi.Cities;

import stubserver.StubServer;

/** The start of the local screens' tests, and the taps they share. */
final class LocalStart {

	/** Starts the stub server and runs the launcher's start chain, which fills the app's state. */
	static void launch() {
		// The server has to be up before the start chain sends its requests.
		StubServer.start();
		Cities.launch();
	}

	/** Checks that the activity opened the screen last, and returns the intent it used. */
	static Intent opened(Activity activity, Class<?> screen) {
		// Each call takes the next started intent off the queue, so calls check starts in order.
		// With none left, getComponent fails on null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Assert.assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the row of a list or grid as its own view does (the adapters set their listeners there). */
	static void tapRow(AdapterView<?> list, int row) {
		// A null convertView makes the adapter build a fresh row, with the listener it sets on
		// that row.
		View view = list.getAdapter().getView(row, null, list);
		view.performClick();
	}
}
