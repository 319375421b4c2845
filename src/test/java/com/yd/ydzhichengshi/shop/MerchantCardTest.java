/*
 * Tests the merchant card that a shop's detail opens, and the map the card opens. Both tests reach
 * the card through card(), which starts a new server via shopList and opens the first listed
 * shop's detail. The route and dial checks read intents the card started. The map test sets the
 * device's location before building anything, so the map can centre on it. It then drops the
 * network to check that the map refuses to open.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.ShopStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.MerchantMapActivity;
import com.yd.ydzhichengshi.activity.MerchantsActivity;
import com.yd.ydzhichengshi.activity.SearchRouteActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;

/** A merchant's card (MerchantsActivity) from its detail, and the merchant and myself on the map. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCardTest {

	/** The card of 合肥好味餐厅 (2001), from the shop list's first row, its detail's name. */
	private static MerchantsActivity card() {
		ShopDetailActivity list = shopList();
		// tapRow is used because the list's rows carry their own click listeners; the first row is
		// shop 2001.
		tapRow((AdapterView<?>) list.findViewById(R.id.listview), 0);
		CatDetailActivity shop = open(list, CatDetailActivity.class);
		Replies.await(() -> text(shop, R.id.shop_name).equals("合肥好味餐厅"));
		// Tapping the shop's name on the detail starts the merchant card.
		shop.findViewById(R.id.shop_name).performClick();
		return open(shop, MerchantsActivity.class);
	}

	@Test
	public void theCardShowsTheMerchantAndDialsOrPlansTheRoute() {
		MerchantsActivity card = card();
		assertEquals("合肥好味餐厅", text(card, R.id.name));
		assertEquals("地址: 合肥市蜀山区长江西路100号", text(card, R.id.address));
		assertEquals("电话: 0551-65550001", text(card, R.id.tel_txt));

		card.findViewById(R.id.tel).performClick();
		// The phone button starts a dial intent rather than a call, so no confirmation dialog is
		// involved.
		Intent dial = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0551-65550001", dial.getDataString());

		card.findViewById(R.id.route).performClick();
		SearchRouteActivity route = open(card, SearchRouteActivity.class);
		assertEquals("地址: 合肥市蜀山区长江西路100号", text(route, R.id.address));
		assertEquals("经度: 117.28  纬度: 31.86", text(route, R.id.location));
		// Opening the route planner also finishes the card.
		assertTrue(card.isFinishing());
	}

	@Test
	public void theMapShowsTheMerchantNearMeAndItsPinAsksForAMapApp() {
		// Puts the device a little north-east of the merchant (31.86, 117.28). A map centre
		// latitude of 31862000 micro-degrees then shows the map centred on the device, not on the
		// merchant.
		locate(31.8620, 117.2820);
		MerchantsActivity card = card();
		card.findViewById(R.id.address).performClick();
		MerchantMapActivity map = open(card, MerchantMapActivity.class);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		// Centred on my own position.
		Replies.await(() -> view.getWidth() > 0 && view.getMapCenter().getLatitudeE6() == 31862000);
		// GeoPoint takes micro-degrees, so the merchant's 31.86 and 117.28 become 31860000 and
		// 117280000; toPixels turns that point into screen coordinates on the laid-out map.
		Point pin = view.getProjection().toPixels(new GeoPoint(31860000, 117280000), null);
		// Taps just above the projected point so the touch lands on the merchant's pin. With no
		// map app installed, the pin only toasts.
		touch(view, pin.x, pin.y - 5);
		assertEquals("没有安装地图，请先安装地图", ShadowToast.getTextOfLatestToast());

		// Offline, the map closes at once.
		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection at all.
		shadowOf(net).setActiveNetworkInfo(null);
		card.findViewById(R.id.address).performClick();
		MerchantMapActivity offline = open(card, MerchantMapActivity.class);
		// The offline map finishes as soon as it is built and toasts the net_error string.
		assertTrue(offline.isFinishing());
		assertEquals(map.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
	}
}
