/*
 * Checks two failure paths without going through the personal centre. Each test sets up a
 * ChatMainActivity with Robolectric to act as the host, then calls ChatManager or AlipayManager on
 * it directly. The chat test expects a failure toast, no started screen, and the account recorded
 * neither as the chat client's current user nor in DemoApplication. The payment test gathers the
 * listener's callbacks in a list and waits for the first one.
 */
package com.yd.ydzhichengshi.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.easemob.chat.EMChatManager;
import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.alipay.AlipayManager;
import com.yd.ydzhichengshi.controls.ChatManager;

/** The own rules under the chat and payment screens: a refused chat login, an unpaid payment. */
@RunWith(RobolectricTestRunner.class)
public class ChatAndPaymentRulesTest {

	@Test
	public void aChatLoginWithAWrongPasswordFailsAndOpensNothing() throws Exception {
		// setup() runs create, start and resume, so ChatManager gets a live activity to show
		// toasts and start screens from.
		ChatMainActivity host = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
		// The account exists with another password than the app's chat password.
		EMChatManager.getInstance().createAccountOnServer("wrongpw_user", "not-the-chat-key");

		new ChatManager(host).loginChatToMain("wrongpw_user");

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
		// getNextStartedActivity returns null when the host started no screen, so the failed login
		// must not move on to the chat main screen.
		assertNull(shadowOf(host).getNextStartedActivity());
		assertNotEquals("wrongpw_user", EMChatManager.getInstance().getCurrentUser());
		assertNotEquals("wrongpw_user", DemoApplication.getInstance().getUserName());
	}

	@Test
	public void aPaymentThatIsNotPaidEndsInResultFail() {
		ChatMainActivity host = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
		// The list is final so the anonymous listener can add to it, and it keeps every callback
		// in order.
		final List<String> results = new ArrayList<String>();
		AlipayManager.getInstance().setOnAlipayResultListener(new AlipayManager.OnAlipayResultListener() {
			public void onResultOK() {
				results.add("ok");
			}

			public void onResultFail() {
				results.add("fail");
			}
		});

		AlipayManager.getInstance().payMoney(host, "0101120000", "入驻缴费", "入驻缴费", 100);

		// Waits for the first callback. The next line then needs exactly one callback, a fail, so
		// "[ok]" or "[fail, ok]" would both break it.
		Replies.await(() -> !results.isEmpty());
		assertEquals("[fail]", results.toString());
	}
}
