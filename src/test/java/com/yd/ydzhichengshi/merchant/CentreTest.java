/*
 * Tests of BusinessCenterActivity, reached the way a merchant reaches it. Centre.logIn launches
 * the app, taps + and then 商户, logs shop01 in on the merchant page and opens the centre from the
 * intent the log-in started. Robolectric only records startActivity calls, so each following
 * screen is built from its captured intent with Centre.open or Centre.tap. The tests tap the
 * centre's tools and check popups, dialogs, toasts, broadcasts, started intents, the app's stored
 * merchant bean and the stub server's records. setUp only starts the server, so each test logs in
 * for itself.
 */
package com.yd.ydzhichengshi.merchant;

import static com.yd.ydzhichengshi.merchant.Centre.logIn;
import static com.yd.ydzhichengshi.merchant.Centre.popup;
import static com.yd.ydzhichengshi.merchant.Centre.tap;
import static com.yd.ydzhichengshi.merchant.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.easemob.chat.EMChatManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The merchant centre, reached from the app's start by the merchant's log-in. */
@RunWith(RobolectricTestRunner.class)
public class CentreTest {

	/**
	 * Tests change seed records before logging in and read back what uploads wrote.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
	}

	/** The centre shows the merchant and its term; Back asks before leaving. */
	@Test
	public void theCentreShowsTheMerchantAndAsksBeforeLeaving() {
		// The name, the post number and the VIP end date 2099-12-31 all come from the seed's
		// shop01 record.
		BusinessCenterActivity centre = logIn("shop01", "654321");
		assertEquals("合肥好味餐厅", text(centre, R.id.nickname));
		assertEquals("230000", text(centre, R.id.postno));
		assertTrue(text(centre, R.id.renewal_tv).startsWith("您的VIP会员服务资格截止到2099-12-31"));

		// Back opens a confirmation dialog. The negative button keeps the centre open, and after a
		// second Back the positive button finishes it. The main looper is idled so that the dialog
		// click has been handled before finishing is checked.
		centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(centre.isFinishing());
		centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Replies.await(centre::isFinishing);
	}

	/** An expired merchant gets the renewal popup instead of its tools. */
	@Test
	public void anExpiredMerchantIsOfferedTheRenewal() throws Exception {
		// The server record is changed before the log-in so that the centre reads a past expiry
		// date. Its tool then starts nothing and shows the renewal notice instead.
		server.find("login_companies", "account", "shop01").put("vipexpiredate", "2015-01-01");
		BusinessCenterActivity centre = logIn("shop01", "654321");
		centre.findViewById(R.id.bs_link).performClick();
		assertNull(shadowOf(centre).getNextStartedActivity());
		TextView notice = (TextView) popup().getContentView().findViewById(R.id.btn_take_photo);
		assertTrue(notice.getText().toString().startsWith("店铺目前已过期"));
	}

	/** The preview opens the merchant's own page. */
	@Test
	public void thePreviewOpensTheMerchantsPage() {
		// The preview screen's WebView loads the merchant's h5 page. The number 2001 in the URL
		// matches the merchant's uuid c2001.
		Activity page = tap(logIn("shop01", "654321"), R.id.life_preview);
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("http://127.0.0.1/h5/shop2001.html", shadowOf(web).getLastLoadedUrl());
	}

	/** 信息发布 publishes the merchant and tells the server's answer. */
	@Test
	public void releasePublishesTheMerchant() {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		centre.findViewById(R.id.release).performClick();
		// Publishing is answered asynchronously, so this waits until the status popup exists, has
		// its text view and is showing.
		Replies.await(() -> popup() != null && popup().getContentView().findViewById(R.id.btn_take_photo) != null
				&& popup().isShowing());
		TextView status = (TextView) popup().getContentView().findViewById(R.id.btn_take_photo);
		assertEquals("合肥好味餐厅的信息发布成功", status.getText().toString());
	}

	/** 上传形象图 uploads a picture of the phone and the centre shows it. */
	@Test
	public void theFigureIsUploadedAndShown() throws Exception {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		// The figure choice opens an insert screen, and its submit asks for a picture with
		// ACTION_GET_CONTENT for a result.
		centre.findViewById(R.id.top_img).performClick();
		popup().getContentView().findViewById(R.id.business_figure).performClick();
		Intent opened = Centre.next(centre);
		Activity insert = Centre.open(opened);
		insert.findViewById(R.id.submit).performClick();
		Intent pick = shadowOf(insert).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// A few bytes are registered as the content of a media URI so the resolver can read them.
		// They are then returned as the picked picture, the upload finishes the insert screen and
		// the server record gets a non-empty imgurl.
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(insert.getContentResolver()).registerInputStream(picture,
				new ByteArrayInputStream(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 }));
		shadowOf(insert).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		Replies.await(insert::isFinishing);
		String image = server.find("login_companies", "uuid", "c2001").getString("imgurl");
		assertTrue(image.length() > 0);

		// The insert screen's result is handed back to the centre under the intent that opened it,
		// and the centre must then hold the same imgurl in the app's merchant bean.
		shadowOf(centre).receiveResult(opened, shadowOf(insert).getResultCode(), shadowOf(insert).getResultIntent());
		assertEquals(image, YidongApplication.App.getBsBean().getImgurl());
	}

	/** 我的企盟 opens the merchant's chats with the account its log-in made. */
	@Test
	public void myAllianceOpensTheMerchantsChats() {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		centre.findViewById(R.id.ll_myems).performClick();
		// The chat log-in is answered asynchronously. The chat screen opens once it completes,
		// with the merchant's uuid c2001 as the current chat user.
		Replies.await(() -> shadowOf(centre).peekNextStartedActivity() != null);
		assertEquals(ChatMainActivity.class.getName(), Centre.next(centre).getComponent().getClassName());
		assertEquals("c2001", EMChatManager.getInstance().getCurrentUser());
	}

	/** 推广 shares the merchant's link on WeChat. */
	@Test
	public void promoteSharesOnWechat() {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		// Choosing WeChat in the promote popup shows a toast and closes the popup.
		centre.findViewById(R.id.topromote).performClick();
		popup().getContentView().findViewById(R.id.wechat_ll).performClick();
		assertEquals("微信推广", ShadowToast.getTextOfLatestToast());
		assertTrue(!popup().isShowing());
	}

	/** The QR code stands for the merchant's page. */
	@Test
	public void theQrCodeStandsForTheMerchantsPage() throws Exception {
		// The QR image's pixels are decoded with ZXing. They must give the same h5 URL that the
		// preview loads.
		Activity qr = tap(logIn("shop01", "654321"), R.id.qrcode_ll);
		assertEquals("合肥好味餐厅", text(qr, R.id.name));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ewm)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		LuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
		assertEquals("http://127.0.0.1/h5/shop2001.html",
				new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	/** The desktop shortcut starts the app and opens the centre. */
	@Test
	public void theDesktopShortcutOpensTheCentre() {
		BusinessCenterActivity centre = logIn("shop01", "654321");
		centre.findViewById(R.id.rl_xzzm).performClick();
		// The shortcut tap sends a broadcast, and the last one sent is taken as the shortcut. It
		// carries the merchant's name and a launch intent. Opening that intent gives a loading
		// screen, which finishes and starts the centre again.
		List<Intent> sent = shadowOf(centre.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1);
		assertEquals("合肥好味餐厅", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Activity loading = Centre.open((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		Replies.await(loading::isFinishing);
		assertEquals(BusinessCenterActivity.class.getName(), Centre.next(loading).getComponent().getClassName());
	}
}
