/*
 * Checks that the start picks its index screen from the layout value in the first app's style.
 * Each put changes the seeded store in place, and launch() reruns the start chain against it.
 */
package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.home.HomeApp.screen;
import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's choice of index screen by the layout of the region's app. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void theStartOpensTheIndexScreenOfTheAppsLayout() throws JSONException {
		JSONObject style = HomeApp.server().store().getJSONArray("apps").getJSONObject(0).getJSONObject("style");
		style.put("layout", "4");
		assertEquals("SearchActivity", screen(HomeApp.launch()));
		style.put("layout", "2");
		assertEquals("LifeIndexActivity", screen(HomeApp.launch()));
		style.put("layout", "3|19");
		assertEquals("Lindex19Activity", screen(HomeApp.launch()));
	}
}
