package com.yd.ydzhichengshi.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.yd.ydzhichengshi.activity.BusinessCenterCollectionActivity;
import com.yd.ydzhichengshi.activity.BusinessCenterInstall;
import com.yd.ydzhichengshi.activity.BusinessCommentsActivity;
import com.yd.ydzhichengshi.activity.BusinessSubscriptionServiceActivity;
import com.yd.ydzhichengshi.activity.BusinessesSeniorMembersActivity;
import com.yd.ydzhichengshi.activity.LifeActivitysActivity;
import com.yd.ydzhichengshi.activity.BusinessChainActivity;
import com.yd.ydzhichengshi.activity.BusinessCouponsActivity;
import com.yd.ydzhichengshi.activity.BusinessOrderActivity;
import com.yd.ydzhichengshi.activity.BusinessProductsActivity;
import com.yd.ydzhichengshi.activity.BusinessSchoolActivity;
import com.yd.ydzhichengshi.activity.BusinessYouHuiQuanActivity;
import com.yd.ydzhichengshi.activity.SignUpActivity;
import com.yd.ydzhichengshi.activity.YCNewsActivity;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeActiveBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.PayLifeJoinResultBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The merchant centre's screens open as their openers open them and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MerchantScreensTest {

	@Before
	public void setUp() throws Exception {
		StubServer s = StubServer.start();
		// As the start-up in 合肥市 and BusinessFragment's log-in of merchant shop01 leave it.
		YidongApplication.App.setColor("#FF7F24");
		YidongApplication.App.setRegion("合肥市-");
		YidongApplication.App.setStyleBean((LoadingBean) new JsonObjectParse("{\"style\":\"1\"}", LoadingBean.class).getObj());
		YidongApplication.App.setBsBean((BussinessBean) new JsonObjectParse(
				s.find("login_companies", "uuid", "c2001").toString(), BussinessBean.class).getObj());
	}

	private static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(screen, intent);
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

	/** The texts of the list's rows, once the list has as many rows. */
	private static String rows(Activity a, int id, int count) {
		final ListView list = (ListView) a.findViewById(id);
		Replies.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		StringBuilder sb = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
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

	@Test
	public void theCentresListsShowTheMerchantsItems() throws Exception {
		Activity links = open(BusinessChainActivity.class, "titleName", "外链");
		assertTrue(rows(links, R.id.listview, 2).contains("好味餐厅官网"));
		links.findViewById(R.id.insert).performClick();
		Activity add = next(links);
		assertEquals("外链", text(add, R.id.head_title));
		assertEquals("新外链", text(add, R.id.title));

		assertTrue(rows(open(BusinessCouponsActivity.class, "titleName", "活动"), R.id.listview, 2)
				.contains("活动名称:周末满百减二十"));
		assertTrue(rows(open(BusinessYouHuiQuanActivity.class, "titleName", "优惠券"), R.id.listview, 1)
				.contains("好味餐厅代金券"));
		// Only the products of the region's city.
		String products = rows(open(BusinessProductsActivity.class, "titleName", "产品"), R.id.listview, 2);
		assertTrue(products.contains("招牌臭鳜鱼") && !products.contains("芜湖虾籽面"));
		assertTrue(rows(open(YCNewsActivity.class), R.id.listview, 1).contains("夏季新菜上市"));
		assertTrue(rows(open(BusinessSchoolActivity.class), R.id.listview, 2).contains("如何写好店铺介绍"));
	}

	@Test
	public void theBookingsShowTheUnpaidOnesThenThePaidOnes() {
		Activity orders = open(BusinessOrderActivity.class, "titleName", "我的订单", "state", "0");
		String unpaid = rows(orders, R.id.listview, 1);
		assertTrue(unpaid.contains("Y201506010001") && unpaid.contains("招牌臭鳜鱼") && unpaid.contains("待付款"));

		orders.findViewById(R.id.already_rl).performClick();
		Replies.await(() -> rows(orders, R.id.listview, 1).contains("Y201506020002"));
		assertTrue(rows(orders, R.id.listview, 1).contains("已付款"));
	}

	@Test
	public void signUpShowsTheActivityOfItsNavigationEntry() {
		ArrayList<CustomerNavigationBean> entries = new ArrayList<CustomerNavigationBean>();
		entries.add((CustomerNavigationBean) new JsonObjectParse("{\"id\":\"51\",\"title\":\"亲子\"}",
				CustomerNavigationBean.class).getObj());
		Intent intent = new Intent().putExtra("name", "活动报名").putExtra("data", entries);
		Activity signUp = open(SignUpActivity.class, intent);

		Replies.await(() -> text(signUp, R.id.title).equals("夏季亲子运动会"));
		assertEquals("2015-07-01至2015-07-10", text(signUp, R.id.limit_time));
		assertEquals("0551-65558888", text(signUp, R.id.tel_signup));
	}

	@Test
	public void theCentresOwnScreensShowTheMerchantsData() throws Exception {
		Activity favs = open(BusinessCenterCollectionActivity.class);
		assertTrue(rows(favs, R.id.listview, 1).contains("北京烤鸭店"));
		favs.findViewById(R.id.already_rl).performClick();
		assertTrue(rows(favs, R.id.listview1, 1).contains("李鸿章大杂烩"));

		Activity comments = open(BusinessCommentsActivity.class, "bid", "2001", "Companyid_N", "2001", "state", "1");
		assertTrue(rows(comments, R.id.comment_lay, 2).contains("鳜鱼很地道"));
		Replies.await(() -> text(comments, R.id.rate).equals("85%"));
		assertEquals(View.GONE, comments.findViewById(R.id.content_e).getVisibility());

		Activity settings = open(BusinessCenterInstall.class);
		settings.findViewById(R.id.rl_personal).performClick();
		Activity profile = next(settings);
		assertEquals("商户修改资料", text(profile, R.id.head_title));
		assertEquals("商户名称: 合肥好味餐厅", text(profile, R.id.cname));
	}

	@Test
	public void aPlanIsOrderedWithItsPriceAndTerm() throws Exception {
		Activity plans = open(BusinessSubscriptionServiceActivity.class);
		Replies.await(() -> text(plans, R.id.one_rmb).equals("¥300"));
		plans.findViewById(R.id.state_im).performClick();
		plans.findViewById(R.id.next).performClick();
		Activity order = next(plans);
		assertEquals("¥300.00元", text(order, R.id.rmb_tv));
		assertEquals("合肥好味餐厅", text(order, R.id.store_name));

		Intent join = new Intent().putExtra(BusinessesSeniorMembersActivity.JOINRESULT,
				(PayLifeJoinResultBean) new JsonObjectParse("{\"code\":\"J1\"}", PayLifeJoinResultBean.class).getObj());
		Activity member = open(BusinessesSeniorMembersActivity.class, join);
		Replies.await(() -> text(member, R.id.rd2).startsWith("300元/半年"));
	}

	@Test
	public void aMerchantsActivityShowsItsSignUpForm() {
		LifeActiveBean active = (LifeActiveBean) new JsonObjectParse("{\"activeid\":\"3001\",\"title\":\"周末满百减二十\","
				+ "\"begintime\":\"2015-06-01\",\"endtime\":\"2015-06-30\",\"content\":\"<p>满百减二十</p>\","
				+ "\"telno\":\"0551-65550001\",\"state\":\"true\"}", LifeActiveBean.class).getObj();
		Activity a = open(LifeActivitysActivity.class, new Intent().putExtra("bean", active).putExtra("sate", "0")
				.putExtra("account", "shop2001"));
		assertEquals("周末满百减二十", text(a, R.id.title));
		assertEquals("0551-65550001", text(a, R.id.tel_signup));
	}
}
