package com.yd.ydzhichengshi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until the stub server's replies have been handled.
 */
public class Replies {

	/** Idles the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before the condition is checked, so replies already posted are
			// handled first.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked after the condition, so a condition that holds on the last
			// pass still succeeds.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the replies did not come in time");
			}
			try {
				// A pause of 20 ms per pass leaves the request threads time to run.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
