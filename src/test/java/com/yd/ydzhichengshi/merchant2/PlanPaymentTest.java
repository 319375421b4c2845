/*
 * Renews shop01's service from the merchant centre: the renewal popup leads to the plans, the
 * agreement is ticked and the ¥300 order is submitted twice. Between the two submits, PayTask's
 * test flag switches from unpaid to paid. Unpaid, the order is stored but nothing further opens;
 * paid, the centre reopens with the extended expiry.
 */
package com.yd.ydzhichengshi.merchant2;

import static com.yd.ydzhichengshi.merchant2.MerchantApp.centre;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.next;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.tap;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alipay.sdk.app.PayTask;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;

/** A merchant renews its service with a paid plan. */
@RunWith(RobolectricTestRunner.class)
public class PlanPaymentTest {

	@After
	public void unpaid() {
		// The paid flag is static and outlives the test, so it is reset for the next one.
		PayTask.setPaidForTest(false);
	}

	/** Unpaid, the order stays open; paid, the merchant is logged in again until half a year later. */
	@Test
	public void aPaidPlanExtendsTheServiceAndLogsTheMerchantInAgain() throws JSONException {
		Activity centre = centre();
		centre.findViewById(R.id.renewal_tv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_dg).performClick();
		Activity plans = next(centre);
		Replies.await(() -> text(plans, R.id.one_rmb).equals("¥300"));
		plans.findViewById(R.id.state_im).performClick();
		Activity order = tap(plans, R.id.next);
		assertEquals("¥300.00元", text(order, R.id.rmb_tv));

		order.findViewById(R.id.next).performClick();
		JSONArray orders = MerchantApp.server.store().getJSONArray("member_orders");
		Replies.await(() -> orders.length() == 1);
		// Waiting half a second after the order is stored gives a late start of the next screen
		// time to show up before asserting that none did.
		long end = System.currentTimeMillis() + 500;
		Replies.await(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(order).peekNextStartedActivity());
		assertFalse(orders.getJSONObject(0).getBoolean("paid"));

		PayTask.setPaidForTest(true);
		order.findViewById(R.id.next).performClick();
		Activity renewed = next(order);
		LocalDate until = LocalDate.parse("2099-12-31");
		// The expected expiry starts from the later of the fixed date and today, then adds the 180
		// days of the half-year plan, so the check holds whichever of the two comes later.
		until = until.isAfter(LocalDate.now()) ? until : LocalDate.now();
		assertEquals("您的VIP会员服务资格截止到" + until.plusDays(180) + "，是否续费,  详细",
				text(renewed, R.id.renewal_tv));
	}
}
