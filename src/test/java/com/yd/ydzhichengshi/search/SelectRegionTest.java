package com.yd.ydzhichengshi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.beans.ApiRegionBeans;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The region picker: a zone of the city, or another city with its own app. */
@RunWith(RobolectricTestRunner.class)
public class SelectRegionTest {

	private YidongApplication app;

	@Before
	public void setUp() {
		StubServer.start();
		// As the start-up leaves it for the default city.
		app = YidongApplication.App;
		app.setRegion("合肥市-");
		app.localRegion = "合肥市-";
		app.setColor("#FF7F24");
		app.setAppid("20000001");
		app.setToken("t20000001");
	}

	/** Opens the picker as the home page's header does, and waits for the city's areas. */
	private SelectRegionActivity open() {
		SelectRegionActivity activity = Robolectric.buildActivity(SelectRegionActivity.class).setup().get();
		ListView left = (ListView) activity.findViewById(R.id.liftListView);
		Replies.await(() -> left.getAdapter().getCount() > 0);
		return activity;
	}

	@Test
	public void pickingAZoneReturnsTheRegion() {
		SelectRegionActivity activity = open();
		ListView left = (ListView) activity.findViewById(R.id.liftListView);
		ListView right = (ListView) activity.findViewById(R.id.rightListView);
		// "全部" first, then the areas; the first area's zones are shown.
		assertEquals(4, left.getAdapter().getCount());
		assertTrue(shadowOf(right).findIndexOfItemContainingText("稻香村") >= 0);

		shadowOf(left).clickFirstItemContainingText("庐阳区");
		shadowOf(right).clickFirstItemContainingText("逍遥津");

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("合肥市-庐阳区-逍遥津", shadow.getResultIntent().getStringExtra("REGION"));
		assertEquals("合肥市-庐阳区-逍遥津", app.getRegion());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pickingTheWholeCityOrAreaReturnsIt() {
		SelectRegionActivity activity = open();
		ListView right = (ListView) activity.findViewById(R.id.rightListView);
		shadowOf(right).clickFirstItemContainingText("全部");
		assertEquals("合肥市-蜀山区", shadowOf(activity).getResultIntent().getStringExtra("REGION"));

		activity = open();
		shadowOf((ListView) activity.findViewById(R.id.liftListView)).performItemClick(0);
		assertEquals("合肥市-", shadowOf(activity).getResultIntent().getStringExtra("REGION"));
		assertEquals("合肥市-", app.getRegion());
	}

	/** Opens "more cities" and taps the city's row in its letter list. */
	private void chooseFromMoreCities(SelectRegionActivity activity, String city) {
		activity.findViewById(R.id.more_city).performClick();
		Replies.await(() -> activity.moreCityPopWindow != null && activity.moreCityPopWindow.isShowing());
		ListView cities = (ListView) activity.moreCityPopWindow.getContentView().findViewById(R.id.country_lvcountry);
		for (int i = cities.getHeaderViewsCount(); i < cities.getAdapter().getCount(); i++) {
			if (city.equals(((ApiRegionBeans) cities.getAdapter().getItem(i)).getRegion())) {
				shadowOf(cities).performItemClick(i);
				return;
			}
		}
		throw new AssertionError(city + " is not in the list");
	}

	@Test
	public void choosingACityWithItsOwnAppSwitchesToThatApp() {
		SelectRegionActivity activity = open();
		chooseFromMoreCities(activity, "芜湖市");
		Replies.await(() -> activity.isFinishing());

		ShadowActivity shadow = shadowOf(activity);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("芜湖市", shadow.getResultIntent().getStringExtra("REGION"));
		assertEquals("芜湖市-", app.localRegion);
		assertEquals("10000002", app.getAccess_id());
		assertEquals("20000002", app.getAppid());
		assertEquals("芜湖市-", app.getStyleBean().getRegion());
	}

	@Test
	public void aCityWithoutAnAppOffersToJoin() {
		SelectRegionActivity activity = open();
		chooseFromMoreCities(activity, "蚌埠市");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该地区暂未开通服务，是否申请加盟", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("20000001", app.getAppid());
	}
}
