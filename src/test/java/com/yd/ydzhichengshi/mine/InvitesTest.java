/*
 * Opens screens from the personal centre and checks what the server sends for each. The screens
 * cover distribution products, the user's forum posts and replies, the invite links after a phone
 * is bound, and the invited users and merchants with their points and money. Lists fill after a
 * reply, so they are read through Mine's awaitRows, which is given a text from the expected rows.
 * The last test also logs in a second user, whose invitation screen must show only zeros.
 */
package com.yd.ydzhichengshi.mine;

import static com.yd.ydzhichengshi.mine.Mine.awaitRows;
import static com.yd.ydzhichengshi.mine.Mine.fromCentre;
import static com.yd.ydzhichengshi.mine.Mine.rows;
import static com.yd.ydzhichengshi.mine.Mine.tap;
import static com.yd.ydzhichengshi.mine.Mine.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.PersonalCenterActivity;
import com.yd.ydzhichengshi.user.Centre;

/** Distribution, forum posts, invitations and offline points, from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class InvitesTest {

	/** 我的分销 → 产品分销 lists the products the user distributes. */
	@Test
	public void distributionListsTheUsersProducts() {
		Activity menu = fromCentre(R.id.rl_pc_distribution);
		Activity products = tap(menu, R.id.wechat_ll);
		assertEquals("产品分销", text(products, R.id.head_title));
		// Exactly one product row is expected, and its text ends with a space before the newline.
		assertEquals("招牌火锅套餐 ￥40.00 \n", awaitRows((ListView) products.findViewById(R.id.listview), "火锅"));
	}

	/** 我的论坛 → 我的帖子 → 我的发帖 / 我的回帖. */
	@Test
	public void myForumListsMyPostsAndReplies() {
		Activity bbs = fromCentre(R.id.rl_pc_bbs);
		Activity menu = tap(bbs, R.id.my_posts);
		Activity posts = tap(menu, R.id.wechat_ll);
		assertEquals("我的发帖", text(posts, R.id.head_title));
		assertTrue(awaitRows((ListView) posts.findViewById(R.id.listview), "火锅")
				.startsWith("周末去哪吃火锅 美食天地 2015-06-01 10:00:00 2回复"));
		// The replies screen opens from the same menu as the posts screen, which stays open.
		Activity replies = tap(menu, R.id.wechatmon);
		assertEquals("我的回帖", text(replies, R.id.head_title));
		awaitRows((ListView) replies.findViewById(R.id.listview), "火锅");
	}

	/**
	 * 推荐 of the second user, once a phone is bound, shows the phone; 邀请 shows that user's
	 * own invite links, for users and for merchants.
	 */
	@Test
	public void invitingShowsThePhoneAndTheInviteLinks() throws Exception {
		PersonalCenterActivity centre = Centre.logIn(Centre.tourist(), "lisi", "222222");
		// The phone is bound on a first visit, so a second visit to 推荐 must show it.
		Centre.bindPhone(tap(centre, R.id.recommend_rl), "13900000002");
		Activity a = tap(centre, R.id.recommend_rl);
		assertEquals("13900000002", text(a, R.id.tel));
		Activity ways = tap(a, R.id.bt_invite);
		// The route fills after a reply, so it is awaited before comparing.
		Replies.await(() -> text(ways, R.id.route).length() > 0);
		assertEquals("http://127.0.0.1/h5/invite/user1002.html", text(ways, R.id.route));
		ways.findViewById(R.id.bt_business).performClick();
		// Tapping bt_business loads the merchant link into its own field, which is awaited the
		// same way.
		Replies.await(() -> text(ways, R.id.business_url).length() > 0);
		assertEquals("http://127.0.0.1/h5/invite/shop1002.html", text(ways, R.id.business_url));
	}

	/**
	 * 邀请 shows the users the user invited with the points, then the merchants and
	 * the money; another user's shows none.
	 */
	@Test
	public void offlineShowsTheInvitedUsersAndMerchants() {
		PersonalCenterActivity centre = Centre.user();
		Activity a = tap(centre, R.id.rl_pc_invitation);
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp);
		// Both pager pages must exist and the count must be filled before any text is read.
		Replies.await(() -> pager.getChildCount() == 2 && text(a, R.id.number).length() > 0);
		assertEquals("2", text(a, R.id.number));
		// Two invited users at 50 points each give the count 2 and the total 100.
		assertEquals("100", text(a, R.id.integral));
		assertEquals("13900000011 2015-06-01 50 \n13900000012 2015-06-08 50 \n",
				rows((ListView) a.findViewById(R.id.mListView)));

		a.findViewById(R.id.business_ll).performClick();
		ListView merchants = (ListView) a.findViewById(R.id.Business_ls);
		assertEquals("13900000021 2015-06-05 200 \n", awaitRows(merchants, "13900000021"));
		// A single invited merchant at 200 gives ￥ 200.00.
		assertEquals("￥ 200.00", text(a, R.id.totalmoney));
		a.findViewById(R.id.wfk).performClick();
		// wfk refills the same Business_ls list with a different row.
		assertEquals("蜀山花店 13900000022 2015-06-09 \n", awaitRows(merchants, "蜀山花店"));

		Activity hers = tap(Centre.secondUser(centre), R.id.rl_pc_invitation);
		// Settling lets the second user's replies arrive, after which all three figures must read
		// zero.
		Cities.settle();
		assertEquals("0 0 ￥ 0.00", text(hers, R.id.number) + " " + text(hers, R.id.integral) + " "
				+ text(hers, R.id.totalmoney));
	}
}
