package com.yd.ydzhichengshi.user;

import static com.yd.ydzhichengshi.user.Centre.next;
import static com.yd.ydzhichengshi.user.Centre.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;

/** The personal centre and its tiles, from the app's start (ME1-1 .. ME1-8). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	/** ME1-1, ME1-3: the user logs in; the centre shows the account; its chat tile opens the user's chats. */
	@Test
	public void aUserLogsInSeesTheCentreAndOpensTheChats() {
		PersonalCenterActivity centre = Centre.tourist();
		assertEquals("点击登录", text(centre, R.id.nickname));
		centre = Centre.logIn(centre, "zhangsan", "123456");
		assertEquals("张三", text(centre, R.id.nickname));
		assertEquals("50.00", text(centre, R.id.wallet));
		assertEquals("120", text(centre, R.id.integral));
		assertEquals("5%", text(centre, R.id.rebate));

		centre.findViewById(R.id.direct_messages).performClick();
		assertEquals(ChatMainActivity.class.getName(), next(centre).getComponent().getClassName());
		assertEquals("1001", DemoApplication.getInstance().getUserName());
	}
}
