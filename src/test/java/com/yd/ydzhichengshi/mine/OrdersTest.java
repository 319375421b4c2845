/*
 * Tests reach the order screens from the personal centre, logging in through Mine.fromCentre
 * against the stub server it starts. They drive taps, pop-ups and form fields, and check the rows,
 * totals, toasts and the server's store. setUp empties Keys.DEFAULT_PARTNER before each test so
 * that orders() can wait for a reply to fill it again. tearDown clears PayTask's paid flag so one
 * test's payment outcome does not carry into the next. Most tests begin with orders(), which
 * returns once both the unpaid rows and the partner value have arrived.
 */
package com.yd.ydzhichengshi.mine;

import static com.yd.ydzhichengshi.mine.Mine.awaitRows;
import static com.yd.ydzhichengshi.mine.Mine.fromCentre;
import static com.yd.ydzhichengshi.mine.Mine.next;
import static com.yd.ydzhichengshi.mine.Mine.popup;
import static com.yd.ydzhichengshi.mine.Mine.row;
import static com.yd.ydzhichengshi.mine.Mine.rows;
import static com.yd.ydzhichengshi.mine.Mine.tap;
import static com.yd.ydzhichengshi.mine.Mine.text;
import static com.yd.ydzhichengshi.mine.Mine.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.Keys;
import com.yd.ydzhichengshi.activity.OrderListActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.user.Centre;

/** The user's orders, their payment, review and cancel, and the cart's checkout. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * The partner is emptied so that orders() waits for the first reply to set it; a value kept
	 * from an earlier test would let that wait pass at once, before the pay buttons have what they
	 * need.
	 */
	@Before
	public void setUp() {
		// As a fresh start of the app: the Alipay account comes with the order list's first reply.
		Keys.DEFAULT_PARTNER = "";
	}

	@After
	public void tearDown() {
		// The payment test turns the flag on part way through, and without this reset later online
		// payments would succeed from the start.
		PayTask.setPaidForTest(false);
	}

	/** 我的订单 → 订单列表, as it is once its replies are in. */
	private static OrderListActivity orders() {
		// fromCentre ends on 我的订单, and short_message there opens the order list; the cast fails if
		// any other screen opened.
		OrderListActivity a = (OrderListActivity) tap(fromCentre(R.id.rl_pc_theorder), R.id.short_message);
		// The wait ends only when both have arrived: the partner value from the reply, and at
		// least one unpaid row.
		Replies.await(() -> Keys.DEFAULT_PARTNER.length() > 0 && list(a).getAdapter().getCount() > 0);
		return a;
	}

	/**
	 * This takes any Activity, so the same lookup serves the second user's list and the list
	 * opened after checkout as well as OrderListActivity.
	 */
	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/**
	 * Toasts follow server replies, so this polls until the latest one matches. An earlier toast
	 * with other text keeps the wait going.
	 */
	private static void awaitToast(String text) {
		Replies.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The unpaid, paid and done orders with their totals; another user has none. */
	@Test
	public void theOrderListShowsTheOrdersByState() {
		OrderListActivity a = orders();
		// rows joins each row's texts with spaces and ends every row with a newline; the first tab
		// lists only the 待付款 orders.
		assertEquals("订单号：D201506010001 待付款 招牌火锅套餐 ￥176.00 取消订单 付款 \n"
				+ "订单号：D201506040004 待付款 奶茶两杯 ￥24.00 取消订单 付款 \n", rows(list(a)));
		// The total covers the shown tab: 176.00 + 24.00 = 200.0.
		assertEquals("200.0元", text(a, R.id.total_price_txt));
		a.findViewById(R.id.already_rl).performClick();
		// Switching tabs reloads from the server, so awaitRows waits for a word of the expected
		// row before comparing.
		assertEquals("订单号：D201506020002 已付款 手工水饺 ￥36.00 评价 \n", awaitRows(list(a), "水饺"));
		a.findViewById(R.id.has_rl).performClick();
		assertEquals("订单号：D201506030003 已完成 酸菜鱼 ￥58.00 评价 \n", awaitRows(list(a), "酸菜鱼"));
		// On the done tab the total follows the single 58.00 row.
		assertEquals("58.0元", text(a, R.id.total_price_txt));

		// A new start, where the user is still logged in.
		Activity hers = tap(tap(Centre.secondUser(Centre.tourist()), R.id.rl_pc_theorder), R.id.short_message);
		// An empty list has no text to wait for, so settle lets the replies finish before checking
		// that no rows are shown.
		Cities.settle();
		assertEquals("", rows(list(hers)));
	}

	/** 预约 takes a booking; online pay signs the order for Alipay and, paid, tells the server. */
	@Test
	public void payingAnOrderOnlineReportsItPaid() throws Exception {
		OrderListActivity a = orders();
		// Row 0 is the first unpaid order, D201506010001. Its pay button shows a pop-up of ways to
		// pay.
		row(list(a), 0).findViewById(R.id.pay).performClick();
		popup().findViewById(R.id.reserve_consume).performClick();
		Activity reserve = next(a);
		View fields = reserve.getWindow().getDecorView();
		type(fields, R.id.username, "张三");
		type(fields, R.id.call, "13800000001");
		reserve.findViewById(R.id.confirm).performClick();
		// With the booking time still empty, confirm only shows this toast and the form stays
		// open.
		assertEquals("请输入到店时间!", ShadowToast.getTextOfLatestToast());
		type(fields, R.id.booktime, "6月10日 18:00");
		reserve.findViewById(R.id.confirm).performClick();
		// Once all three fields are filled, confirm finishes the booking form.
		assertTrue(reserve.isFinishing());

		row(list(a), 0).findViewById(R.id.pay).performClick();
		popup().findViewById(R.id.online_pay).performClick();
		// While PayTask's test flag is false, online pay ends in this failure toast.
		awaitToast("支付失败状态码为6001");
		PayTask.setPaidForTest(true);
		row(list(a), 0).findViewById(R.id.pay).performClick();
		// The pop-up is opened again because the earlier tap on online pay used up the last one.
		popup().findViewById(R.id.online_pay).performClick();
		// After a successful payment the order list screen finishes.
		Replies.await(a::isFinishing);
		assertEquals("交易成功!", ShadowToast.getTextOfLatestToast());
		// The stub server's wallet_orders row for the paid order now has paystate "1", which shows
		// the app reported the payment.
		assertEquals("1", Mine.server.find("wallet_orders", "orderno", "D201506010001").getString("paystate"));
	}

	/** A done order's product is reviewed once. */
	@Test
	public void aDoneOrdersProductIsReviewedOnce() {
		OrderListActivity a = orders();
		a.findViewById(R.id.has_rl).performClick();
		awaitRows(list(a), "酸菜鱼");
		// The done order's 评价 button opens a review form as a pop-up.
		row(list(a), 0).findViewById(R.id.comment).performClick();
		View form = popup();
		form.findViewById(R.id.bt_commit).performClick();
		// An empty review is refused with a toast before anything is sent.
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.content, "鱼很新鲜");
		form.findViewById(R.id.bt_commit).performClick();
		awaitToast("评论成功");
		// Sending the same form again is refused by the server, because that order's product has
		// already been reviewed.
		form.findViewById(R.id.bt_commit).performClick();
		awaitToast("您已评论过该订单商品~");
	}

	/** Cancelling an unpaid order removes it and its amount from the total. */
	@Test
	public void cancellingAnOrderRemovesIt() {
		OrderListActivity a = orders();
		// Cancelling row 0 (D201506010001, ￥176.00) leaves only the milk tea order, and the total
		// drops from 200.0 to 24.0.
		row(list(a), 0).findViewById(R.id.cancel_order).performClick();
		awaitToast("取消成功!");
		assertEquals("订单号：D201506040004 待付款 奶茶两杯 ￥24.00 取消订单 付款 \n", rows(list(a)));
		assertEquals("24.0元", text(a, R.id.total_price_txt));
	}

	/** The cart's quantities within the stock, a coupon, and the order it places. */
	@Test
	public void theCartPlacesAnOrderThatTheOrderListShows() {
		// wechat_ll on 我的订单 opens the cart.
		Activity cart = tap(fromCentre(R.id.rl_pc_theorder), R.id.wechat_ll);
		ListView lines = (ListView) cart.findViewById(R.id.listview);
		// The cart's total is 2 × 88.00 + 3 × 6.50 = 176 + 19.5 = 195.5.
		assertEquals("招牌火锅套餐 ￥88.00 - x2 + \n酸梅汤 ￥6.50 - x3 + \n", awaitRows(lines, "酸梅汤"));
		assertEquals("195.5", text(cart, R.id.money));
		row(lines, 0).findViewById(R.id.plus).performClick();
		// One more hotpot set raises it by 88 to 283.5.
		assertEquals("283.5", text(cart, R.id.money));
		row(lines, 0).findViewById(R.id.plus).performClick();
		awaitToast("您购买的宝贝数量大于库存量");
		row(lines, 0).findViewById(R.id.minus).performClick();
		// A plus past the stock and then one minus leave the total at 283.5, the amount for three
		// sets.
		assertEquals("283.5", text(cart, R.id.money));

		Activity form = tap(cart, R.id.submit_order);
		assertEquals("合计: ￥283.5", text(form, R.id.total_price));
		form.findViewById(R.id.choose_coupon).performClick();
		// The intent is only peeked here, so that receiveResult can later be given the same
		// request; next(form) then takes it from the queue.
		Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
		Activity coupons = next(form);
		// The pager's first child is read as the list of unused coupons.
		ListView unused = (ListView) ((ViewPager) coupons.findViewById(R.id.vPager)).getChildAt(0);
		awaitRows(unused, "全场通用");
		shadowOf(unused).performItemClick(0);
		// Tapping a coupon sets the coupon screen's result. The test hands that result back to the
		// order form itself.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		assertEquals("全场通用十元券 ￥10", text(form, R.id.coupon_name));

		View fields = form.getWindow().getDecorView();
		type(fields, R.id.username, "张三");
		type(fields, R.id.call, "13800000001");
		form.findViewById(R.id.confirm).performClick();
		// Without an address the form is refused with a toast.
		assertEquals("请输入收货地址!", ShadowToast.getTextOfLatestToast());
		type(fields, R.id.address, "合肥市蜀山区长江西路1号");
		form.findViewById(R.id.confirm).performClick();
		Replies.await(form::isFinishing);
		Activity orders = next(form);
		// The new order ends up last in the list, with the coupon taken off: 283.5 − 10 = 273.50.
		assertTrue(awaitRows(list(orders), "酸梅汤").endsWith("待付款 招牌火锅套餐、酸梅汤 ￥273.50 取消订单 付款 \n"));
	}

	/** 我的订单 → 商家订单: the user's bookings; the next user who logs in is shown none. */
	@Test
	public void theNextUserIsShownNoneOfTheBookings() {
		PersonalCenterActivity centre = Centre.user();
		// wechatmon opens 商家订单, and the wait holds until the user's single booking is listed.
		ListView mine = list(Centre.tap(Centre.tap(centre, R.id.rl_pc_theorder), R.id.wechatmon));
		Replies.await(() -> mine.getAdapter().getCount() == 1);
		ListView hers = list(Centre.tap(Centre.tap(Centre.secondUser(centre), R.id.rl_pc_theorder), R.id.wechatmon));
		// The second user's list can only be checked once the replies have settled, because the
		// expected state is empty.
		Cities.settle();
		assertEquals(0, hers.getCount());
	}
}
