/*
 * Drives the More menu and the screens behind its rows. Each test first runs Centre.tourist or
 * Centre.user, which starts the stub server and sets the login state. It then builds MoreActivity
 * directly with Robolectric and taps rows with Centre.tap, which clicks a view and builds the
 * activity from the intent that click started. The assertions read texts from those screens, or
 * from list rows that Centre.rows waits for, adapter-built by Centre.row.
 */
package com.yd.ydzhichengshi.user;

import static com.yd.ydzhichengshi.user.Centre.next;
import static com.yd.ydzhichengshi.user.Centre.row;
import static com.yd.ydzhichengshi.user.Centre.rows;
import static com.yd.ydzhichengshi.user.Centre.tap;
import static com.yd.ydzhichengshi.user.Centre.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.MoreActivity;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;

/** The More menu (opened as its manifest entry lets the system open it) and the screens of its rows. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/**
	 * Every test calls this only after Centre.tourist or Centre.user, so the server and session
	 * those set up are already in place when the menu is built.
	 */
	private static MoreActivity more() {
		return Robolectric.buildActivity(MoreActivity.class).setup().get();
	}

	/** Each row opens its screen, which opens with what the row gives it. */
	@Test
	public void everyRowOpensItsScreen() {
		Centre.tourist();
		MoreActivity more = more();
		// rows and screens are parallel arrays: row i must open the class whose simple name is
		// screens[i] plus "Activity". For example, qa_lay at index 2 must open FAQActivity.
		int[] rows = { R.id.businesscard_lay, R.id.customer_lay, R.id.qa_lay, R.id.message_lay, R.id.album_lay,
				R.id.preferential_lay, R.id.signup_lay, R.id.individual_center_lay, R.id.myorder_lay,
				R.id.shoppingcar_lay, R.id.commodity_lay };
		String[] screens = { "AboutUs", "JZ", "FAQ", "Message", "Album", "CouponList", "SignUp", "PersonalCenter",
				"OrderList", "ShoppingCar", "Commodity" };
		for (int i = 0; i < rows.length; i++) {
			// The same menu is tapped every time. Centre.tap reads the intent the menu started
			// last, so each check sees the screen that tap just opened.
			Activity screen = tap(more, rows[i]);
			assertEquals(screens[i] + "Activity", screen.getClass().getSimpleName());
		}
	}

	/** 常见问题 lists the app's questions. */
	@Test
	public void theQuestionsAreListed() {
		Centre.tourist();
		Activity faq = tap(more(), R.id.qa_lay);
		// Waits until the list's adapter holds exactly 3 questions, then builds row 0 through the
		// adapter to read its title and date.
		View first = row(rows(faq, R.id.listview, 3), 0);
		assertEquals("如何注册成为会员？", text(first, R.id.ask_titlename));
		assertEquals("2015-06-01", text(first, R.id.ask_time));
	}

	/** 个人中心 is the personal centre, with the logged-in user's data. */
	@Test
	public void theCentreRowShowsTheUsersCentre() {
		// Logs in user 1001 first, so the centre opened from the menu shows that account and not
		// the tourist prompt.
		Centre.user();
		Activity centre = tap(more(), R.id.individual_center_lay);
		// The wallet text fills in only after the data arrives, so the test waits for it before
		// reading the nickname and the wallet.
		Replies.await(() -> text(centre, R.id.wallet).length() > 0);
		assertEquals("张三", text(centre, R.id.nickname));
		assertEquals("50.00", text(centre, R.id.wallet));
	}

	/** The notices of the first category, then of the tab tapped. */
	@Test
	public void noticesAreListedByCategory() {
		Centre.tourist();
		Activity notices = tap(more(), R.id.message_lay);
		// The screen opens on its first category, so that list is read without tapping a tab.
		assertEquals("便民信息", text(notices, R.id.head_title));
		assertEquals("停水通知", text(row(rows(notices, R.id.listview, 2), 0), R.id.title));

		GridView tabs = (GridView) notices.findViewById(R.id.gd);
		// The tab cell is built through the grid's adapter and clicked directly. Tab 1 starts a
		// new notices screen for its category instead of refilling this one, which is why the next
		// line builds the started intent.
		tabs.getAdapter().getView(1, null, tabs).performClick();
		Activity traffic = Centre.open(next(notices));
		assertEquals("公交线路调整", text(row(rows(traffic, R.id.listview, 1), 0), R.id.title));
	}

	/** The user signs up for the entry's event once; the centre's 我的活动 lists it. */
	@Test
	public void aUserSignsUpOnceAndSeesItInMyActivities() {
		// This centre is kept so that 我的活动 can be opened on it after signing up through the menu.
		PersonalCenterActivity centre = Centre.user();
		Activity signUp = tap(more(), R.id.signup_lay);
		Replies.await(() -> text(signUp, R.id.title).equals("夏季亲子运动会"));
		assertEquals("2015-07-01至2015-07-10", text(signUp, R.id.limit_time));
		assertEquals("13800000001", text(signUp, R.id.tel));

		((EditText) signUp.findViewById(R.id.name)).setText("");
		// The empty-name toast is read right after the click, without waiting, so the refusal
		// happens on the click itself.
		signUp.findViewById(R.id.sign_up).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		((EditText) signUp.findViewById(R.id.name)).setText("张三");
		signUp.findViewById(R.id.sign_up).performClick();
		Replies.await(() -> "报名成功~!".equals(ShadowToast.getTextOfLatestToast()));
		// The same click again must be refused. Like the success toast, this one is waited for
		// because it comes after the reply.
		signUp.findViewById(R.id.sign_up).performClick();
		Replies.await(() -> "你已经参加过报名！~".equals(ShadowToast.getTextOfLatestToast()));

		Activity mine = tap(centre, R.id.rl_pc_activity);
		assertEquals("夏季亲子运动会", text(row(rows(mine, R.id.listview, 1), 0), android.R.id.text1));
	}
}
