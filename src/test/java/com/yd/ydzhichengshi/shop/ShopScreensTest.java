package com.yd.ydzhichengshi.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessInviteActivity;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.LoadingLocationActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.activity.PhotosActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.beans.LifeBean;

import stubserver.StubServer;

/** The shop screens open from their openers and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the row of the list's adapter, whose own listener opens the next screen, and opens that. */
	private static <T extends Activity> T tapRow(Activity activity, int list, int row, Class<T> next) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		view.getAdapter().getView(row, null, view).performClick();
		return open(activity, next);
	}

	/** Opens the screen that the activity started last, with its intent. */
	private static <T extends Activity> T open(Activity activity, Class<T> next) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}

	/** Opens the shop 2001 from the list and waits for its detail, products and comments. */
	private CatDetailActivity openShop() {
		ShopDetailActivity list = ShopStart.shopList();
		AdapterView<?> shops = (AdapterView<?>) list.findViewById(R.id.listview);
		int row = 0;
		while (!((LifeBean) shops.getAdapter().getItem(row)).getCompanyid().equals("2001")) {
			row++;
		}
		CatDetailActivity shop = tapRow(list, R.id.listview, row, CatDetailActivity.class);
		AdapterView<?> products = (AdapterView<?>) shop.findViewById(R.id.lv_produc);
		Replies.await(() -> text(shop, R.id.num).equals("2条") && products.getAdapter() != null
				&& text(shop, R.id.shop_pic_num).equals("3"));
		return shop;
	}

	@Test
	public void aShopShowsItsDetailProductsAndComments() {
		CatDetailActivity shop = openShop();
		assertEquals("合肥好味餐厅", text(shop, R.id.shop_name));
		assertEquals("商家地址：合肥市蜀山区长江西路100号", text(shop, R.id.address));
		assertEquals("中餐", text(shop, R.id.classify));
		AdapterView<?> products = (AdapterView<?>) shop.findViewById(R.id.lv_produc);
		assertEquals(2, products.getAdapter().getCount());
		// Only the running activity is listed.
		assertEquals(1, ((AdapterView<?>) shop.findViewById(R.id.lv_activity)).getAdapter().getCount());
		Replies.await(() -> text(shop, R.id.rate).equals("85%"));
	}

	@Test
	public void aCouponOfTheShopOpensWithItsDetail() {
		LifeCouponDetailActivity coupon = tapRow(openShop(), R.id.lv_coupon, 0, LifeCouponDetailActivity.class);
		assertEquals("好味餐厅代金券", text(coupon, R.id.title_sub));
		assertEquals("50元", text(coupon, R.id.tv_connum));
		assertEquals("2015-06-01——2015-12-31", text(coupon, R.id.limit));
	}

	@Test
	public void theShopsPhotosAndQrCodeOpenFromItsDetail() {
		CatDetailActivity shop = openShop();
		shop.findViewById(R.id.shop_pic).performClick();
		PhotosActivity photos = open(shop, PhotosActivity.class);
		Replies.await(() -> text(photos, R.id.num).equals("1/3"));

		shop.findViewById(R.id.xq_business_qrcode).performClick();
		assertEquals("商家编号：2001", text(open(shop, BusinessInviteActivity.class), R.id.title));
	}

	@Test
	public void aShopsDesktopShortcutLoadsTheAppAndOpensTheShop() {
		StubServer.start();
		// As the shortcut that the detail's "桌面" adds starts it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingLocationActivity.class);
		intent.putExtra("tName", "合肥好味餐厅").putExtra("tId", "2001");
		LoadingLocationActivity loading = Robolectric.buildActivity(LoadingLocationActivity.class, intent).setup().get();
		Replies.await(() -> loading.isFinishing());
		// The shop's detail, over the index screen.
		CatDetailActivity shop = open(loading, CatDetailActivity.class);
		assertEquals(LocalHomePageActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent()
				.getClassName());
		Replies.await(() -> text(shop, R.id.shop_name).equals("合肥好味餐厅"));
	}
}
