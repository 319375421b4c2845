/*
 * Tests the personal centre and its tiles, starting from the app's launch. Each test gets a centre
 * from Centre.tourist, Centre.user or Centre.logIn and opens tiles with Centre.tap. Some tiles are
 * only clicked, so that the class of the started intent can be checked without building that
 * screen. The results are checked in three places: the texts on screen, the records in the stub
 * server's store through Centre.server, and the app's own state in DemoApplication and
 * YidongApplication. Steps that wait for a reply are wrapped in Replies.await.
 */
package com.yd.ydzhichengshi.user;

import static com.yd.ydzhichengshi.user.Centre.next;
import static com.yd.ydzhichengshi.user.Centre.row;
import static com.yd.ydzhichengshi.user.Centre.rows;
import static com.yd.ydzhichengshi.user.Centre.tap;
import static com.yd.ydzhichengshi.user.Centre.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.BindingPhone;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.activity.UpdateService;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The personal centre and its tiles, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Clicks the positive button of the latest alert dialog, then idles the main looper so any
	 * work posted by that click runs before the test continues.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The user logs in; the centre shows the account; its chat tile opens the user's chats. */
	@Test
	public void aUserLogsInSeesTheCentreAndOpensTheChats() {
		// Starts as a tourist so the nickname shows the log-in prompt, then logs in from this same
		// centre.
		PersonalCenterActivity centre = Centre.tourist();
		assertEquals("点击登录", text(centre, R.id.nickname));
		// Centre.logIn returns a new centre and waits until its rebate text is filled, so the four
		// reads that follow see the account's data.
		centre = Centre.logIn(centre, "zhangsan", "123456");
		assertEquals("张三", text(centre, R.id.nickname));
		assertEquals("50.00", text(centre, R.id.wallet));
		assertEquals("120", text(centre, R.id.integral));
		assertEquals("5%", text(centre, R.id.rebate));

		// The tile is only clicked: the class of the started intent is compared, and no chat
		// screen is built.
		centre.findViewById(R.id.direct_messages).performClick();
		assertEquals(ChatMainActivity.class.getName(), next(centre).getComponent().getClassName());
		// The chat name is the uid 1001, not the account name zhangsan.
		assertEquals("1001", DemoApplication.getInstance().getUserName());
	}

	/** The chat accounts: a merchant logged in on the log-in screen chats as its shop (uuid). */
	@Test
	public void aMerchantLoggedInOpensItsChats() {
		// Page 1 of the log-in screen is the merchant page. The screen it opens is the merchant's
		// screen, not a PersonalCenterActivity.
		Activity business = Centre.logIn(Centre.tourist(), 1, "shop01", "654321");
		business.findViewById(R.id.ll_myems).performClick();
		assertEquals(ChatMainActivity.class.getName(), next(business).getComponent().getClassName());
		// The chat name is c2001, not the log-in account shop01.
		assertEquals("c2001", DemoApplication.getInstance().getUserName());
	}

	/** A user whose phone is not bound binds one (its code as at registration), then chats. */
	@Test
	public void aUserWithoutAPhoneBindsOneBeforeChatting() throws Exception {
		PersonalCenterActivity centre = Centre.logIn(Centre.tourist(), "lisi", "222222");
		// The two trailing spaces are part of the label the centre shows.
		assertEquals("手机未绑定  ", text(centre, R.id.binding_phone));
		// With no phone bound, the chat tile opens BindingPhone instead of the chat screen.
		Activity binding = tap(centre, R.id.direct_messages);
		assertEquals(BindingPhone.class, binding.getClass());

		// 13800000001 is user 1001's phone, as the profile test shows, so asking for its code must
		// be refused. The toast is waited for because it comes after the reply.
		type(binding, R.id.phone, "13800000001");
		binding.findViewById(R.id.get_code).performClick();
		Replies.await(() -> "已经注册的手机号".equals(ShadowToast.getTextOfLatestToast()));
		// bindPhone reads the code the server stored for the new number, submits it, and waits
		// until the binding screen finishes.
		Centre.bindPhone(binding, "13900000002");
		// After binding, the server's record for user 1002 has state "1".
		assertEquals("1", Centre.server.find("login_users", "uid", "1002").getString("state"));

		// The same centre is clicked again and now starts ChatMainActivity, so the binding takes
		// effect without logging in again.
		centre.findViewById(R.id.direct_messages).performClick();
		assertEquals(ChatMainActivity.class.getName(), next(centre).getComponent().getClassName());
	}

	/** My favourites list what the user collected; feedback is sent and the form closes. */
	@Test
	public void favouritesAreListedAndFeedbackIsSent() throws Exception {
		PersonalCenterActivity centre = Centre.user();
		Activity favourites = tap(centre, R.id.rl_pc_collection);
		assertEquals("合肥天鹅湖酒店", text(row(rows(favourites, R.id.listview, 1), 0), android.R.id.text1));

		Activity feedback = tap(centre, R.id.ll_freedback);
		// The feedback form is prefilled with the logged-in user's name.
		assertEquals("张三", text(feedback, R.id.truename));
		feedback.findViewById(R.id.submit).performClick();
		// With no content, submitting gives this toast right away, without waiting.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.content, "希望增加夜间公交信息");
		feedback.findViewById(R.id.submit).performClick();
		Replies.await(feedback::isFinishing);
		// Reads the first stored feedback, which must hold the typed note and the uid 1001 of the
		// logged-in user.
		JSONObject sent = Centre.server.store().getJSONArray("feedbacks").getJSONObject(0);
		assertEquals("希望增加夜间公交信息", sent.getString("note"));
		assertEquals("1001", sent.getString("uid"));
	}

	/** The profile changes the nickname, then logs out. */
	@Test
	public void theProfileChangesTheNicknameAndLogsOut() throws Exception {
		PersonalCenterActivity centre = Centre.user();
		// For a logged-in user the avatar opens the profile instead of the log-in screen, and its
		// name field shows the phone number.
		Activity profile = tap(centre, R.id.icon_top1);
		assertEquals("13800000001", text(profile, R.id.name_tv));
		Activity nickname = tap(profile, R.id.modify);
		type(nickname, R.id.nickname, "张三丰");
		nickname.findViewById(R.id.submit).performClick();
		Replies.await(nickname::isFinishing);
		// The new nickname is checked in two places: the server's record for 1001 and the app's
		// current user bean.
		assertEquals("张三丰", Centre.server.find("login_users", "uid", "1001").getString("truename"));
		assertEquals("张三丰", YidongApplication.App.getCurrentBean().getTruename());

		// Logging out asks for confirmation. confirm() clicks OK and runs the looper, after which
		// the profile has started a centre that shows the tourist prompt.
		profile.findViewById(R.id.checkou).performClick();
		confirm();
		Activity after = Centre.open(next(profile));
		assertEquals("点击登录", text(after, R.id.nickname));
	}

	/** About shows the invite QR code the server makes of the share link. */
	@Test
	public void aboutShowsTheInviteCode() {
		Activity about = tap(Centre.tourist(), R.id.ll_aboutus);
		ImageView code = (ImageView) about.findViewById(R.id.ewm);
		// The QR drawable and the version line are both filled in after replies, so each one is
		// waited for instead of read once.
		Replies.await(() -> code.getDrawable() != null);
		Replies.await(() -> text(about, R.id.latest_edition).equals("有最新版本：1.1"));
	}

	/** The settings' update check offers the newer version and downloads it; an equal one is not offered. */
	@Test
	public void theSettingsDownloadANewerVersionOnly() throws Exception {
		// Settings is two taps deep: the centre's settings icon, then its personality row.
		Activity settings = tap(tap(Centre.user(), R.id.pc_set), R.id.personality);
		settings.findViewById(R.id.update_rl).performClick();
		// The dialog may not exist yet, so the wait checks it for null before reading its message.
		Replies.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "发现新版本,是否更新?".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		confirm();
		// Confirming the dialog starts UpdateService. The test builds the service from that intent
		// and calls onStartCommand on it directly.
		Intent update = shadowOf(settings).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		UpdateService service = Robolectric.buildService(UpdateService.class, update).create().get();
		service.onStartCommand(update, 0, 1);
		// peekNextStartedActivity leaves the intent queued, so the next line can read it again and
		// check that it carries a data URI.
		Replies.await(() -> shadowOf(service).peekNextStartedActivity() != null);
		assertTrue(shadowOf(service).peekNextStartedActivity().getData() != null);

		// Setting the server's versionCode_N to "1" gives the equal case: clicking the same row
		// must now show the up-to-date toast instead of a dialog.
		Centre.server.store().getJSONObject("wallet_upgrade").put("versionCode_N", "1");
		settings.findViewById(R.id.update_rl).performClick();
		Replies.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}
}
