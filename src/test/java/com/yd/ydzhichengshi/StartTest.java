/*
 * Runs the launcher against the stub server. The test checks what the start chain has stored in
 * the shared application object and which screen it opens next.
 */
package com.yd.ydzhichengshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.yd.ydzhichengshi.activity.LoadingActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		// Each test starts the stub server first, so the launcher's requests get replies.
		StubServer.start();
	}

	@Test
	public void launcherRunsTheStartChainAndOpensTheIndex() {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		// Idles the main looper until the launcher has started its next screen, and fails after
		// ten seconds.
		Replies.await(() -> shadow.peekNextStartedActivity() != null);

		// Every value below is read from the application object that the start chain filled in.
		// The region keeps its trailing "-" as stored.
		YidongApplication app = YidongApplication.App;
		assertEquals("10000001", app.getAccess_id());
		assertEquals("20000001", app.getAppid());
		assertEquals("CHINA", app.getStyleBean().getNational());
		assertEquals("合肥市-", app.getRegion());
		assertFalse(app.getShop().isEmpty());
		Intent next = shadow.getNextStartedActivity();
		assertEquals(LocalHomePageActivity.class.getName(), next.getComponent().getClassName());
	}
}
