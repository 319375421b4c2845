/*
 * Covers a merchant's detail page opened from the home page's hot shops, and the screens and
 * intents it starts. It uses FromStart, whose home() starts a new stub server and waits for the
 * hot list, and whose shop() finds the row by shop name and waits until the detail shows that name
 * and a rate ending in %. Screens the detail starts are built by next from the started intent.
 * When only the intent matters, started checks its target class without building anything. Each
 * tap is followed by its next or started before the following tap, so each consumes the intent its
 * own tap made.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.FromStart.count;
import static com.yd.ydzhichengshi.shop.FromStart.next;
import static com.yd.ydzhichengshi.shop.FromStart.shop;
import static com.yd.ydzhichengshi.shop.FromStart.started;
import static com.yd.ydzhichengshi.shop.FromStart.tapRow;
import static com.yd.ydzhichengshi.shop.FromStart.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessInviteActivity;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LifeActivitysActivity;
import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.LoadingLocationActivity;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.PhotosActivity;
import com.yd.ydzhichengshi.activity.ProductActivity;

/** A merchant's detail page from the home page's hot shops, and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailJobsTest {

	/** The detail, the products with their stock, the score, discount, photos and comments. */
	@Test
	public void aHotShopShowsItsDetailProductsScoreAndComments() {
		// The comments, photo count and products arrive separately, so the wait covers all three
		// before any field is read.
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		Replies.await(() -> count(shop, R.id.comment_lay) == 2 && text(shop, R.id.shop_pic_num).equals("3")
				&& count(shop, R.id.lv_produc) == 2);
		assertEquals("商家地址：合肥市蜀山区长江西路100号", text(shop, R.id.address));
		assertEquals("中餐", text(shop, R.id.classify));
		assertEquals("85%", text(shop, R.id.rate));
		AdapterView<?> products = (AdapterView<?>) shop.findViewById(R.id.lv_produc);
		// getView with a null convertView builds a fresh row for position 1, so its labels can be
		// read whatever is on screen.
		android.view.View row = products.getAdapter().getView(1, null, products);
		assertEquals("李鸿章大杂烩", text(row, R.id.tvName));
		assertEquals("¥ 68.50", text(row, R.id.tvMoney));
		assertEquals("总库存: 15", text(row, R.id.tvNum));
		// Only the running activity is listed.
		assertEquals(1, count(shop, R.id.lv_activity));
	}

	/** A shop deleted since the home page listed it says so and closes. */
	@Test
	public void aShopDeletedSinceItWasListedSaysSo() throws Exception {
		LocalHomePageActivity home = FromStart.home();
		JSONArray shops = FromStart.server.store().getJSONArray("home_shops");
		// Dropping the store's first home shop after the home page listed it leaves row 0 pointing
		// at a shop the server no longer has.
		shops.remove(0);
		tapRow(home, R.id.hot_lv, 0);
		CatDetailActivity shop = next(home, CatDetailActivity.class);
		// The deletion notice arrives with the detail's reply, so the test waits for the dialog
		// before reading its message.
		Replies.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该商家已被删掉", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Replies.await(shop::isFinishing);
	}

	/** The call, the navigation page and the photos. */
	@Test
	public void theShopIsCalledFoundOnTheMapAndItsPhotosShown() {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		Replies.await(() -> text(shop, R.id.shop_pic_num).equals("3"));
		shop.findViewById(R.id.ic_tel).performClick();
		// The phone icon first asks for confirmation. The call intent is started only after the
		// positive button, hence the wait. peek leaves the intent in place for
		// getNextStartedActivity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Replies.await(() -> shadowOf(shop).peekNextStartedActivity() != null);
		Intent call = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0551-65550001", call.getDataString());

		shop.findViewById(R.id.address).performClick();
		// The navigation page's address carries the shop's address and its longitude and latitude
		// as query parameters.
		assertEquals("http://api.citylife.example/H5WAP/nav/daohang.html?address=合肥市蜀山区长江西路100号&lng=117.28&lat=31.86",
				started(shop, MyWebViewActivity.class).getStringExtra("ZXing_Result"));

		shop.findViewById(R.id.shop_pic).performClick();
		PhotosActivity photos = next(shop, PhotosActivity.class);
		// The photos screen shows 1/3, the first of the three photos counted on the detail.
		Replies.await(() -> text(photos, R.id.num).equals("1/3"));
	}

	/** Sharing, the QR code, and the desktop shortcut, which opens the shop again. */
	@Test
	public void theShopIsSharedShownAsAQrCodeAndPinnedToTheDesktop() throws Exception {
		LocalHomePageActivity home = FromStart.home();
		CatDetailActivity shop = shop(home, "合肥好味餐厅");
		shop.findViewById(R.id.popwind_more).performClick();
		Intent chooser = shadowOf(shop).getNextStartedActivity();
		// Sharing goes through a chooser, and the actual share intent rides inside it as
		// EXTRA_INTENT.
		Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("合肥好味餐厅", share.getStringExtra(Intent.EXTRA_SUBJECT));

		shop.findViewById(R.id.xq_business_qrcode).performClick();
		BusinessInviteActivity qr = next(shop, BusinessInviteActivity.class);
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qr_code)).getDrawable()).getBitmap();
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		// Copies the QR bitmap's ARGB pixels row by row, so that ZXing's RGBLuminanceSource,
		// HybridBinarizer and QRCodeReader can decode what the image really shows.
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals("商家编号：2001", new QRCodeReader().decode(image).getText());

		shop.findViewById(R.id.xq_business_download).performClick();
		// Pinning sends a broadcast, and the last broadcast recorded is taken as the shortcut
		// request.
		Intent pin = shadowOf(shop.getApplication()).getBroadcastIntents().get(
				shadowOf(shop.getApplication()).getBroadcastIntents().size() - 1);
		assertEquals("合肥好味餐厅", pin.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent shortcut = (Intent) pin.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		LoadingLocationActivity loading = org.robolectric.Robolectric
				.buildActivity(LoadingLocationActivity.class, shortcut).setup().get();
		Replies.await(loading::isFinishing);
		FromStart.shown(next(loading, CatDetailActivity.class), "合肥好味餐厅");
	}

	/** A product, an activity, a coupon and a link of the shop open with their details. */
	@Test
	public void theShopsProductActivityCouponAndLinkOpen() {
		CatDetailActivity shop = shop(FromStart.home(), "合肥好味餐厅");
		// The link pager must have its page before the test clicks that page's view at the end.
		Replies.await(() -> count(shop, R.id.lv_produc) == 2 && count(shop, R.id.lv_coupon) == 1
				&& ((ViewPager) shop.findViewById(R.id.vPager)).getAdapter().getCount() == 1);
		tapRow(shop, R.id.lv_produc, 0);
		// Row 0 is 招牌臭鳜鱼 at 88, while row 1 is the 68.50 dish checked in the first test.
		ProductActivity product = next(shop, ProductActivity.class);
		Replies.await(() -> text(product, R.id.product_price).equals("¥ 88"));
		assertEquals("招牌臭鳜鱼", text(product, R.id.product_name));
		assertEquals("总库存: 20", text(product, R.id.product_stock));
		assertEquals("合肥好味餐厅", text(product, R.id.product_shop));

		tapRow(shop, R.id.lv_activity, 0);
		LifeActivitysActivity active = next(shop, LifeActivitysActivity.class);
		assertEquals("周末满百减二十", text(active, R.id.title));
		// The activity's sign-up phone is the shop's own number.
		assertEquals("0551-65550001", text(active, R.id.tel_signup));

		tapRow(shop, R.id.lv_coupon, 0);
		LifeCouponDetailActivity coupon = next(shop, LifeCouponDetailActivity.class);
		assertEquals("好味餐厅代金券", text(coupon, R.id.title_sub));
		assertEquals("50元", text(coupon, R.id.tv_connum));

		ViewPager links = (ViewPager) shop.findViewById(R.id.vPager);
		// The pager's first child is the one link page; clicking it starts the web view with the
		// link's address.
		links.getChildAt(0).performClick();
		assertEquals("http://127.0.0.1/h5/haowei.html",
				started(shop, MyWebViewActivity.class).getStringExtra("ZXing_Result"));
	}
}
