package com.yd.ydzhichengshi.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.LifeIndeFleaFragment;
import com.yd.ydzhichengshi.activity.LifeIndeForumFragment;
import com.yd.ydzhichengshi.activity.LifeIndeNewFragment;
import com.yd.ydzhichengshi.activity.LifeIndexActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;


/** The life-info index of 南京市 (layout "2"): its banners, panes and tabs. */
@RunWith(RobolectricTestRunner.class)
public class LifeIndexTest {

	private static int pages(Activity activity, int pager) {
		ViewPager view = (ViewPager) activity.findViewById(pager);
		// A pager with no adapter yet counts as 0 pages.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount();
	}

	/** The banners, the small advert, the services, the yellow pages and the weather. */
	@Test
	public void theIndexShowsTheCitysBannersAndOpensThem() {
		LifeIndexActivity index = (LifeIndexActivity) Life.startIn("南京市");
		// Each pane and the weather come from their own requests, so all are awaited before
		// anything is tapped.
		Replies.await(() -> pages(index, R.id.myViewPager) == 2 && pages(index, R.id.gdv) == 2
				&& pages(index, R.id.gdv3) == 1 && Life.text(index.getWindow().getDecorView(), R.id.weather_tv).length() > 0);

		// The first banner has no link: its news item opens with its text.
		ViewPager banners = (ViewPager) index.findViewById(R.id.myViewPager);
		// Page 0 is shown, so child 0 is the first banner.
		banners.setCurrentItem(0);
		banners.getChildAt(0).performClick();
		Activity detail = Life.opened(index, NewsDetailActivity.class);
		Replies.await(() -> Life.text(detail.getWindow().getDecorView(), R.id.news_summary).startsWith("新线自本周六起"));
		assertEquals("南京地铁新线开通", ((TextView) detail.findViewById(R.id.news_title)).getText().toString());

		index.findViewById(R.id.iv_indeximg).performClick();
		// The advert's link is passed to the next screen as the ZXing_Result extra.
		assertEquals("http://127.0.0.1/h5/nj-food.html",
				Life.next(index).getStringExtra("ZXing_Result"));

		// A first Back only warns (a second one would end the process).
		index.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Life.toast("再按一次退出程序");
		assertFalse(index.isFinishing());
	}

	/** 常用 and 黄页 switch the panes; the arrow shows 14 services a page, then 9 again. */
	@Test
	public void thePanesSwitchAndTheServicesGridGrows() {
		LifeIndexActivity index = (LifeIndexActivity) Life.startIn("南京市");
		Replies.await(() -> pages(index, R.id.gdv) == 2 && pages(index, R.id.gdv3) == 1);
		// The arrow flips the grid between 2 pages of 9 and 1 page of 14, so the city has 10 to 14
		// services.
		index.findViewById(R.id.text_img).performClick();
		assertEquals(1, pages(index, R.id.gdv));
		index.findViewById(R.id.text_img).performClick();
		assertEquals(2, pages(index, R.id.gdv));

		index.findViewById(R.id.ll_huangye1).performClick();
		assertEquals(View.VISIBLE, index.findViewById(R.id.rl_huangye).getVisibility());
		assertEquals(View.GONE, index.findViewById(R.id.rl_dingyue).getVisibility());
		index.findViewById(R.id.ll_changyong).performClick();
		assertEquals(View.VISIBLE, index.findViewById(R.id.rl_dingyue).getVisibility());
	}

	/** The view of the tab's fragment. */
	static View tab(Activity index, Class<?> fragment) {
		// The fragment is attached only after the tab loads, so the test waits for it and then
		// looks it up again to return it.
		Replies.await(() -> find(index, fragment) != null);
		return find(index, fragment);
	}

	private static View find(Activity index, Class<?> fragment) {
		// isInstance also matches subclasses of the fragment class.
		for (Fragment f : index.getFragmentManager().getFragments()) {
			if (fragment.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	/** Taps the category of the tab's strip. */
	static void category(View tab, int i) {
		AdapterView<?> strip = (AdapterView<?>) tab.findViewById(R.id.gridview_cat);
		// The position doubles as the id. The child at i must already be laid out, or the view
		// passed is null.
		strip.performItemClick(strip.getChildAt(i), i, i);
	}

	static int posts(View tab) {
		AdapterView<?> list = (AdapterView<?>) tab.findViewById(R.id.lv_listview);
		// A list with no adapter yet counts as 0 posts.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The forum tab lists a category's posts, says when one has none, and 全部 opens the board. */
	@Test
	public void theForumTabListsTheCategorysPosts() {
		LifeIndexActivity index = (LifeIndexActivity) Life.startIn("南京市");
		View forum = tab(index, LifeIndeForumFragment.class);
		Replies.await(() -> posts(forum) == 2);
		ListView list = (ListView) forum.findViewById(R.id.lv_listview);
		assertEquals("南京哪里看梅花", Life.text(Life.row(list, 0), R.id.title));
		Life.row(list, 0).performClick();
		assertEquals("4021", Life.next(index).getStringExtra("id"));

		category(forum, 1);
		Life.toast("暂无数据");
		assertEquals(0, posts(forum));

		category(forum, 2);
		// Category 2 is 全部: it opens the board, 2 categories and 1 circle.
		Activity board = Life.opened(index, CircleActivity.class);
		Replies.await(() -> Life.count(board, R.id.cat_lv) == 2 && Life.count(board, R.id.circle_lv) == 1);
	}

	/** The flea tab lists its category's posts; its refresh and a pull show what is new. */
	@Test
	public void theFleaTabListsAndRefreshesItsPosts() throws Exception {
		LifeIndexActivity index = (LifeIndexActivity) Life.startIn("南京市");
		index.findViewById(R.id.flea).performClick();
		View flea = tab(index, LifeIndeFleaFragment.class);
		Replies.await(() -> posts(flea) == 1);
		assertEquals(6, ((AdapterView<?>) flea.findViewById(R.id.gridview_cat)).getAdapter().getCount());

		// Someone else posts in the circle.
		JSONArray posts = Life.store().getJSONArray("user_posts");
		// A copy made through toString, so changing it leaves entry 8, a post of circle 423, as it
		// was.
		JSONObject post = new JSONObject(posts.getJSONObject(8).toString());
		assertEquals("423", post.getString("gid"));
		// Appended to the store; tv_cat_more reloads the list: 1 + 1 = 2.
		posts.put(post.put("id", "4024").put("title", "闲置书架"));
		flea.findViewById(R.id.tv_cat_more).performClick();
		Replies.await(() -> posts(flea) == 2);

		// A second copy with its own id; only the pull below reloads it, making 3.
		posts.put(new JSONObject(post.toString()).put("id", "4025"));
		View pull = index.findViewById(R.id.pullRefresh);
		// A down at y 10 and an up at y 800 on pullRefresh act as a pull.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 800, 0));
		Replies.await(() -> posts(flea) == 3);
	}

	/** The news tab lists a category's news, none for one without; rows open the item or its page, the last category the list. */
	@Test
	public void theNewsTabListsTheCategorysNews() throws Exception {
		LifeIndexActivity index = (LifeIndexActivity) Life.startIn("南京市");
		index.findViewById(R.id.news).performClick();
		View news = tab(index, LifeIndeNewFragment.class);
		Replies.await(() -> posts(news) == 2);
		ListView list = (ListView) news.findViewById(R.id.lv_listview);
		Life.row(list, 0).performClick();
		assertEquals("921", Life.next(index).getStringExtra("id"));
		Life.row(list, 1).performClick();
		// A row with a link passes it as ZXing_Result instead of an id.
		assertEquals("http://127.0.0.1/h5/nj-fzm.html", Life.next(index).getStringExtra("ZXing_Result"));

		Life.store().getJSONArray("home_news").remove(3); // 生活快讯's only news of 南京市
		category(news, 1);
		Replies.await(() -> posts(news) == 0);
		// Category 2 is the last, so it opens the news list screen rather than filling the tab.
		category(news, 2);
		assertEquals(NewsActivity.class.getName(), Life.next(index).getComponent().getClassName());
	}
}
