package com.yd.ydzhichengshi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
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
import com.yd.ydzhichengshi.activity.MyGeneralActivity;
import com.yd.ydzhichengshi.activity.MyInviteActivity;
import com.yd.ydzhichengshi.activity.MyOfflineActivity;
import com.yd.ydzhichengshi.activity.MyPostListActivity;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The personal centre's "mine" screens open as their openers open them and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

	@Before
	public void setUp() throws Exception {
		StubServer s = StubServer.start();
		// As the start-up and the login of user 1001 leave it.
		YidongApplication.App.setColor("#FF7F24");
		YidongApplication.App.setCurrentBean((UserBean) new JsonObjectParse(
				s.find("login_users", "uid", "1001").toString(), UserBean.class).getObj());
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

	/** The texts of the list's rows, one line a row. */
	private static String rows(AdapterView<?> list) {
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			sb.append(texts(adapter.getView(i, null, list))).append('\n');
		}
		return sb.toString();
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}

	private static String awaitRows(AdapterView<?> list, String expected) {
		Replies.await(() -> rows(list).contains(expected));
		return rows(list);
	}

	@Test
	public void mySubscriptionsShowTheServicesAdded() {
		Activity a = open(MyGeneralActivity.class, new Intent().putExtra("titleName", "我的订阅"));
		assertEquals("公交查询 \n \n", awaitRows((AdapterView<?>) a.findViewById(R.id.general_gv), "公交"));
	}

	@Test
	public void myPostsAndRepliesListTheForumPosts() throws Exception {
		Activity menu = open(MyPostListActivity.class, new Intent().putExtra("titleName", "我的帖子"));
		menu.findViewById(R.id.wechat_ll).performClick();
		Activity posts = next(menu);
		assertEquals("我的发帖", text(posts, R.id.head_title));
		assertTrue(awaitRows((ListView) posts.findViewById(R.id.listview), "火锅")
				.startsWith("周末去哪吃火锅 美食天地 2015-06-01 10:00:00 2回复"));

		menu.findViewById(R.id.wechatmon).performClick();
		Activity replies = next(menu);
		assertEquals("我的回帖", text(replies, R.id.head_title));
		awaitRows((ListView) replies.findViewById(R.id.listview), "火锅");
	}

	@Test
	public void invitingShowsThePhoneAndTheInviteLinks() throws Exception {
		Activity a = open(MyInviteActivity.class, new Intent());
		assertEquals("13800000001", text(a, R.id.tel));
		a.findViewById(R.id.bt_invite).performClick();
		Activity ways = next(a);
		Replies.await(() -> text(ways, R.id.route).length() > 0);
		assertEquals("http://127.0.0.1/h5/invite/user1001.html", text(ways, R.id.route));

		ways.findViewById(R.id.bt_business).performClick();
		Replies.await(() -> text(ways, R.id.business_url).length() > 0);
		assertEquals("http://127.0.0.1/h5/invite/shop1001.html", text(ways, R.id.business_url));
	}

	@Test
	public void myOfflineShowsTheInvitedUsersAndMerchants() {
		Activity a = open(MyOfflineActivity.class, new Intent());
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp);
		Replies.await(() -> pager.getChildCount() == 2);
		Replies.await(() -> text(a, R.id.number).length() > 0);
		assertEquals("2", text(a, R.id.number));
		assertEquals("100", text(a, R.id.integral));
		assertEquals("13900000011 2015-06-01 50 \n13900000012 2015-06-08 50 \n",
				rows((ListView) a.findViewById(R.id.mListView)));

		ListView merchants = (ListView) a.findViewById(R.id.Business_ls);
		assertEquals("13900000021 2015-06-05 200 \n", awaitRows(merchants, "13900000021"));
		assertEquals("￥ 200.00", text(a, R.id.totalmoney));
		a.findViewById(R.id.wfk).performClick();
		assertEquals("蜀山花店 13900000022 2015-06-09 \n", awaitRows(merchants, "蜀山花店"));
	}
}
