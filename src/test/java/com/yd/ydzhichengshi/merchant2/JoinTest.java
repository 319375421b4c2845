package com.yd.ydzhichengshi.merchant2;

import static android.app.Activity.RESULT_OK;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.next;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.tap;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.text;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alipay.sdk.app.PayTask;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;

/** A merchant joins from the log-in page's 注册: its application, ID photo, account and plan. */
@RunWith(RobolectricTestRunner.class)
public class JoinTest {

	@After
	public void unpaid() {
		PayTask.setPaidForTest(false);
	}

	/** The application of 新安小馆 from the merchant log-in's 注册; gives the plans and account form. */
	private static Activity seniorMembers() {
		Activity register = tap(MerchantApp.landing(), R.id.register);
		type(register, R.id.cname, "新安小馆");
		type(register, R.id.tel, "13900000008");
		Activity members = tap(register, R.id.commit);
		Replies.await(() -> text(members, R.id.rd2).startsWith("300元/半年"));
		return members;
	}

	/** Picks a photo of the phone; gives the request to crop it. */
	private static Intent pick(Activity members) {
		members.findViewById(R.id.bt_commit_img).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(members).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(members).receiveResult(pick, RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/77")));
		return shadowOf(members).getNextStartedActivity();
	}

	/** Waits until the upload's thread has handed on its reply and ended. */
	private static void uploadEnded(Activity members) {
		Replies.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> Arrays
				.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(members.getClass().getName()))));
	}

	/** Picks a photo of the phone, crops it (as the phone's crop does) and waits for its upload. */
	private static byte[] upload(Activity members) throws Exception {
		Intent crop = pick(members);
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
		byte[] photo = jpeg.toByteArray();
		// The crop's picture, where the phone's picture store keeps the output image.
		try (Cursor c = members.getContentResolver().query(out, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null)) {
			c.moveToFirst();
			File file = new File(c.getString(0));
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), photo);
		}
		shadowOf(members.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(photo));
		shadowOf(members).receiveResult(crop, RESULT_OK, null);
		Replies.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		return photo;
	}

	/** The photo is posted to this machine's server, which keeps it; the form shows it. */
	@Test
	public void theIdPhotoIsUploadedKeptAndShown() throws Exception {
		Activity members = seniorMembers();
		byte[] photo = upload(members);
		JSONObject kept = MerchantApp.server.store().getJSONArray("uploads").getJSONObject(0);
		assertArrayEquals(photo, Base64.getDecoder().decode(kept.getString("data")));
		assertEquals("100%", text(members, R.id.pb));
		assertEquals(View.GONE, members.findViewById(R.id.pb).getVisibility());
		assertNotNull(((ImageView) members.findViewById(R.id.iv_card)).getDrawable());
		uploadEnded(members);
	}

	/** A crop that saved no picture: the upload fails, and says why in the title, without stopping the app. */
	@Test
	public void aCropWithoutAPictureFailsWithoutStoppingTheApp() {
		List<Throwable> stopped = new CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> stopped.add(e));
		try {
			Activity members = seniorMembers();
			shadowOf(members).receiveResult(pick(members), RESULT_OK, null);
			uploadEnded(members);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(List.of(), stopped);
			assertTrue(members.getTitle().toString().endsWith("(No such file or directory)"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}

	/**
	 * Refused without the photo; with it, the paid half year is paid, the account made and logged in,
	 * under a 商家编号 that names no shop already in the store.
	 */
	@Test
	public void aMerchantJoinsOnAPaidPlanAndIsLoggedIn() throws Exception {
		Activity members = seniorMembers();
		members.findViewById(R.id.commit).performClick();
		assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());
		upload(members);
		members.findViewById(R.id.sczj).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_take_photo).performClick();
		type(members, R.id.ed_zhanaghao, "xinan01");
		type(members, R.id.ed_mima, "xa1234");
		type(members, R.id.ed_contact_information, "0559-2345678");
		type(members, R.id.ed_reference_number, "shop01");
		members.findViewById(R.id.rd2).performClick();
		PayTask.setPaidForTest(true);
		members.findViewById(R.id.commit).performClick();

		Activity centre = next(members);
		assertEquals("新安小馆", text(centre, R.id.nickname));
		JSONObject company = MerchantApp.server.find("login_companies", "account", "xinan01");
		assertEquals("True", company.getString("hotline"));
		assertEquals(LocalDate.now().plusDays(180).toString(), company.getString("vipexpiredate"));
		assertEquals("身份证", company.getString("idtype"));
		assertEquals("shop01", company.getString("referrer"));
		String number = text(tap(centre, R.id.rl__ewm), R.id.title).replace("商家编号：", "");
		assertNull(MerchantApp.server.find("home_shops", "companyid", number));
		assertEquals(company, MerchantApp.server.find("login_companies", "companyid", number));
	}
}
