/*
 * Tests forum circles in 南京市 through the Life and LifeIndexTest helpers. board() opens the life
 * index's forum tab, waits for its posts, taps category 2 and waits until CircleActivity shows two
 * categories and one circle. The first test walks a circle's posts and page, then empties another
 * category. It then follows a circle before and after log-in, checking the subscription list in
 * the server's store. The second test opens the same board from the search screen. Waits go
 * through Replies.await because the lists fill from replies.
 */
package com.yd.ydzhichengshi.life;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.activity.LifeIndeForumFragment;
import com.yd.ydzhichengshi.activity.SearchActivity;

/** The circles of a board (CircleActivity) and the forum boards of the search screen, in 南京市. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {

	/** The board that the forum tab's 全部 opens, once its categories and circles are in. */
	private static Activity board(Activity index) {
		View forum = LifeIndexTest.tab(index, LifeIndeForumFragment.class);
		// Waiting for the posts first means the forum tab has its reply before the category tap.
		Replies.await(() -> LifeIndexTest.posts(forum) > 0);
		LifeIndexTest.category(forum, 2);
		Activity board = Life.opened(index, CircleActivity.class);
		// The board counts as loaded only once both lists have their expected sizes.
		Replies.await(() -> Life.count(board, R.id.cat_lv) == 2 && Life.count(board, R.id.circle_lv) == 1);
		return board;
	}

	private static View circle(Activity board) {
		// Row 0 of the circle list, built from its adapter.
		return Life.row((ListView) board.findViewById(R.id.circle_lv), 0);
	}

	/** The circles of the categories, their posts and page; following one needs a log-in. */
	@Test
	public void aBoardListsItsCirclesWhichAreFollowedOnce() throws Exception {
		Activity index = Life.startIn("南京市");
		Activity board = board(index);
		View circle = circle(board);
		assertEquals("南京生活圈", Life.text(circle, R.id.chat_text));
		ListView posts = (ListView) circle.findViewById(R.id.lv);
		// The circle row holds its own list of posts, and clicking a post starts a screen with
		// that post's id.
		assertEquals(2, posts.getAdapter().getCount());
		Life.row(posts, 0).performClick();
		assertEquals("4021", Life.next(board).getStringExtra("id"));

		circle.performClick();
		Activity page = Life.opened(board, GroupListActivity.class);
		Replies.await(() -> Life.count(page, R.id.listview) == 2);
		Life.row((ListView) page.findViewById(R.id.listview), 1).performClick();
		assertEquals(CircleDetailActivity.class.getName(), Life.next(page).getComponent().getClassName());

		// 亲子交流 has no circle in 南京市.
		Life.row((ListView) board.findViewById(R.id.cat_lv), 1).performClick();
		// Selecting category row 1 reloads the circle list for that category, and the list must
		// become empty.
		Replies.await(() -> Life.count(board, R.id.circle_lv) == 0);

		// A fresh board is opened because the earlier one now shows the empty category.
		circle(board(index)).findViewById(R.id.add).performClick();
		Life.toast("请先登陆");
		// Without a session the follow button only toasts; Life.logIn then signs in from the
		// board.
		Life.logIn(board);
		// The board is reopened after log-in so that the circle row is built with the session in
		// place.
		Activity again = board(index);
		circle(again).findViewById(R.id.add).performClick();
		Life.toast("关注成功");
		// A successful follow relabels the button and appends the circle's gid to the store's list
		// under key 1001, so the last element is the one checked.
		assertEquals("已关注", Life.text(circle(again), R.id.add));
		JSONArray followed = Life.store().getJSONObject("subscription_groups").getJSONArray("1001");
		assertEquals("421", followed.getJSONObject(followed.length() - 1).getString("gid"));
		circle(again).findViewById(R.id.add).performClick();
		// A second tap on the same circle toasts that it is already followed.
		Life.toast("已经关注过了");
	}

	/** The search screen's forum tab lists the boards' circles; a circle opens its board. */
	@Test
	public void theSearchForumTabOpensACirclesBoard() {
		Activity index = Life.startIn("南京市");
		index.findViewById(R.id.serch_ll).performClick();
		SearchActivity search = (SearchActivity) Life.opened(index, SearchActivity.class);
		ListView boards = (ListView) search.findViewById(R.id.gridview1);
		// The adapter is set only after the reply, so the wait checks for null before counting.
		Replies.await(() -> boards.getAdapter() != null && boards.getAdapter().getCount() == 2);
		// Board row 0's grid holds two circles, and the one at index 1 is the circle that board()
		// lists.
		GridView cells = (GridView) Life.row(boards, 0).findViewById(R.id.parent_lv);
		assertEquals(2, cells.getAdapter().getCount());
		assertEquals("南京生活圈", Life.text(cells.getAdapter().getView(1, null, cells), R.id.circle_tv));

		cells.getAdapter().getView(1, null, cells).performClick();
		Intent intent = Life.next(search);
		// The circle passes its board as eventid, and opening that intent must show the same
		// circle as board().
		assertEquals("201", intent.getStringExtra("eventid"));
		Activity board = Life.open(intent);
		Replies.await(() -> Life.count(board, R.id.cat_lv) == 2 && Life.count(board, R.id.circle_lv) == 1);
		assertEquals("南京生活圈", Life.text(circle(board), R.id.chat_text));
	}
}
