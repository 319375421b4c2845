/*
 * Robolectric tests of forgotten-password resets by SMS code and of password changes for users,
 * merchants and organisations. Each test runs against its own StubServer, whose JSON store is read
 * back to check the saved password. Login supplies the app start, screen opening, typing and
 * log-in steps. Replies.await waits out asynchronous replies, while toasts from checks made before
 * any request are asserted at once. The seeded accounts used are user uid 1001 (zhangsan, 123456,
 * phone 13800000001), merchant shop01 (654321, phone 13800000002) and organisation org01 (111111).
 */
package com.yd.ydzhichengshi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.FoundPasswordActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.ModificationPasswordActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ResetPasswordActivity;
import com.yd.ydzhichengshi.activity.UpdatePasswordActivity;
import com.yd.ydzhichengshi.activity.YellowCenterActivity;

import stubserver.StubServer;

/** Lost and changed passwords. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private StubServer server;

	@Before
	public void setUp() {
		// Assigned before each test. The tests rely on its store holding the seeded passwords,
		// such as 123456 for uid 1001.
		server = StubServer.start();
		Login.startApp();
	}

	private String password(String accounts, String key, String value) throws JSONException {
		// Looks up one account in the named store collection by a key and value.
		return server.find(accounts, key, value).getString("password");
	}

	/** Asks for the phone's code and sets the new password with it. */
	private void resetBySms(FoundPasswordActivity found, String phone, String newPassword) throws JSONException {
		Login.type(found, R.id.tel_number, phone);
		found.findViewById(R.id.next).performClick();
		// The server records the code it sends under login_codes, keyed by phone; the test reads
		// it there in place of the SMS.
		Replies.await(() -> server.store().optJSONObject("login_codes").has(phone));
		String code = server.store().getJSONObject("login_codes").getString(phone);
		// The countdown ending in 秒 shows the screen has handled the send reply before the code is
		// typed.
		Replies.await(() -> ((TextView) found.findViewById(R.id.next)).getText().toString().endsWith("秒"));
		Login.type(found, R.id.code, code);
		Login.type(found, R.id.newpassword, newPassword);
		found.findViewById(R.id.found_commit).performClick();
		// Login.next gives the class name of the next started activity, or null until one is
		// started.
		Replies.await(() -> Login.next(found) != null);
		assertEquals(LandActivity.class.getName(), Login.next(found));
	}

	/** A user resets the password with the code sent to the phone. */
	@Test
	public void userResetsForgottenPassword() throws JSONException {
		resetBySms(Login.open(FoundPasswordActivity.class, new Intent()), "13800000001", "newpw1");
		assertEquals("newpw1", password("login_users", "uid", "1001"));
	}

	/** A merchant's 忘记密码 resets the merchant's password the same way. */
	@Test
	public void merchantResetsForgottenPassword() throws JSONException {
		LandActivity land = Login.land(1, R.string.businessinfo);
		Login.page(land, 1).findViewById(R.id.found_pwd).performClick();
		Intent intent = shadowOf(land).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		resetBySms(Login.open(ResetPasswordActivity.class, intent), "13800000002", "newpw2");
		assertEquals("newpw2", password("login_companies", "account", "shop01"));
	}

	@Test
	public void resetChecksPhoneAndCode() throws JSONException {
		FoundPasswordActivity found = Login.open(FoundPasswordActivity.class, new Intent());
		// An invalid number is refused on the screen without waiting for a reply. The second
		// number passes that check, but the server reports it unknown.
		Login.type(found, R.id.tel_number, "12345678901");
		found.findViewById(R.id.next).performClick();
		assertEquals("请输入有效的电话号码!!", ShadowToast.getTextOfLatestToast());

		Login.type(found, R.id.tel_number, "13900000007");
		found.findViewById(R.id.next).performClick();
		Replies.await(() -> "该手机号码不存在".equals(ShadowToast.getTextOfLatestToast()));

		Login.type(found, R.id.tel_number, "13800000001");
		found.findViewById(R.id.next).performClick();
		Replies.await(() -> server.store().optJSONObject("login_codes").has("13800000001"));
		// A wrong code is refused on the spot, and the stored password stays 123456.
		Login.type(found, R.id.code, "000000");
		Login.type(found, R.id.newpassword, "newpw1");
		found.findViewById(R.id.found_commit).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", password("login_users", "uid", "1001"));
	}

	private void userLoggedIn() {
		LandActivity land = Login.land(0, R.string.userinfo);
		// Page 0 of the log-in pager is the user page.
		Login.logIn(land, 0, "zhangsan", "123456");
		Replies.await(land::isFinishing);
	}

	private UpdatePasswordActivity userChanging(String old, String password, String confirm) {
		userLoggedIn();
		return change(old, password, confirm);
	}

	/** Changes the logged-in user's password on the 修改密码 screen. */
	private UpdatePasswordActivity change(String old, String password, String confirm) {
		UpdatePasswordActivity update = Login.open(UpdatePasswordActivity.class, new Intent());
		Login.type(update, R.id.pd_old, old);
		Login.type(update, R.id.pd, password);
		Login.type(update, R.id.pd_confirm, confirm);
		update.findViewById(R.id.submit_update).performClick();
		return update;
	}

	/** A logged-in user changes the password and logs in again. */
	@Test
	public void userChangesPassword() throws JSONException {
		UpdatePasswordActivity update = userChanging("123456", "abcdef", "abcdef");
		Replies.await(update::isFinishing);
		assertEquals("修改成功!,请重新登陆", ShadowToast.getTextOfLatestToast());
		assertEquals(LandActivity.class.getName(), Login.next(update));
		assertEquals("abcdef", password("login_users", "uid", "1001"));
	}

	@Test
	public void userChangeChecksOldAndNew() throws JSONException {
		// Each call logs in again before trying the change, and every refusal here is a local
		// check toasted immediately.
		userChanging("12345", "abcdef", "abcdef");
		assertEquals("请输入正确的原始密码", ShadowToast.getTextOfLatestToast());
		userChanging("123456", "abc", "abc");
		assertEquals("请输入6-20位新密码!", ShadowToast.getTextOfLatestToast());
		userChanging("123456", "abcdef", "abcdeg");
		assertEquals("确认密码跟新密码不一样!", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", password("login_users", "uid", "1001"));
	}

	/** The server refuses the change (the password was changed elsewhere): the screen says so and stays. */
	@Test
	public void aRefusedChangeIsShownAsFailed() throws JSONException {
		userLoggedIn();
		// The password is changed on the server after log-in, so the typed old password 123456
		// still passes the screen's check but the server refuses it.
		server.find("login_users", "uid", "1001").put("password", "654321");
		UpdatePasswordActivity update = change("123456", "abcdef", "abcdef");
		Replies.await(() -> "修改失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(update.isFinishing());
		assertEquals("654321", password("login_users", "uid", "1001"));
		// The remembered password in rember_pwd/ppwd keeps the old value after a refused change.
		assertEquals("123456", update.getSharedPreferences("rember_pwd", 0).getString("ppwd", ""));
	}

	/** Changes the logged-in account's password; the success popup's button opens LandActivity. */
	private LandActivity changeAccountPassword(ModificationPasswordActivity modify, String old, String password) {
		Login.type(modify, R.id.pd_old, old);
		Login.type(modify, R.id.pd, password);
		Login.type(modify, R.id.pd_confirm, password);
		modify.findViewById(R.id.submit_update).performClick();
		// Success appears as a popup: btn_take_photo carries the message and btn_pick_photo is the
		// button that leads on.
		Replies.await(() -> shadowOf(modify.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(modify.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		assertEquals("重置密码成功", ((TextView) content.findViewById(R.id.btn_take_photo)).getText().toString());
		content.findViewById(R.id.btn_pick_photo).performClick();
		return Login.open(LandActivity.class, shadowOf(modify).getNextStartedActivity());
	}

	/** A merchant changes the password and is sent to the merchant log-in page. */
	@Test
	public void merchantChangesPassword() throws JSONException {
		LandActivity land = Login.land(1, R.string.businessinfo);
		Login.logIn(land, 1, "shop01", "654321");
		Replies.await(land::isFinishing);
		ModificationPasswordActivity modify = Login.open(ModificationPasswordActivity.class,
				new Intent().putExtra("sate", "0"));
		LandActivity again = changeAccountPassword(modify, "654321", "777777");
		// The log-in page reopens on pager page 1, the merchant tab; page 2 is the organisation
		// tab.
		assertEquals(1, ((ViewPager) again.findViewById(R.id.vp)).getCurrentItem());
		assertEquals("777777", password("login_companies", "account", "shop01"));
	}

	/** An organisation changes its password from its centre. */
	@Test
	public void organisationChangesPassword() throws JSONException {
		LandActivity land = Login.land(2, R.string.yellowinfo);
		Login.logIn(land, 2, "org01", "111111");
		Replies.await(land::isFinishing);
		YellowCenterActivity centre = Login.open(YellowCenterActivity.class, new Intent());
		centre.findViewById(R.id.rl_password).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		LandActivity again = changeAccountPassword(Login.open(ModificationPasswordActivity.class, intent),
				"111111", "888888");
		assertEquals(2, ((ViewPager) again.findViewById(R.id.vp)).getCurrentItem());
		assertEquals("888888", password("login_stores", "account", "org01"));
	}

	@Test
	public void accountChangeChecksOldAndNew() throws JSONException {
		LandActivity land = Login.land(1, R.string.businessinfo);
		Login.logIn(land, 1, "shop01", "654321");
		Replies.await(land::isFinishing);
		ModificationPasswordActivity modify = Login.open(ModificationPasswordActivity.class,
				new Intent().putExtra("sate", "0"));
		Login.type(modify, R.id.pd_old, "654321");
		// A new password equal to the old one is refused before the old one is checked.
		Login.type(modify, R.id.pd, "654321");
		Login.type(modify, R.id.pd_confirm, "654321");
		modify.findViewById(R.id.submit_update).performClick();
		assertEquals("新密码不能与旧密码相同!", ShadowToast.getTextOfLatestToast());
		Login.type(modify, R.id.pd_old, "000000");
		Login.type(modify, R.id.pd, "777777");
		Login.type(modify, R.id.pd_confirm, "777777");
		modify.findViewById(R.id.submit_update).performClick();
		assertEquals("请输入正确的原始密码", ShadowToast.getTextOfLatestToast());
		// No popup means neither attempt reached success.
		assertNull(shadowOf(modify.getApplication()).getLatestPopupWindow());
	}
}
