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
import com.yd.ydzhichengshi.activity.MyCommentActivity;
import com.yd.ydzhichengshi.activity.MyCouponsActivity;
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
	public void myCommentsAreSortedIntoTheirTabs() {
		Activity a = open(MyCommentActivity.class, new Intent().putExtra("titleName", "我的评论"));
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertEquals("我的评论", text(a, R.id.head_title));
		assertEquals("周末去哪吃火锅 老码头的锅底确实不错 2015-06-02 09:30:00 \n", awaitRows(list, "火锅"));

		a.findViewById(R.id.business_rl).performClick();
		assertEquals("合肥好味餐厅 服务热情，上菜很快 2015-06-03 20:10:00 \n", awaitRows(list, "好味"));
		a.findViewById(R.id.yellow_rl).performClick();
		assertTrue(awaitRows(list, "市民服务中心").startsWith("合肥市民服务中心 办事效率高"));
	}

	@Test
	public void myCouponsAreSortedByStateAndOpenTheirDetail() throws Exception {
		Activity a = open(MyCouponsActivity.class, new Intent().putExtra("titleName", "我的卡卷"));
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		ListView unused = (ListView) pager.getChildAt(0);
		assertEquals("10 全场通用十元券 有效期: 2015-06-01~2015-12-31 \n50 好味餐厅代金券 有效期: 2015-06-01~2015-12-31 \n",
				awaitRows(unused, "好味"));
		a.findViewById(R.id.used).performClick();
		assertTrue(rows((ListView) pager.getChildAt(1)).startsWith("20 五一满减券"));

		// A second visit shows each coupon once.
		a = open(MyCouponsActivity.class, new Intent().putExtra("titleName", "我的卡卷"));
		ListView unused2 = (ListView) ((ViewPager) a.findViewById(R.id.vPager)).getChildAt(0);
		Replies.await(() -> unused2.getAdapter() != null);
		assertEquals(2, unused2.getAdapter().getCount());

		shadowOf(unused2).performItemClick(1);
		Activity detail = next(a);
		assertEquals("我的卡卷", text(detail, R.id.head_title));
		assertEquals("好味餐厅代金券", text(detail, R.id.title_sub));
		assertEquals("2015-06-01~2015-12-31(未使用)", text(detail, R.id.validTime));
	}
}
