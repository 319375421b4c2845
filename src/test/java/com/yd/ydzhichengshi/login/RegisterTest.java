/*
 * Tests of two registration flows and the ways they refuse input. ZctRegisteredActivity takes a
 * phone number, asks the server for an SMS code, accepts that code and opens RegSetPwdActivity.
 * NewRegisterActivity takes a phone number and an invite code, then opens NewRegister2Activity for
 * the SMS code, which leads to RegSetPwdActivity as well. The generated codes are read from the
 * stub server's login_codes, and the invite and user records are looked up there too. setPassword
 * is the last step of both flows and expects LandActivity to open afterwards.
 */
package com.yd.ydzhichengshi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.NewRegister2Activity;
import com.yd.ydzhichengshi.activity.NewRegisterActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.RegSetPwdActivity;
import com.yd.ydzhichengshi.activity.ZctRegisteredActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** A user registers with phone and SMS code, or with an invite code as well. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Its store holds the codes the server generates and the users and invites that registration
	 * writes.
	 */
	private StubServer server;

	@Before
	public void setUp() {
		server = StubServer.start();
		Login.startApp();
	}

	/** The code the server sent to the phone, once it has. */
	private String smsTo(String phone) throws JSONException {
		// The code request is answered asynchronously, so this waits until the store has an entry
		// for the phone before reading it.
		Replies.await(() -> server.store().optJSONObject("login_codes").has(phone));
		return server.store().getJSONObject("login_codes").getString(phone);
	}

	/** Sets the password on the screen the code opened; LandActivity opens for the log-in. */
	private static void setPassword(Activity codeScreen, String password) {
		// This consumes the intent the code screen started and opens RegSetPwdActivity with it, so
		// the new screen gets whatever extras the code screen passed.
		Intent next = shadowOf(codeScreen).getNextStartedActivity();
		assertEquals(RegSetPwdActivity.class.getName(), next.getComponent().getClassName());
		RegSetPwdActivity set = Login.open(RegSetPwdActivity.class, next);
		Login.type(set, R.id.pwd, password);
		Login.type(set, R.id.pwd_confirm, password);
		set.findViewById(R.id.submit).performClick();
		// The password submission is answered asynchronously, so this waits for a started screen
		// before checking that it is LandActivity.
		Replies.await(() -> Login.next(set) != null);
		assertEquals(LandActivity.class.getName(), Login.next(set));
	}

	/** Phone, the code sent to it, a password; then the new user logs in. */
	@Test
	public void userRegistersWithPhoneAndCode() throws JSONException {
		ZctRegisteredActivity reg = Login.open(ZctRegisteredActivity.class, new Intent());
		Login.type(reg, R.id.tel, "13900000009");
		reg.findViewById(R.id.next).performClick();
		String code = smsTo("13900000009");
		TextView next = (TextView) reg.findViewById(R.id.next);
		// The next button's text ending in 秒 shows the countdown has started after the send reply,
		// and only then is the code typed in.
		Replies.await(() -> next.getText().toString().endsWith("秒"));
		Login.type(reg, R.id.code, code);
		reg.findViewById(R.id.submit).performClick();
		setPassword(reg, "abc123");

		// Logging in with the new phone and password shows that the server stored the account.
		LandActivity land = Login.land(0, R.string.userinfo);
		Login.logIn(land, 0, "13900000009", "abc123");
		Replies.await(land::isFinishing);
		assertEquals("13900000009", YidongApplication.App.getCurrentBean().getPhone());
	}

	@Test
	public void registrationChecksPhoneAndCode() throws JSONException {
		ZctRegisteredActivity reg = Login.open(ZctRegisteredActivity.class, new Intent());
		// This number has ten digits, and the refusal is asserted without waiting. 13800000001
		// then exists in the seed, so the server answers that it is already registered.
		Login.type(reg, R.id.tel, "1390000000");
		reg.findViewById(R.id.next).performClick();
		assertEquals("请输入有效的电话号码", ShadowToast.getTextOfLatestToast());

		Login.type(reg, R.id.tel, "13800000001");
		reg.findViewById(R.id.next).performClick();
		Replies.await(() -> "已经注册的手机号".equals(ShadowToast.getTextOfLatestToast()));

		Login.type(reg, R.id.tel, "13900000009");
		reg.findViewById(R.id.next).performClick();
		smsTo("13900000009");
		// The wait ends once the countdown is running and no toast has appeared beyond the two
		// earlier ones.
		Replies.await(() -> ShadowToast.shownToastCount() == 2 && ((TextView) reg.findViewById(R.id.next))
				.getText().toString().endsWith("秒"));
		// A wrong code is asserted right after the tap: it shows a toast and starts no screen.
		Login.type(reg, R.id.code, "000000");
		reg.findViewById(R.id.submit).performClick();
		assertEquals("验证码错误,请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
		assertNull(Login.next(reg));
	}

	/** Phone and invite code, then the code sent to the phone, then a password. */
	@Test
	public void userRegistersWithAnInvite() throws JSONException {
		NewRegisterActivity reg = Login.open(NewRegisterActivity.class, new Intent());
		Login.type(reg, R.id.tel_number, "13900000008");
		Login.type(reg, R.id.yaoyuecard, "YQ1001");
		reg.findViewById(R.id.next).performClick();
		// Once NewRegister2Activity has been started, the server's invite YQ1001 must list the
		// phone among its tels.
		Replies.await(() -> Login.next(reg) != null);
		Intent next = shadowOf(reg).getNextStartedActivity();
		assertEquals(NewRegister2Activity.class.getName(), next.getComponent().getClassName());
		JSONObject invite = server.find("login_invites", "code", "YQ1001");
		assertEquals("13900000008", invite.getJSONArray("tels").getString(0));

		NewRegister2Activity code = Login.open(NewRegister2Activity.class, next);
		// The code generated for the phone is typed into tel_pwd on the second screen.
		Login.type(code, R.id.tel_pwd, smsTo("13900000008"));
		code.findViewById(R.id.next).performClick();
		Replies.await(() -> Login.next(code) != null);
		setPassword(code, "abc123");
		// The password set at the end is stored on the server's login_users record for that phone.
		assertEquals("abc123", server.find("login_users", "phone", "13900000008").getString("password"));
	}

	@Test
	public void wrongInviteOrCodeIsRefused() throws JSONException {
		NewRegisterActivity reg = Login.open(NewRegisterActivity.class, new Intent());
		Login.type(reg, R.id.tel_number, "13900000008");
		// The unknown invite YQ9999 is refused with a toast and nothing is started. A valid invite
		// followed by a wrong SMS code is refused on the second screen.
		Login.type(reg, R.id.yaoyuecard, "YQ9999");
		reg.findViewById(R.id.next).performClick();
		Replies.await(() -> "邀约码无效，请重新填写邀约码~".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Login.next(reg));

		Login.type(reg, R.id.yaoyuecard, "YQ1001");
		reg.findViewById(R.id.next).performClick();
		Replies.await(() -> Login.next(reg) != null);
		NewRegister2Activity code = Login.open(NewRegister2Activity.class, shadowOf(reg).getNextStartedActivity());
		Login.type(code, R.id.tel_pwd, "000000");
		code.findViewById(R.id.next).performClick();
		Replies.await(() -> "验证失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Login.next(code));
	}
}
