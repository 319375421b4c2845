/*
 * Drives the home screen's bottom bar through the HomeApp helpers. Tabs one to three open their
 * sections. Tab four and the "+" pop-up change with who is logged in: nobody, a user, a merchant
 * or a yellow-page account. The yellow-page log-in entry depends on the national style the stub
 * server returns. Each tap is checked through the intent it started, taken with next and compared
 * by screen name.
 */
package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.home.HomeApp.home;
import static com.yd.ydzhichengshi.home.HomeApp.next;
import static com.yd.ydzhichengshi.home.HomeApp.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The bottom bar of the index screens: its tabs and its "+" pop-up, by role. */
@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

	/** Taps "+" and then the pop-up's entry. */
	private static void add(Activity screen, int entry) {
		// The pop-up exists only after "+" has been tapped, so the entry is looked up in its
		// content view afterwards.
		screen.findViewById(R.id.menuadd).performClick();
		HomeApp.popup().getContentView().findViewById(entry).performClick();
	}

	@Test
	public void theTabsOpenTheirSectionsAndTheLastOneByRole() {
		LocalHomePageActivity home = home();
		// The first tab leaves the home screen open, while the second finishes it, so the order of
		// the isFinishing checks matters.
		home.findViewById(R.id.menu1).performClick();
		assertEquals("FoundActivity", screen(next(home)));
		assertFalse(home.isFinishing());
		home.findViewById(R.id.menu2).performClick();
		Intent circle = next(home);
		assertEquals("CircleActivity", screen(circle));
		assertEquals("社区论坛", circle.getSerializableExtra("name"));
		// The circle screen gets its title and a one-element list as extras.
		assertEquals(1, ((ArrayList<?>) circle.getSerializableExtra("data")).size());
		assertTrue(home.isFinishing());
		home.findViewById(R.id.menu3).performClick();
		assertEquals(101, next(home).getIntExtra("show", 0));

		// Tapped with nobody logged in, the fourth tab opens the personal centre. After each
		// log-in it opens the centre of that role instead.
		home.findViewById(R.id.menu4).performClick();
		assertEquals("PersonalCenterActivity", screen(next(home)));
		HomeApp.logInYellow();
		home.findViewById(R.id.menu4).performClick();
		assertEquals("YellowCenterActivity", screen(next(home)));
		HomeApp.logInMerchant();
		home.findViewById(R.id.menu4).performClick();
		assertEquals("BusinessCenterActivity", screen(next(home)));
		HomeApp.logInUser();
		home.findViewById(R.id.menu4).performClick();
		assertEquals("PersonalCenterActivity", screen(next(home)));
		assertEquals(4, YidongApplication.App.which);
	}

	@Test
	public void plusOffersTheLogInsToATouristAndThePostsOfTheRoleAfterLogIn() {
		LocalHomePageActivity home = home();
		// A tourist's pop-up offers the log-ins. The user entry opens LandActivity with category 0
		// and the 个人 label.
		add(home, R.id.user);
		Intent land = next(home);
		assertEquals("LandActivity", screen(land));
		assertEquals(0, land.getIntExtra("LOGING_CAT", -1));
		assertEquals("个人", land.getStringExtra("person_enter"));

		// Back on the same screen after logging in, "+" offers the user's posts.
		HomeApp.logInUser();
		add(home, R.id.addjiao);
		Intent post = next(home);
		assertEquals("PostCircleActivity", screen(post));
		assertEquals(1, post.getIntExtra("position", -1));
		assertEquals("202", post.getStringExtra("eventid"));

		// The previous role's bean is cleared before the next log-in, so the same screen moves
		// from one role to the next.
		YidongApplication.App.setCurrentBean(null);
		HomeApp.logInMerchant();
		add(home, R.id.addcoupon);
		Intent coupon = next(home);
		assertEquals("BusinessUpdateYHQActivity", screen(coupon));
		assertEquals("0", coupon.getStringExtra("sate"));

		YidongApplication.App.setBsBean(null);
		HomeApp.logInYellow();
		add(home, R.id.addping);
		assertEquals("YCCommentsActivity", screen(next(home)));
	}

	@Test
	public void theYellowPageLogInIsOfferedOnlyInChina() throws JSONException {
		LocalHomePageActivity home = home();
		home.findViewById(R.id.menuadd).performClick();
		View yellow = HomeApp.popup().getContentView()
				.findViewById(R.id.yellow);
		assertEquals(View.VISIBLE, yellow.getVisibility());

		// Changes the stub server's stored style of the first app to a non-Chinese national code
		// before a fresh start.
		HomeApp.server().store().getJSONArray("apps").getJSONObject(0).getJSONObject("style").put("national", "HK");
		// A new launch and home screen are needed because the first screen was built with the
		// style from the earlier start.
		LocalHomePageActivity other = HomeApp.loaded((LocalHomePageActivity) HomeApp.open(HomeApp.launch()));
		other.findViewById(R.id.menuadd).performClick();
		yellow = HomeApp.popup().getContentView().findViewById(R.id.yellow);
		assertEquals(View.GONE, yellow.getVisibility());
	}
}
