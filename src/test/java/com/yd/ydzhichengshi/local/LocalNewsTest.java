/*
 * Tests the notices screen and the life news screen opened from LocalIndex's tiles, and the
 * screens their rows open. setUp calls LocalStart.launch and builds a new index before each test.
 * openTile taps a tile, takes the intent the index started for a result and builds that screen
 * from it. Each test waits until the screen's lists hold their rows, taps rows with
 * LocalStart.tapRow, and checks the intent and extras of the screen opened.
 */
package com.yd.ydzhichengshi.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.LocalCommonActivity;
import com.yd.ydzhichengshi.activity.LocalIndex;
import com.yd.ydzhichengshi.activity.LocalLifeActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.YellowPagerActivity;
import com.yd.ydzhichengshi.beans.NewsListBean;

/** The notices and the life news pages of the local index page, and what their lines open. */
@RunWith(RobolectricTestRunner.class)
public class LocalNewsTest {

	/**
	 * Rebuilt before each test, so every test starts from a fresh index.
	 */
	private LocalIndex index;

	@Before
	public void setUp() {
		LocalStart.launch();
		index = Robolectric.buildActivity(LocalIndex.class).setup().get();
	}

	/** Opens the screen of the index page's tile. */
	private <T extends android.app.Activity> T openTile(int tile, Class<T> screen) {
		index.findViewById(tile).performClick();
		IntentForResult opened = shadowOf(index).getNextStartedActivityForResult();
		// Building from the started intent gives the screen the extras the index passed.
		return Robolectric.buildActivity(screen, opened.intent).setup().get();
	}

	private static int count(AdapterView<?> list) {
		// Unlike the other files' counters this has no null check, so the list must already have
		// an adapter whenever it is polled.
		return list.getAdapter().getCount();
	}

	@Test
	public void noticesOpenTheirListOrPageAndCategoriesTheirYellowPages() {
		LocalCommonActivity common = openTile(R.id.img_public, LocalCommonActivity.class);
		AdapterView<?> notices = (AdapterView<?>) common.findViewById(R.id.ad_lv);
		AdapterView<?> categories = (AdapterView<?>) common.findViewById(R.id.common_gv);
		// Two notices and five categories must be loaded before any row is tapped.
		Replies.await(() -> count(notices) == 2 && count(categories) == 5);

		LocalStart.tapRow(notices, 0);
		Intent list = LocalStart.opened(common, NewsActivity.class);
		// Notice row 0 opens the news list with its classid; row 1 opens a web view with its link.
		assertEquals("81723915", list.getStringExtra("classid"));
		LocalStart.tapRow(notices, 1);
		assertEquals("http://127.0.0.1/h5/hall.html",
				LocalStart.opened(common, MyWebViewActivity.class).getStringExtra("ZXing_Result"));

		// Category 2 opens the yellow pages with sort_id "83"; built from that intent, the yellow
		// pages screen shows its category name as the title.
		LocalStart.tapRow(categories, 2);
		Intent yellow = LocalStart.opened(common, YellowPagerActivity.class);
		assertEquals("83", yellow.getStringExtra("sort_id"));
		YellowPagerActivity pages = Robolectric.buildActivity(YellowPagerActivity.class, yellow).setup().get();
		assertEquals("学校教育", ((TextView) pages.findViewById(R.id.head_title)).getText().toString());
	}

	@Test
	public void lifeNewsHotNewsAndPostsOpenTheirScreens() {
		LocalLifeActivity life = openTile(R.id.img_life, LocalLifeActivity.class);
		AdapterView<?> news = (AdapterView<?>) life.findViewById(R.id.ad_lv);
		AdapterView<?> hot = (AdapterView<?>) life.findViewById(R.id.hot_lv);
		AdapterView<?> posts = (AdapterView<?>) life.findViewById(R.id.life_lv);
		// Only the hot list's count is left open; any row will do, since row 0's title is compared
		// with the opened item.
		Replies.await(() -> count(news) == 2 && count(hot) > 0 && count(posts) == 3);

		LocalStart.tapRow(news, 0);
		assertEquals("11563851", LocalStart.opened(life, NewsActivity.class).getStringExtra("classid"));

		LocalStart.tapRow(hot, 0);
		Intent detail = LocalStart.opened(life, NewsDetailActivity.class);
		// The hot row passes its whole NewsListBean as the "newsList" extra, so the detail gets
		// the item itself, compared here by title.
		assertEquals(((NewsListBean) hot.getAdapter().getItem(0)).getTitle(),
				((NewsListBean) detail.getSerializableExtra("newsList")).getTitle());

		// Post row 2 is started for a result and carries both the post id and its circle's gid.
		LocalStart.tapRow(posts, 2);
		IntentForResult post = shadowOf(life).getNextStartedActivityForResult();
		assertEquals(CircleDetailActivity.class.getName(), post.intent.getComponent().getClassName());
		assertEquals("4003", post.intent.getStringExtra("id"));
		assertEquals("402", post.intent.getStringExtra("gid"));
	}
}
