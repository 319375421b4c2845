/*
 * Tests of logging in on each LandActivity page and on BusinessLoginActivity against the stub
 * server. Each test opens a screen through Login, enters an account and password, and taps the
 * button. It then waits with Replies.await until the screen finishes or a toast appears, because
 * the replies are handled after the tap returns. The results are checked in the
 * YidongApplication.App singleton's user, merchant or yellow-pages state and in the intent the
 * screen started. The accounts used here, zhangsan, shop01 and org01, and their passwords are the
 * ones in the server's seed data.
 */
package com.yd.ydzhichengshi.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BusinessCenterActivity;
import com.yd.ydzhichengshi.activity.BusinessLoginActivity;
import com.yd.ydzhichengshi.activity.LandActivity;
import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.activity.ProductActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.YellowCenterActivity;
import com.yd.ydzhichengshi.beans.LifeCouponBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The log-in pages of LandActivity and BusinessLoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

	/**
	 * The server has to run before Login.startApp, because the launcher chain fills the app state
	 * that the log-in screens read.
	 */
	@Before
	public void setUp() {
		StubServer.start();
		Login.startApp();
	}

	/**
	 * The application singleton, where a successful log-in stores its uid, beans, secret and
	 * passwords.
	 */
	private static YidongApplication app() {
		return YidongApplication.App;
	}

	/** A user logs in on page 0 and the personal centre opens. */
	@Test
	public void userLogsIn() {
		LandActivity land = Login.land(0, R.string.userinfo);
		Login.logIn(land, 0, "zhangsan", "123456");
		// The screen finishes only after the server's reply has been handled. At that point the
		// seed user's uid 1001 and ukey uk1001 are stored and the personal centre has been
		// started.
		Replies.await(land::isFinishing);
		assertEquals("1001", app().getUid());
		assertEquals("uk1001", app().getCurrentBean().getUkey());
		assertEquals(PersonalCenterActivity.class.getName(), Login.next(land));
	}

	/** A user asked to log in by a screen goes back to it with what it gave. */
	@Test
	public void userReturnsToTheScreenThatAskedForTheLogIn() {
		LifeCouponBean coupon = new LifeCouponBean();
		// login_success_activity names the screen to return to, and the bean extra has to reach
		// that screen unchanged.
		Intent intent = new Intent().putExtra("login_success_activity", LifeCouponDetailActivity.class.getName())
				.putExtra("bean", coupon);
		LandActivity land = Login.open(LandActivity.class, intent);
		Login.logIn(land, 0, "13800000001", "123456");
		Replies.await(land::isFinishing);
		Intent next = shadowOf(land).getNextStartedActivity();
		assertEquals(LifeCouponDetailActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getSerializableExtra("bean") instanceof LifeCouponBean);
	}

	@Test
	public void wrongOrMissingPasswordIsRefused() {
		LandActivity land = Login.land(0, R.string.userinfo);
		Login.logIn(land, 0, "zhangsan", "654321");
		// A wrong password is shown as a toast and must leave no current user stored.
		Replies.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(app().getCurrentBean());

		land = Login.land(1, R.string.businessinfo);
		Login.logIn(land, 1, "shop01", "123456");
		// The user page already showed one toast, so a count of 2 shows that the merchant reply
		// has arrived. shop01's password is 654321, so 123456 is refused.
		Replies.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// An empty password is asserted straight after the tap without waiting, so its toast is
		// expected before any reply.
		Login.logIn(land, 1, "shop01", "");
		assertEquals("账号或密码不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(app().getBsBean());
	}

	/** A merchant logs in on page 1 and the business centre opens. */
	@Test
	public void merchantLogsIn() {
		LandActivity land = Login.land(1, R.string.businessinfo);
		Login.logIn(land, 1, "shop01", "654321");
		Replies.await(land::isFinishing);
		assertEquals("合肥好味餐厅", app().getBsBean().getCname());
		assertEquals("c2001", app().getUid());
		// The merchant's password is also kept as the old password, together with the uid c2001.
		assertEquals("654321", app().getOldpassword());
		assertEquals(BusinessCenterActivity.class.getName(), Login.next(land));
	}

	@Test
	public void merchantLogsInOnBusinessLogin() {
		// BusinessLoginActivity is a separate merchant log-in screen with its own account, pd and
		// submit fields. It stores the merchant's secret s2001 and opens the business centre.
		BusinessLoginActivity login = Login.open(BusinessLoginActivity.class, new Intent());
		Login.type(login, R.id.account, "shop01");
		Login.type(login, R.id.pd, "654321");
		login.findViewById(R.id.submit).performClick();
		Replies.await(login::isFinishing);
		assertEquals("s2001", app().getSecret());
		assertEquals(BusinessCenterActivity.class.getName(), Login.next(login));
	}

	/** An organisation logs in on page 2 and the yellow-pages centre opens. */
	@Test
	public void organisationLogsIn() {
		LandActivity land = Login.land(2, R.string.yellowinfo);
		Login.logIn(land, 2, "org01", "111111");
		Replies.await(land::isFinishing);
		assertEquals("y3001", app().getYellowBean().getUuid());
		assertEquals("111111", app().getYoldpassword());
		assertEquals(YellowCenterActivity.class.getName(), Login.next(land));
	}

	/** A product that asked for the log-in gets a result; no centre opens. */
	@Test
	public void productGetsTheLogInAsAResult() {
		// Both page 1 (merchant) and page 2 (yellow pages) are run with ProductActivity as the
		// return screen. Each log-in ends with RESULT_OK and starts no centre.
		for (int page = 1; page <= 2; page++) {
			Intent intent = new Intent().putExtra("LOGING_CAT", page)
					.putExtra("person_enter", app().getString(page == 1 ? R.string.businessinfo : R.string.yellowinfo))
					.putExtra("login_success_activity", ProductActivity.class.getName());
			LandActivity land = Login.open(LandActivity.class, intent);
			Login.logIn(land, page, page == 1 ? "shop01" : "org01", page == 1 ? "654321" : "111111");
			Replies.await(land::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(land).getResultCode());
			assertNull(Login.next(land));
		}
	}

	/** A remembered account is filled in next time; turning it off forgets it. */
	@Test
	public void rememberedAccountIsFilledIn() {
		// A successful merchant log-in remembers the account, so the next opening fills it in.
		// Tapping bt_rember_pwd turns this off, and the opening after that shows an empty field.
		LandActivity land = Login.land(1, R.string.businessinfo);
		Login.logIn(land, 1, "shop01", "654321");
		Replies.await(land::isFinishing);

		land = Login.land(1, R.string.businessinfo);
		EditText account = (EditText) Login.page(land, 1).findViewById(R.id.account_et);
		assertEquals("shop01", account.getText().toString());
		Login.page(land, 1).findViewById(R.id.bt_rember_pwd).performClick();

		land = Login.land(1, R.string.businessinfo);
		assertEquals("", ((EditText) Login.page(land, 1).findViewById(R.id.account_et)).getText().toString());
	}
}
