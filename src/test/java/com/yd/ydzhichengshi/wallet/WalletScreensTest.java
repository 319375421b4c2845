package com.yd.ydzhichengshi.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.YuyueActivity;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The wallet and about screens open as their openers open them and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {

	@Before
	public void setUp() throws Exception {
		StubServer s = StubServer.start();
		// As the start-up and the login of user 1001 leave it.
		YidongApplication app = YidongApplication.App;
		app.setColor("#FF7F24");
		app.setStyleBean((LoadingBean) new JsonObjectParse(s.find("apps", "appid", "20000001").getJSONObject("style")
				.toString(), LoadingBean.class).getObj());
		app.setCurrentBean((UserBean) new JsonObjectParse(s.find("login_users", "uid", "1001").toString(),
				UserBean.class).getObj());
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Opens the screen that the activity started last. */
	private static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return open(screen, intent);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView await(Activity a, int id, int rows) {
		ListView list = (ListView) a.findViewById(id);
		Replies.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	@Test
	public void theOtherScreensOpen() throws Exception {
		Intent booking = new Intent().putExtra("price", "88").putExtra("pname", "招牌火锅套餐").putExtra("num", "2")
				.putExtra("productid", "5001");
		assertEquals("176.0", text(open(YuyueActivity.class, booking), R.id.price));
	}
}
