/*
 * Three flows run through FromStart's helpers. next(screen, class) opens the started screen as
 * that class, and tapRow, count, text and type act on views by id. The coupon list is opened from
 * a MoreActivity built on its own. Cash on delivery is reached from a logged-in user's unpaid
 * orders. A merchant account and a favourite are added to the stub server's store before the
 * merchant logs in.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.FromStart.count;
import static com.yd.ydzhichengshi.shop.FromStart.next;
import static com.yd.ydzhichengshi.shop.FromStart.tapRow;
import static com.yd.ydzhichengshi.shop.FromStart.text;
import static com.yd.ydzhichengshi.shop.FromStart.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.BusinessCenterCollectionActivity;
import com.yd.ydzhichengshi.activity.CashOnDeiveryActivity;
import com.yd.ydzhichengshi.activity.CouponDetailActivity;
import com.yd.ydzhichengshi.activity.CouponListActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.activity.MoreActivity;
import com.yd.ydzhichengshi.activity.MyOrderActivity;
import com.yd.ydzhichengshi.activity.OrderListActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.login.Login;
import com.yd.ydzhichengshi.user.Centre;

/** The coupon list of 更多, cash on delivery of an order, a merchant's favourite shop. */
@RunWith(RobolectricTestRunner.class)
public class CouponsOrdersAndFavouritesTest {

	/** 更多's 优惠券 lists the city's coupons; a coupon opens with its fields. */
	@Test
	public void theCouponListShowsTheCitysCouponsAndOpensOne() {
		// Centre.tourist() runs before MoreActivity is built directly.
		Centre.tourist();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.preferential_lay).performClick();
		CouponListActivity list = next(more, CouponListActivity.class);
		// The coupons arrive with a reply, so the test waits for both rows before reading them.
		Replies.await(() -> count(list, R.id.listview) == 2);
		AdapterView<?> coupons = (AdapterView<?>) list.findViewById(R.id.listview);
		// The first row's limit field shows the validity period.
		assertEquals("2015-06-01至2015-12-31", text(coupons.getAdapter().getView(0, null, coupons), R.id.limit));
		tapRow(list, R.id.listview, 1);
		CouponDetailActivity coupon = next(list, CouponDetailActivity.class);
		assertEquals("优惠券", text(coupon, R.id.head_title));
		assertEquals("包公园茶社二十元券", text(coupon, R.id.title));
		// The detail screen fills its title, name and quantity from the tapped coupon.
		assertEquals("数量:80", text(coupon, R.id.num));
	}

	/** 货到付款 of an unpaid order checks the contact, the phone's form and the address. */
	@Test
	public void cashOnDeliveryChecksThePhone() {
		PersonalCenterActivity centre = Centre.user();
		centre.findViewById(R.id.rl_pc_theorder).performClick();
		MyOrderActivity orders = next(centre, MyOrderActivity.class);
		orders.findViewById(R.id.short_message).performClick();
		OrderListActivity unpaid = next(orders, OrderListActivity.class);
		Replies.await(() -> count(unpaid, R.id.listview) == 2);
		AdapterView<?> rows = (AdapterView<?>) unpaid.findViewById(R.id.listview);
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.pay).performClick();
		// The pay button's pop-up offers cash on delivery alongside the other ways to pay.
		shadowOf(unpaid.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cash_on_delivery)
				.performClick();
		CashOnDeiveryActivity cash = next(unpaid, CashOnDeiveryActivity.class);
		type(cash, R.id.username, "张三");
		type(cash, R.id.call, "abc");
		type(cash, R.id.address, "合肥市蜀山区");
		cash.findViewById(R.id.confirm).performClick();
		// A phone that is not a number gets the same toast as an empty one, and the form stays
		// open.
		assertEquals("请输入联系电话!", ShadowToast.getTextOfLatestToast());
		type(cash, R.id.call, "13800000001");
		cash.findViewById(R.id.confirm).performClick();
		// With a valid phone, confirm shows the delivery toast.
		assertEquals("请静候货物上门!", ShadowToast.getTextOfLatestToast());
	}

	/** A merchant of one's own gets its favourite shop, not shop01's; it opens the product. */
	@Test
	public void aMerchantsFavouriteShopOpensTheProduct() throws Exception {
		LocalHomePageActivity home = FromStart.home();
		// The merchant's login is added to the store before logging in, so the log-in can find it.
		Login.addAccount(FromStart.server.store(), "login_companies", "c2003", "shop03");
		// The favourite is put into the store before the list is loaded, so it is part of the
		// merchant's reply.
		FromStart.server.store().getJSONArray("merchant_favs").put(new JSONObject().put("companyid", "2003")
				.put("kind", "Shop").put("infoid", "5003").put("title", "庐州烤鸭")
				.put("createdate", "2015-06-07 09:00:00").put("userface", ""));
		home.findViewById(R.id.menuadd).performClick();
		// menuadd shows a pop-up, and its business entry leads to the log-in screen.
		shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.business)
				.performClick();
		BusinessCenterActivity centre = next(FromStart.logIn(home, 1, "shop03", "654321"),
				BusinessCenterActivity.class);
		centre.findViewById(R.id.rl_collection).performClick();
		BusinessCenterCollectionActivity favourites = next(centre, BusinessCenterCollectionActivity.class);
		favourites.findViewById(R.id.already_rl).performClick();
		// Only the one favourite added for this merchant is listed; any other merchant's are left
		// out.
		Replies.await(() -> count(favourites, R.id.listview1) == 1);
		tapRow(favourites, R.id.listview1, 0);
		ProductActivity product = next(favourites, ProductActivity.class);
		assertEquals("庐州烤鸭", text(product, R.id.product_name));
		// The name is shown at once, but the price comes with a later reply, so it is awaited.
		Replies.await(() -> text(product, R.id.product_price).equals("¥ 45"));
		assertEquals("总库存: 30", text(product, R.id.product_stock));
		assertEquals("合肥庐州烤鸭店", text(product, R.id.product_shop));
	}
}
