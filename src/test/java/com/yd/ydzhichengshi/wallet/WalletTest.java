package com.yd.ydzhichengshi.wallet;

import static com.yd.ydzhichengshi.user.Centre.next;
import static com.yd.ydzhichengshi.user.Centre.row;
import static com.yd.ydzhichengshi.user.Centre.rows;
import static com.yd.ydzhichengshi.user.Centre.tap;
import static com.yd.ydzhichengshi.user.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.user.Centre;

/** The wallet, coupons and comments of the personal centre, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	/**
	 * The balance, a withdrawal request, and the income and expense log that ends
	 * with it; the next user who logs in has no withdrawal in progress.
	 */
	@Test
	public void theWalletWithdrawsAndOpensTheLog() throws Exception {
		PersonalCenterActivity centre = Centre.user();
		Activity wallet = tap(centre, R.id.rl_wallet);
		// The balance reads "￥" + two decimals + "元".
		Replies.await(() -> text(wallet, R.id.balance).equals("￥50.00元"));
		wallet.findViewById(R.id.withdrawal).performClick();
		Cities.settle();
		assertEquals("提现正在处理", text(wallet, R.id.withdrawal));

		Activity log = tap(wallet, R.id.tixian);
		// The log has 4 rows, and the withdrawal just asked for is the last (index 3), booked as a
		// negative amount.
		View last = row(rows(log, R.id.lv_tixianlistview, 4), 3);
		assertEquals("提现", text(last, R.id.memo));
		assertEquals("￥-50.00", text(last, R.id.money));
		// Only the date part is compared, since the time of day is set when the request is made.
		assertTrue(text(last, R.id.time).startsWith(today()));

		// The second user logs in after a withdrawal of the first user. Her button must read "提现",
		// so the in-progress state is not carried over to her.
		Activity hers = tap(Centre.secondUser(centre), R.id.rl_wallet);
		Replies.await(() -> text(hers, R.id.balance).equals("￥8.00元"));
		Cities.settle();
		assertEquals("提现", text(hers, R.id.withdrawal));
	}

	/**
	 * More than the balance is refused; the whole balance goes on to the withdrawal
	 * in progress, which the user asked for today.
	 */
	@Test
	public void aWithdrawalOfTheBalanceIsShownInProgress() {
		Activity wallet = tap(Centre.user(), R.id.rl_wallet);
		wallet.findViewById(R.id.withdrawal).performClick();
		Cities.settle();
		Activity form = tap(wallet, R.id.exchange);
		((EditText) form.findViewById(R.id.et_count)).setText("80");
		// 80 is more than the balance of 50. It is refused with a popup, and no next screen opens.
		form.findViewById(R.id.btn_tixian).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// Fills in the whole balance, 50.00, which is then shown in progress.
		form.findViewById(R.id.btn_tixianAll).performClick();
		Activity progress = tap(form, R.id.btn_tixian);
		assertEquals("50.00", text(progress, R.id.tv_tixiancount));
		Replies.await(() -> text(progress, R.id.tv_txiantime).length() > 0);
		assertTrue(text(progress, R.id.tv_txiantime).startsWith(today()));
	}

	/**
	 * Today's local date as "yyyy-MM-dd", the prefix the app's times are checked against.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The coupons by state, each once however often the screen opens; one opens its detail; another user has none. */
	@Test
	public void myCouponsAreSortedByStateAndOpenTheirDetail() {
		PersonalCenterActivity centre = Centre.user();
		tap(centre, R.id.rl_pc_cardvoucher);
		// A second opening must still list each coupon once (2 unused), not append to the first
		// load.
		Activity coupons = tap(centre, R.id.rl_pc_cardvoucher);
		// Page 0 of the pager is the unused coupons. This needs the pager to have made that page's
		// view as its first child.
		ListView unused = (ListView) ((ViewPager) coupons.findViewById(R.id.vPager)).getChildAt(0);
		Replies.await(() -> unused.getAdapter() != null && unused.getAdapter().getCount() > 0);
		assertEquals(2, unused.getAdapter().getCount());

		shadowOf(unused).performItemClick(1);
		Activity detail = Centre.open(next(coupons));
		assertEquals("好味餐厅代金券", text(detail, R.id.title_sub));
		assertEquals("2015-06-01~2015-12-31(未使用)", text(detail, R.id.validTime));

		Activity hers = tap(Centre.secondUser(centre), R.id.rl_pc_cardvoucher);
		Cities.settle();
		assertEquals(View.VISIBLE, hers.findViewById(R.id.none).getVisibility());
	}

	/** 我的订单 → 购物车, once its lines are in → 提交订单: the order form. */
	private static Activity orderForm(PersonalCenterActivity centre) {
		Activity cart = tap(tap(centre, R.id.rl_pc_theorder), R.id.wechat_ll);
		Cities.settle();
		return tap(cart, R.id.submit_order);
	}

	/** The order form of the cart picks a coupon that is good at every merchant; another user's has none to pick. */
	@Test
	public void theOrderFormPicksACouponGoodAtEveryMerchant() {
		PersonalCenterActivity centre = Centre.user();
		Activity form = orderForm(centre);

		form.findViewById(R.id.choose_coupon).performClick();
		// Peek, not take, so next(form) can still open the same request. The intent is kept to
		// hand the result back below.
		Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
		Activity coupons = Centre.open(next(form));
		ListView unused = (ListView) ((ViewPager) coupons.findViewById(R.id.vPager)).getChildAt(0);
		Replies.await(() -> unused.getAdapter() != null && unused.getAdapter().getCount() == 2);
		shadowOf(unused).performItemClick(1);
		// Coupon 1 is bound to one merchant, so the order form refuses it with a toast and the
		// picker stays open.
		assertEquals("请在指定商家使用优惠券", ShadowToast.getTextOfLatestToast());
		shadowOf(unused).performItemClick(0);
		// Coupon 0 is good at every merchant. Picking it sets a result and closes the picker.
		assertTrue(coupons.isFinishing());

		// The two activities were built apart, so the picker's result is handed to the form here.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
		assertEquals("全场通用十元券 ￥10", text(form, R.id.coupon_name));

		Activity hers = orderForm(Centre.secondUser(centre));
		hers.findViewById(R.id.choose_coupon).performClick();
		Activity herCoupons = Centre.open(next(hers));
		Cities.settle();
		assertEquals(View.VISIBLE, herCoupons.findViewById(R.id.none).getVisibility());
	}

	/** My comments by tab; one is deleted and the list reloads without it; another user has none. */
	@Test
	public void aCommentIsDeletedFromItsTab() throws Exception {
		PersonalCenterActivity centre = Centre.user();
		Activity comments = tap(centre, R.id.rl_pc_comments);
		ListView list = (ListView) rows(comments, R.id.listview, 1);
		assertEquals("老码头的锅底确实不错", text(row(list, 0), R.id.comment_content));

		row(list, 0).findViewById(R.id.delete).performClick();
		// The delete's toast and the reload come after replies. Wait for both before checking the
		// store.
		Replies.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);
		// After the delete, the server's store holds 3 comments.
		assertEquals(3, Centre.server.store().getJSONArray("mine_comments").length());
		// The other tab lists its own comment, untouched by the delete.
		comments.findViewById(R.id.business_rl).performClick();
		assertEquals("服务热情，上菜很快", text(row(rows(comments, R.id.listview, 1), 0), R.id.comment_content));

		tap(Centre.secondUser(centre), R.id.rl_pc_comments);
		Cities.settle();
		// A user without comments gets a "无数据" toast.
		assertEquals("无数据", ShadowToast.getTextOfLatestToast());
	}
}
