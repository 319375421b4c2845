/*
 * Covers what a user does on a merchant's detail page. Each test opens the detail from the home
 * page while logged out and taps an action, which starts the log-in screen. logInUser logs in as
 * zhangsan and waits for that screen to finish, and next on the log-in screen builds the screen it
 * reopened. The test repeats the action logged in and checks the result in toasts or in the stub
 * server's store through FromStart.server.find. Most tests repeat the action once more to check
 * that a second try is refused.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.FromStart.count;
import static com.yd.ydzhichengshi.shop.FromStart.logInUser;
import static com.yd.ydzhichengshi.shop.FromStart.next;
import static com.yd.ydzhichengshi.shop.FromStart.shop;
import static com.yd.ydzhichengshi.shop.FromStart.shown;
import static com.yd.ydzhichengshi.shop.FromStart.started;
import static com.yd.ydzhichengshi.shop.FromStart.tapRow;
import static com.yd.ydzhichengshi.shop.FromStart.text;
import static com.yd.ydzhichengshi.shop.FromStart.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.yd.ydchatui.activity.ChatActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCommentActivity;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LifeActivitysActivity;
import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.activity.YuyueActivity;

/**
 * What a user does on a merchant's detail page, logging in on the log-in screen that the page
 * opens: reviews, favourite, distribution, sign-up, coupon and booking.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopUserJobsTest {

	/**
	 * Waits rather than asserts, since these toasts follow server replies. Calling equals on the
	 * expected text copes with no toast having been shown yet.
	 */
	private static void toast(String text) {
		Replies.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The reviews need the log-in; a review written shows in the reloaded list. */
	@Test
	public void aUserWritesAReviewAndTheReviewsReload() {
		CatDetailActivity shop = shop(FromStart.home(), "合肥庐州烤鸭店");
		// Logged out, the comments tab leads to the log-in screen; after the log-in the reopened
		// detail is tapped again.
		shop.findViewById(R.id.xq_business_comments).performClick();
		CatDetailActivity again = shown(next(logInUser(shop), CatDetailActivity.class), "合肥庐州烤鸭店");
		again.findViewById(R.id.xq_business_comments).performClick();
		assertEquals("评论", text(again, R.id.head_title));

		again.findViewById(R.id.content_e).performClick();
		Intent write = started(again, BusinessCommentActivity.class);
		// The form is built from the checked intent by hand, so that the same intent can be handed
		// back with its result.
		BusinessCommentActivity form = org.robolectric.Robolectric.buildActivity(BusinessCommentActivity.class, write)
				.setup().get();
		form.findViewById(R.id.bt_commit).performClick();
		// The empty-content check toasts before anything is sent.
		assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.content, "烤鸭皮脆肉嫩。");
		form.findViewById(R.id.bt_commit).performClick();
		Replies.await(form::isFinishing);
		assertEquals(1, shadowOf(form).getResultCode());
		// Result code 1 from the form is passed back by hand, which makes the detail reload its
		// reviews; the new review is the only one shown.
		shadowOf(again).receiveResult(write, 1, shadowOf(form).getResultIntent());
		Replies.await(() -> count(again, R.id.comment_lay) == 1);
		AdapterView<?> reviews = (AdapterView<?>) again.findViewById(R.id.comment_lay);
		assertEquals("烤鸭皮脆肉嫩。", text(reviews.getAdapter().getView(0, null, reviews), R.id.content));
	}

	/** A user who reviewed the shop already is told so. */
	@Test
	public void aSecondReviewOfTheShopIsRefused() {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		// Here the write button itself leads to the log-in.
		shop.findViewById(R.id.content_e).performClick();
		CatDetailActivity again = shown(next(logInUser(shop), CatDetailActivity.class), "合肥好味餐厅");
		again.findViewById(R.id.xq_business_comments).performClick();
		// The shop's two reviews are loaded before the second review is written.
		Replies.await(() -> count(again, R.id.comment_lay) == 2);
		again.findViewById(R.id.content_e).performClick();
		BusinessCommentActivity form = next(again, BusinessCommentActivity.class);
		type(form, R.id.content, "又来吃了。");
		form.findViewById(R.id.bt_commit).performClick();
		toast("您已评论过该商家~");
		// On refusal the form toasts and stays open.
		assertFalse(form.isFinishing());
	}

	/** A favourite is kept once for the user. */
	@Test
	public void aUserFavouritesTheShopOnce() throws JSONException {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		shop.findViewById(R.id.xq_business_collection).performClick();
		CatDetailActivity again = shown(next(logInUser(shop), CatDetailActivity.class), "合肥好味餐厅");
		again.findViewById(R.id.xq_business_collection).performClick();
		toast("收藏成功!");
		// The favourite is stored under typeid 16|2001 for shop 2001, and its uid is the logged-in
		// user, 1001.
		assertEquals("1001", FromStart.server.find("favs", "typeid", "16|2001").getString("uid"));
		again.findViewById(R.id.xq_business_collection).performClick();
		toast("已经收藏过了哦~");
	}

	/** 分销 opens the shop's distribution page for the user. */
	@Test
	public void aUserDistributesTheShop() {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		shop.findViewById(R.id.fenxiao).performClick();
		CatDetailActivity again = shown(next(logInUser(shop), CatDetailActivity.class), "合肥好味餐厅");
		again.findViewById(R.id.fenxiao).performClick();
		// The distribution page is started only after a reply, hence the wait before reading it.
		Replies.await(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent page = started(again, MyWebViewActivity.class);
		assertEquals("http://127.0.0.1/h5/fx2001.html", page.getStringExtra("ZXing_Result"));
		assertEquals("合肥好味餐厅", page.getStringExtra("titlename"));
	}

	/** The user's chat with the shop's merchant, whose messages the user sends there. */
	@Test
	public void aUserChatsWithTheShop() {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		shop.findViewById(R.id.ll_chat).performClick();
		CatDetailActivity again = shown(next(logInUser(shop), CatDetailActivity.class), "合肥好味餐厅");
		again.findViewById(R.id.ll_chat).performClick();
		ChatActivity chat = next(again, ChatActivity.class);
		// Opening the chat finishes the detail.
		assertTrue(again.isFinishing());
		assertEquals("合肥好味餐厅", text(chat, R.id.head_title));
		type(chat, R.id.et_sendmessage, "今晚有包间吗？");
		chat.findViewById(R.id.btn_send).performClick();
		// The sent message lands in the chat library's conversation c2001 and shows as the chat
		// list's one row.
		EMConversation merchant = EMChatManager.getInstance().getConversation("c2001");
		assertEquals(1, merchant.getAllMessages().size());
		assertEquals(1, count(chat, R.id.list));
	}

	/** The sign-up for a shop's activity, once a user. */
	@Test
	public void aUserSignsUpForTheShopsActivityOnce() throws JSONException {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		Replies.await(() -> count(shop, R.id.lv_activity) == 1);
		tapRow(shop, R.id.lv_activity, 0);
		LifeActivitysActivity active = next(shop, LifeActivitysActivity.class);
		active.findViewById(R.id.sign_up).performClick();
		// The reopened sign-up screen fills in the logged-in user's name.
		LifeActivitysActivity again = next(logInUser(active), LifeActivitysActivity.class);
		assertEquals("张三", text(again, R.id.name));
		again.findViewById(R.id.sign_up).performClick();
		toast("报名成功~!");
		// The store's sign-up for activity 3001 records user 1001 and the phone given with it.
		JSONObject signup = FromStart.server.find("signups", "activeid", "3001");
		assertEquals("1001", signup.getString("who"));
		assertEquals("13800000001", signup.getString("tel"));
		again.findViewById(R.id.sign_up).performClick();
		toast("已经报过名了~!");
	}

	/** A coupon is claimed with a valid phone, once a user. */
	@Test
	public void aUserClaimsTheShopsCouponOnce() throws JSONException {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		Replies.await(() -> count(shop, R.id.lv_coupon) == 1);
		tapRow(shop, R.id.lv_coupon, 0);
		LifeCouponDetailActivity coupon = next(shop, LifeCouponDetailActivity.class);
		coupon.findViewById(R.id.iv_repot).performClick();
		// Tapping claim while logged out finishes the coupon screen on its way to the log-in.
		assertTrue(coupon.isFinishing());
		LifeCouponDetailActivity again = next(logInUser(coupon), LifeCouponDetailActivity.class);
		again.findViewById(R.id.iv_repot).performClick();
		View popup = shadowOf(again.getApplication()).getLatestPopupWindow().getContentView();
		EditText phone = (EditText) popup.findViewById(R.id.coupon_phone);
		// The claim pop-up prefills the logged-in user's phone.
		assertEquals("13800000001", phone.getText().toString());
		phone.setText("12345");
		popup.findViewById(R.id.coup_ok).performClick();
		// An invalid number such as 12345 is refused with a toast before anything is sent.
		assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000001");
		popup.findViewById(R.id.coup_ok).performClick();
		toast("短信已经发送");
		// The claim for coupon 4001 is stored under user 1001.
		assertEquals("1001", FromStart.server.find("coupon_claims", "couponid", "4001").getString("who"));
		again.findViewById(R.id.iv_repot).performClick();
		popup.findViewById(R.id.coup_ok).performClick();
		// A second claim for the same coupon is refused.
		toast("已领取过该优惠券");
	}

	/** 预约 asks for the log-in, then books the number of the product for the user. */
	@Test
	public void aUserBooksAProduct() throws JSONException {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		Replies.await(() -> count(shop, R.id.lv_produc) == 2);
		tapRow(shop, R.id.lv_produc, 0);
		ProductActivity product = next(shop, ProductActivity.class);
		Replies.await(() -> text(product, R.id.product_price).equals("¥ 88"));
		type(product, R.id.num, "2");
		product.findViewById(R.id.yuyue).performClick();
		// The booking first needs a log-in. The log-in screen finishes with RESULT_OK, which is
		// handed back by hand with its own intent so that the product screen goes on to the
		// booking.
		LandActivity land = logInUser(product);
		assertEquals(Activity.RESULT_OK, shadowOf(land).getResultCode());
		shadowOf(product).receiveResult(land.getIntent(), Activity.RESULT_OK, shadowOf(land).getResultIntent());
		YuyueActivity booking = next(product, YuyueActivity.class);
		// The price is the quantity times the unit price: 2 × 88 gives 176.0.
		assertEquals("176.0", text(booking, R.id.price));
		assertEquals("张三", text(booking, R.id.username));
		booking.findViewById(R.id.confirm).performClick();
		Replies.await(booking::isFinishing);
		assertEquals("提交预约单成功!", ShadowToast.getTextOfLatestToast());
		JSONArray orders = FromStart.server.store().getJSONArray("merchant_orders");
		// The new order is the last one appended to merchant_orders.
		JSONObject order = orders.getJSONObject(orders.length() - 1);
		assertEquals("1001", order.getString("uid"));
		assertEquals("176.0", order.getString("orderamount"));
		assertEquals("招牌臭鳜鱼", order.getJSONArray("shopinfo").getJSONObject(0).getString("pname"));
	}
}
