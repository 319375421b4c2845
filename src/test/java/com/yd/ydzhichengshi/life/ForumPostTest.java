/*
 * Opens forum posts of 南京市 from the life index and checks what a user can do on
 * CircleDetailActivity. The instance fields keep the index and its forum tab across post() calls
 * within one test. Later posts therefore open from the same tab, and a test can tap that tab's
 * list itself. Actions that need a session are tried first without one. They are then repeated on
 * the screen that Life.logIn returns, after loaded() waits for it.
 */
package com.yd.ydzhichengshi.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.LifeIndeForumFragment;
import com.yd.ydzhichengshi.activity.MyBBSActivity;
import com.yd.ydzhichengshi.activity.PostCircleActivity;
import com.yd.ydzhichengshi.activity.ReviewCircleActivity;
import com.yd.ydzhichengshi.activity.yd_ImageShower;

/** A forum post of 南京市, opened from the life index's forum tab, and what a user does there. */
@RunWith(RobolectricTestRunner.class)
public class ForumPostTest {

	/**
	 * JUnit makes a new instance for each test, so this is null at the start of each test and the
	 * app is started once per test.
	 */
	private Activity index;
	private View forum;

	/** Starts the app in 南京市 and opens the forum tab's post of the row. */
	private CircleDetailActivity post(int row) {
		if (index == null) {
			index = Life.startIn("南京市");
			forum = LifeIndexTest.tab(index, LifeIndeForumFragment.class);
		}
		// At least two posts are needed because the tests open rows 0 and 1.
		Replies.await(() -> LifeIndexTest.posts(forum) >= 2);
		Life.row((ListView) forum.findViewById(R.id.lv_listview), row).performClick();
		return loaded((CircleDetailActivity) Life.opened(index, CircleDetailActivity.class));
	}

	private static CircleDetailActivity loaded(CircleDetailActivity detail) {
		// A non-empty title shows that the post's reply is in; the other fields read later come
		// from that same reply.
		Replies.await(() -> Life.text(detail.getWindow().getDecorView(), R.id.tv_title).length() > 0);
		return detail;
	}

	private static int replies(Activity detail) {
		// Counts the reply floors in the detail's list.
		return Life.count(detail, R.id.listview);
	}

	/** The post with its pictures and replies; the author's page; a hidden author; a deleted post. */
	@Test
	public void aPostShowsItsTextPicturesAndReplies() throws Exception {
		CircleDetailActivity detail = post(0);
		View screen = detail.getWindow().getDecorView();
		assertEquals("南京哪里看梅花", Life.text(screen, R.id.tv_title));
		assertEquals("梅花山和古林公园哪个好？", Life.text(screen, R.id.tv_content));
		assertEquals("南京生活圈", Life.text(screen, R.id.classify_tv));
		// Post 0 has two replies, and floor 1 holds the text checked below.
		assertEquals(2, replies(detail));
		ListView floors = (ListView) detail.findViewById(R.id.listview);
		assertEquals("梅花山人多，古林公园清静。", Life.text(Life.row(floors, 1), R.id.tv_thuifu));

		detail.findViewById(R.id.img1).performClick();
		// img1 opens the image viewer with the post's two pictures, not only the tapped one.
		assertEquals(2, Life.opened(detail, yd_ImageShower.class).getIntent().getStringArrayListExtra("imaglist").size());
		// iv1 opens the author's page keyed by their uid.
		detail.findViewById(R.id.iv1).performClick();
		Intent author = Life.next(detail);
		assertEquals(MyBBSActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("1002", author.getStringExtra("uid"));

		post(1).findViewById(R.id.iv1).performClick();
		// Post 1's author has a hidden page, so the avatar only toasts.
		Life.toast("当前用户中心未公开访问");

		// Removing post 4022 from the store makes the next load of forum row 1 report the post as
		// deleted.
		JSONArray posts = Life.store().getJSONArray("user_posts");
		for (int i = 0; i < posts.length(); i++) {
			if (posts.getJSONObject(i).getString("id").equals("4022")) {
				posts.remove(i);
			}
		}
		// The row is tapped directly rather than through post(), because loaded() would wait for a
		// title that never comes.
		Life.row((ListView) forum.findViewById(R.id.lv_listview), 1).performClick();
		Activity gone = Life.opened(index, CircleDetailActivity.class);
		Life.toast("帖子已删除");
		// The deleted post's screen toasts and finishes itself.
		assertTrue(gone.isFinishing());
	}

	/** A favourite needs a log-in; the second one is refused. */
	@Test
	public void aPostIsFavouredOnceAfterLogIn() {
		CircleDetailActivity detail = post(0);
		// Without a session this tap leads to log-in. Life.logIn gives the reopened post screen,
		// which loaded waits on.
		detail.findViewById(R.id.collection).performClick();
		detail = loaded((CircleDetailActivity) Life.logIn(detail));
		detail.findViewById(R.id.collection).performClick();
		Life.toast("收藏成功!");
		// A second favourite of the same post is refused with a toast.
		detail.findViewById(R.id.collection).performClick();
		Life.toast("已经收藏过了~");
	}

	/** A like needs a log-in; the second one is refused. */
	@Test
	public void aPostIsLikedOnceAfterLogIn() {
		CircleDetailActivity detail = post(0);
		// Liking follows the same log-in path as the favourite test.
		detail.findViewById(R.id.zambia_ll).performClick();
		detail = loaded((CircleDetailActivity) Life.logIn(detail));
		detail.findViewById(R.id.zambia_ll).performClick();
		Life.toast("赞+1");
		detail.findViewById(R.id.zambia_ll).performClick();
		Life.toast("已点赞过..");
	}

	/** A reply shows under the post when it comes back; a reply to a floor quotes it. */
	@Test
	public void aReplyShowsUnderThePostAndQuotesItsFloor() {
		CircleDetailActivity detail = post(0);
		detail.findViewById(R.id.reply).performClick();
		CircleDetailActivity logged = loaded((CircleDetailActivity) Life.logIn(detail));
		logged.findViewById(R.id.reply).performClick();
		Intent intent = Life.next(logged);
		// The reply form is opened from this intent so that the same intent can be handed back
		// with receiveResult below.
		Activity review = Life.open(intent);
		((EditText) review.findViewById(R.id.content)).setText("谢谢推荐");
		review.findViewById(R.id.send).performClick();
		Replies.await(review::isFinishing);
		// The result is delivered by hand with RESULT_OK, after which the detail reloads its
		// replies to 3.
		shadowOf(logged).receiveResult(intent, Activity.RESULT_OK, null);
		Replies.await(() -> replies(logged) == 3);

		ListView floors = (ListView) logged.findViewById(R.id.listview);
		// tv_tpinglun on floor 0 opens a reply form that quotes that floor.
		Life.row(floors, 0).findViewById(R.id.tv_tpinglun).performClick();
		Activity quote = Life.opened(logged, ReviewCircleActivity.class);
		((EditText) quote.findViewById(R.id.content)).setText("同意");
		quote.findViewById(R.id.send).performClick();
		Replies.await(quote::isFinishing);
		CircleDetailActivity again = post(0);
		ListView quoted = (ListView) again.findViewById(R.id.listview);
		// Reopening post 0 shows 4 replies, and the fourth floor carries the quoted text.
		assertEquals(4, replies(again));
		assertEquals("梅花山人多，古林公园清静。", Life.text(Life.row(quoted, 3), R.id.tv_thuifu));
	}

	/** A new post goes to the post's circle and shows in the forum list. */
	@Test
	public void aNewPostShowsInTheForumList() {
		CircleDetailActivity detail = post(0);
		detail.findViewById(R.id.opt).performClick();
		detail = loaded((CircleDetailActivity) Life.logIn(detail));
		// With a session, opt opens the post form already set to this post's circle.
		detail.findViewById(R.id.opt).performClick();
		Activity form = Life.opened(detail, PostCircleActivity.class);
		assertEquals("发布到: 南京生活圈", Life.text(form.getWindow().getDecorView(), R.id.board));
		((EditText) form.findViewById(R.id.title)).setText("紫金山登山约伴");
		((EditText) form.findViewById(R.id.content)).setText("周六早上八点出发。");
		form.findViewById(R.id.send).performClick();
		Replies.await(form::isFinishing);

		// Tapping tv_cat_more makes the forum list load again, and the new post then appears as
		// row 2.
		forum.findViewById(R.id.tv_cat_more).performClick();
		Replies.await(() -> LifeIndexTest.posts(forum) == 3);
		assertEquals("紫金山登山约伴",
				Life.text(Life.row((ListView) forum.findViewById(R.id.lv_listview), 2), R.id.title));
	}

	/** The share button shares the post's title and text. */
	@Test
	public void aPostIsShared() {
		CircleDetailActivity detail = post(0);
		detail.findViewById(R.id.share_ll).performClick();
		// The share screen starts only after some delay, so the test waits until an activity has
		// been started.
		Replies.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
		// The started intent wraps the share intent in EXTRA_INTENT, the way a chooser does.
		Intent share = (Intent) Life.next(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		// startsWith allows more text after the title and content, which are joined by a newline.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("南京哪里看梅花\n梅花山和古林公园哪个好？"));
	}
}
