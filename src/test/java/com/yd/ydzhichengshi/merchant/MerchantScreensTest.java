package com.yd.ydzhichengshi.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.baidu.mapapi.MapView;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.MerchantMapActivity;
import com.yd.ydzhichengshi.activity.MerchantsActivity;
import com.yd.ydzhichengshi.activity.SignUpActivity;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.MapBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The merchant centre's screens open as their openers open them and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {

	@Before
	public void setUp() throws Exception {
		StubServer s = StubServer.start();
		// As the start-up in 合肥市 and BusinessFragment's log-in of merchant shop01 leave it.
		YidongApplication.App.setColor("#FF7F24");
		YidongApplication.App.setRegion("合肥市-");
		YidongApplication.App.setStyleBean((LoadingBean) new JsonObjectParse("{\"style\":\"1\"}", LoadingBean.class).getObj());
		YidongApplication.App.setBsBean((BussinessBean) new JsonObjectParse(
				s.find("login_companies", "uuid", "c2001").toString(), BussinessBean.class).getObj());
	}

	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(screen, intent);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the activity started last. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return open(screen, intent);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aMerchantsDetailShowsItAndOpensItsRouteAndMap() throws Exception {
		MapBean merchant = (MapBean) new JsonObjectParse("{\"title\":\"合肥好味餐厅\",\"address\":\"长江西路100号\","
				+ "\"phone\":\"0551-1234567\",\"memo\":\"<b>徽菜</b>\"}", MapBean.class).getObj();
		Activity detail = open(MerchantsActivity.class, new Intent().putExtra("clickedBean", merchant));
		assertEquals("合肥好味餐厅", text(detail, R.id.name));
		assertEquals("电话: 0551-1234567", text(detail, R.id.tel_txt));

		detail.findViewById(R.id.route).performClick();
		Activity route = next(detail);
		assertEquals("地址: 长江西路100号", text(route, R.id.address));
		assertTrue(detail.isFinishing());

		Activity map = open(MerchantMapActivity.class, "latitude", "31.86", "longtitude", "117.28", "cname", "合肥好味餐厅");
		assertFalse(map.isFinishing());
		// The merchant's marker beside the own position.
		assertEquals(2, ((MapView) map.findViewById(R.id.bmapView)).getOverlays().size());
	}
}
