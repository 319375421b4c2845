package com.yd.ydzhichengshi.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.AboutusZCTActivity;
import com.yd.ydzhichengshi.activity.MessageActivity;
import com.yd.ydzhichengshi.activity.MoreActivity;
import com.yd.ydzhichengshi.activity.MyPersonalActivity;
import com.yd.ydzhichengshi.activity.MySetPersonalityActivity;
import com.yd.ydzhichengshi.activity.MyWalletActivity;
import com.yd.ydzhichengshi.activity.ShouzhiDetailActivity;
import com.yd.ydzhichengshi.activity.TiXianingActivity;
import com.yd.ydzhichengshi.activity.TixianActivity;
import com.yd.ydzhichengshi.activity.YuyueActivity;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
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
		app.getShop().add((CustomerNavigationBean) new JsonObjectParse(s.find("apps", "appid", "20000001")
				.getJSONObject("style").getJSONArray("shop").getJSONObject(0).toString(), CustomerNavigationBean.class).getObj());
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
	public void walletShowsTheBalanceAndTheLog() throws Exception {
		Intent intent = new Intent().putExtra("titleName", "余额").putExtra("mBalance", "50.00");
		MyWalletActivity wallet = open(MyWalletActivity.class, intent);
		Replies.await(() -> text(wallet, R.id.balance).equals("￥50.00元"));
		assertEquals("余额", text(wallet, R.id.head_title));

		wallet.findViewById(R.id.tixian).performClick();
		Activity log = next(wallet);
		assertEquals("提现", ((TextView) await(log, R.id.listview, 3).getAdapter().getView(0, null, null)
				.findViewById(R.id.memo)).getText().toString());

		await(open(ShouzhiDetailActivity.class, new Intent()), R.id.lv_tixianlistview, 3);
		TiXianingActivity withdrawing = open(TiXianingActivity.class, new Intent().putExtra("myinput", "20"));
		Replies.await(() -> text(withdrawing, R.id.tv_txiantime).length() > 0);
		open(TixianActivity.class, new Intent().putExtra("money", "50"));
	}

	@Test
	public void aboutAndNoticesShowTheServersData() throws Exception {
		AboutusZCTActivity about = open(AboutusZCTActivity.class, new Intent());
		Replies.await(() -> text(about, R.id.latest_edition).equals("有最新版本：1.1"));

		// As a category tab opens it: the categories, the tapped one and the title.
		ArrayList<CustomerNavigationBean> tabs = new ArrayList<CustomerNavigationBean>();
		for (String id : new String[] { "9", "10" }) {
			tabs.add((CustomerNavigationBean) new JsonObjectParse(new JSONObject().put("id", id).toString(),
					CustomerNavigationBean.class).getObj());
		}
		Bundle b = new Bundle();
		b.putSerializable("data", tabs);
		b.putSerializable("currentNavigaiton", tabs.get(1));
		MessageActivity notices = open(MessageActivity.class, new Intent().putExtras(b).putExtra("name", "便民信息"));
		assertEquals("公交线路调整", ((TextView) await(notices, R.id.listview, 1).getAdapter().getView(0, null, null)
				.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void theOtherScreensOpen() throws Exception {
		assertEquals("张三", text(open(MyPersonalActivity.class, new Intent()), R.id.nickname));
		open(MySetPersonalityActivity.class, new Intent());
		Intent booking = new Intent().putExtra("price", "88").putExtra("pname", "招牌火锅套餐").putExtra("num", "2")
				.putExtra("productid", "5001");
		assertEquals("176.0", text(open(YuyueActivity.class, booking), R.id.price));

		MoreActivity more = open(MoreActivity.class, new Intent());
		for (int row : new int[] { R.id.customer_lay, R.id.businesscard_lay, R.id.qa_lay, R.id.album_lay,
				R.id.preferential_lay, R.id.individual_center_lay, R.id.myorder_lay, R.id.commodity_lay }) {
			more.findViewById(row).performClick();
			assertTrue(next(more).findViewById(R.id.head_title) != null);
		}
	}
}
