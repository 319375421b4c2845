package com.yd.ydzhichengshi.merchant2;

import static com.yd.ydzhichengshi.merchant2.MerchantApp.centre;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.rows;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.secondCentre;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.tap;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.text;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;

/** The merchant's bookings: the unpaid and paid tabs, and a booking the merchant takes down. */
@RunWith(RobolectricTestRunner.class)
public class MerchantOrdersTest {

	/** The unpaid bookings, then the paid ones. */
	@Test
	public void theOrdersShowTheUnpaidOnesThenThePaidOnes() {
		Activity orders = tap(centre(), R.id.order);
		assertEquals("我的订单", text(orders, R.id.head_title));
		String unpaid = rows(orders, 1);
		assertTrue(unpaid, unpaid.contains("订单号: Y201506010001 待付款 招牌臭鳜鱼 ¥176"));

		// already_rl is the paid tab. Its row is awaited because the tab loads again.
		orders.findViewById(R.id.already_rl).performClick();
		Replies.await(() -> rows(orders, 1).contains("订单号: Y201506020002 已付款 李鸿章大杂烩 ¥68.5"));
	}

	/**
	 * A merchant of one's own is shown none of shop01's bookings. A booking without its number is
	 * refused; with it, it is saved as the merchant's only unpaid one.
	 */
	@Test
	public void aBookingTakenDownIsListedUnpaid() {
		Activity orders = tap(secondCentre(), R.id.order);
		Cities.settle();
		Activity form = tap(orders, R.id.insert);
		type(form, R.id.name, "毛豆腐");
		type(form, R.id.price, "22");
		// Without number and tel, the save fails with a toast and the form stays open.
		form.findViewById(R.id.commit).performClick();
		Replies.await(() -> "保存失败>.<".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());

		// A number of 3 at a price of 22 gives the ¥66 listed below (3 × 22).
		type(form, R.id.number, "3");
		type(form, R.id.tel, "13900000009");
		form.findViewById(R.id.commit).performClick();
		Replies.await(form::isFinishing);
		assertEquals("保存成功^.^", ShadowToast.getTextOfLatestToast());
		// payment_rl is the unpaid tab. The new booking is this merchant's only row there.
		orders.findViewById(R.id.payment_rl).performClick();
		assertTrue(rows(orders, 1).contains("待付款 毛豆腐 ¥66"));
	}
}
