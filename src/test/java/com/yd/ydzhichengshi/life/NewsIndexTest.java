/*
 * Robolectric tests that drive the city home screens against canned replies: the 上海市 news index
 * and its circles page, and a 合肥市 organisation's news list with its edit screen. Life supplies
 * starting in a city, counting and fetching list rows, and reading the next started intent.
 * Replies.await waits until a condition holds, so every tap follows the asynchronous reply it
 * depends on. The last test writes a second organisation and its news into Life.store() before
 * logging in.
 */
package com.yd.ydzhichengshi.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.Lindex19Activity;
import com.yd.ydzhichengshi.activity.LocalActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.YCNewsActivity;
import com.yd.ydzhichengshi.activity.YCNewsUpdateActivity;
import com.yd.ydzhichengshi.activity.YellowCenterActivity;
import com.yd.ydzhichengshi.login.Login;

/** The news index of 上海市 (layout "3|19") with its circles, and the yellow-pages centre's news. */
@RunWith(RobolectricTestRunner.class)
public class NewsIndexTest {

	/**
	 * Compares only the class name in the component of the next intent the activity started.
	 */
	private static void opens(Activity activity, Class<?> screen) {
		assertEquals(screen.getName(), Life.next(activity).getComponent().getClassName());
	}

	/** The news of a category, the forum's posts, the services and sorts, and the circles behind 更多. */
	@Test
	public void theNewsIndexListsNewsPostsAndServicesAndOpensTheCircles() {
		Lindex19Activity index = (Lindex19Activity) Life.startIn("上海市");
		// Waits for all four lists to fill before any tap, so no click lands on an empty list.
		Replies.await(() -> Life.count(index, R.id.news_cat) == 2 && Life.count(index, R.id.news_lv) == 2
				&& Life.count(index, R.id.forum_lv) == 2 && Life.count(index, R.id.life_lv) == 2);
		ListView news = (ListView) index.findViewById(R.id.news_lv);
		Life.row(news, 0).performClick();
		// The two rows of the first category are handed on differently: one by its id "931", the
		// other by a web address in ZXing_Result.
		assertEquals("931", Life.next(index).getStringExtra("id"));
		Life.row(news, 1).performClick();
		assertEquals("http://127.0.0.1/h5/sh-art.html", Life.next(index).getStringExtra("ZXing_Result"));
		// Picking the second category reloads news_lv, which then holds one row.
		Life.row((AdapterView<?>) index.findViewById(R.id.news_cat), 1).performClick();
		Replies.await(() -> Life.count(index, R.id.news_lv) == 1);
		Life.row(news, 0).performClick();
		opens(index, NewsDetailActivity.class);

		ListView forum = (ListView) index.findViewById(R.id.forum_lv);
		Life.row(forum, 0).performClick();
		opens(index, CircleDetailActivity.class);
		// Tapping the classify view inside a post row, rather than the row itself, opens the
		// post's group, passed as gid.
		Life.row(forum, 1).findViewById(R.id.classify).performClick();
		assertEquals("432", Life.next(index).getStringExtra("gid"));
		Life.row((ListView) index.findViewById(R.id.life_lv), 0).performClick();
		opens(index, MyWebViewActivity.class);

		// The service sorts, and the services of the one tapped.
		Replies.await(() -> Life.count(index, R.id.hot_gridview) == 9 && Life.count(index, R.id.local_right_listview) == 1);
		ListView services = (ListView) index.findViewById(R.id.local_right_listview);
		assertEquals("交通出行", Life.text(Life.row(services, 0), R.id.name));
		// Tapping the second sort replaces the service list's content.
		Life.row((AdapterView<?>) index.findViewById(R.id.hot_gridview), 1).performClick();
		assertEquals("生活缴费", Life.text(Life.row(services, 0), R.id.name));
		index.findViewById(R.id.rl_titlehot).performClick();
		opens(index, LifeServiceActivity.class);

		index.findViewById(R.id.forum_more).performClick();
		Activity circles = Life.opened(index, LocalActivity.class);
		ListView list = (ListView) circles.findViewById(R.id.listview);
		Replies.await(() -> list.getAdapter().getCount() == 2);
		View circle = Life.row(list, 0);
		assertEquals("上海生活圈", Life.text(circle, R.id.chat_text));
		// Each circle row holds its own nested ListView of posts.
		ListView posts = (ListView) circle.findViewById(R.id.lv);
		Life.row(posts, 0).performClick();
		assertEquals("4031", Life.next(circles).getStringExtra("id"));
		// Tapping the circle row itself, not one of its posts, opens the group list.
		circle.performClick();
		opens(circles, GroupListActivity.class);
	}

	/** Each category of the circles behind 更多 lists its own posts, also once the next one is shown. */
	@Test
	public void eachCircleCategoryListsItsOwnPosts() {
		Lindex19Activity index = (Lindex19Activity) Life.startIn("上海市");
		Replies.await(() -> Life.count(index, R.id.forum_lv) == 2);
		index.findViewById(R.id.forum_more).performClick();
		Activity circles = Life.opened(index, LocalActivity.class);
		ListView list = (ListView) circles.findViewById(R.id.listview);
		Replies.await(() -> list.getAdapter().getCount() == 2);
		ListView posts = (ListView) Life.row(list, 0).findViewById(R.id.lv);
		// Building row 1 after holding row 0's post list checks that the first category still
		// lists its own posts once the next row is shown.
		Life.row(list, 1);
		Life.row(posts, 0).performClick();
		assertEquals("4031", Life.next(circles).getStringExtra("id"));
	}

	private static void touch(View row, float fromX, float toX) {
		// Sends only DOWN and UP at the same height. A 2-pixel move (10 to 12) acts as a tap on
		// the row, while 10 to 200 acts as a swipe that shows its delete button.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	/** An organisation of one's own gets its news, not org01's: a tap edits an item, a swipe deletes it. */
	@Test
	public void theCentresNewsAreEditedAndDeleted() throws Exception {
		// The 合肥市 home's menuadd opens the popup whose yellow entry leads to the organisation
		// log-in.
		Life.startIn("合肥市").findViewById(R.id.menuadd).performClick();
		Login.addAccount(Life.store(), "login_stores", "y3002", "org02");
		// Keyed by uuid y3002, so this item belongs to org02 only. The store already holds org01's
		// item at index 0.
		Life.store().getJSONArray("merchant_news").put(new JSONObject().put("uuid", "y3002").put("id", "9002")
				.put("title", "市民卡办理指南").put("summary", "").put("imgurl", "").put("region", "合肥市")
				.put("content", "带身份证到服务网点办理。").put("fromurl", "http://localhost/card")
				.put("createdate", "2015-06-02 09:00:00"));
		// The home activity is taken from the popup's context, because the popup was opened from
		// it.
		Activity home = (Activity) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().getContext();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.yellow).performClick();
		Activity centre = Life.logIn(home, 2, "org02", "111111");
		assertEquals(YellowCenterActivity.class, centre.getClass());
		centre.findViewById(R.id.rl_news).performClick();
		YCNewsActivity news = (YCNewsActivity) Life.opened(centre, YCNewsActivity.class);
		ListView list = (ListView) news.findViewById(R.id.listview);
		Replies.await(() -> list.getAdapter().getCount() == 1);
		assertEquals("市民卡办理指南", Life.text(Life.row(list, 0), R.id.title));

		touch(Life.row(list, 0), 10, 12);
		Intent intent = Life.next(news);
		Activity edit = Life.open(intent);
		assertEquals(YCNewsUpdateActivity.class, edit.getClass());
		((EditText) edit.findViewById(R.id.title)).setText("秋季新菜上市");
		edit.findViewById(R.id.send).performClick();
		Replies.await(edit::isFinishing);
		// Hands the edit screen's RESULT_OK to the list by hand so that it reloads.
		shadowOf(news).receiveResult(intent, Activity.RESULT_OK, null);
		Replies.await(() -> "秋季新菜上市".equals(Life.text(Life.row(list, 0), R.id.title)));
		// The edited item is index 1, after org01's. Content and fromurl are unchanged because the
		// form was prefilled from the item.
		JSONObject edited = Life.store().getJSONArray("merchant_news").getJSONObject(1);
		assertEquals("带身份证到服务网点办理。", edited.getString("content"));
		assertEquals("http://localhost/card", edited.getString("fromurl"));

		View row = Life.row(list, 0);
		touch(row, 10, 200);
		assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
		row.findViewById(R.id.delete).performClick();
		Life.toast("删除成功");
		Replies.await(() -> list.getAdapter().getCount() == 0);
		// Deleting org02's item left org01's item at index 0 untouched.
		assertEquals("夏季新菜上市", Life.store().getJSONArray("merchant_news").getJSONObject(0).getString("title"));
	}
}
