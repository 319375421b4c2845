package com.yd.ydzhichengshi.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import stubserver.StubServer;

/** The shop screens open from their openers and show the server's data. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {

	private StubServer server;
	private YidongApplication app;

	@Before
	public void setUp() {
		server = StubServer.start();
		// As the start-up leaves it for the default city, with its shop navigation entry.
		app = YidongApplication.App;
		app.setRegion("合肥市-");
		app.localRegion = "合肥市-";
		app.setColor("#FF7F24");
		app.getShop().add((CustomerNavigationBean) new JsonObjectParse("{\"id\":\"1\",\"bid\":\"101\",\"tid\":\"1\"}",
				CustomerNavigationBean.class).getObj());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the shop list as the home page's "更多" does; it shows the city's first five shops. */
	private ShopDetailActivity openShopList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
		intent.putExtra("catname", "全部分类").putExtra("sort_id", "").putExtra("calss_id", "").putExtra("TAG", "true");
		ShopDetailActivity list = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
		AdapterView<?> shops = (AdapterView<?>) list.findViewById(R.id.listview);
		Replies.await(() -> shops.getAdapter().getCount() == 5);
		return list;
	}

	@Test
	public void theShopListShowsTheCitysShops() throws JSONException {
		ShopDetailActivity list = openShopList();
		AdapterView<?> shops = (AdapterView<?>) list.findViewById(R.id.listview);
		assertEquals("全部分类", text(list, R.id.title));
		LifeBean bean = (LifeBean) shops.getAdapter().getItem(0);
		assertEquals("合肥市", server.find("home_shops", "companyid", bean.getCompanyid()).getString("region"));
		TextView first = (TextView) shops.getAdapter().getView(0, null, shops).findViewById(R.id.tvName);
		assertEquals(bean.getCname(), first.getText().toString());
	}

	@Test
	public void lifeServicesShowTheSortsAndTheUsersCount() throws JSONException {
		app.setCurrentBean((UserBean) new JsonObjectParse("{\"uid\":\"1001\",\"ukey\":\"uk1001\"}", UserBean.class)
				.getObj());
		// As the local index's "生活导航" opens it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeServiceActivity.class);
		intent.putExtra("sate", "0").putExtra("position", 0);
		LifeServiceActivity services = Robolectric.buildActivity(LifeServiceActivity.class, intent).setup().get();
		AdapterView<?> sorts = (AdapterView<?>) services.findViewById(R.id.gridview);
		AdapterView<?> groups = (AdapterView<?>) services.findViewById(R.id.listview);
		JSONArray sorted = server.store().getJSONArray("home_service_sorts");
		Replies.await(() -> sorts.getAdapter().getCount() == sorted.length() && text(services, R.id.add).equals("已添加(1)"));
		// The first sort is picked, and its groups shown.
		TextView group = (TextView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.name);
		assertEquals(sorted.getJSONObject(0).getJSONArray("service").getJSONObject(0).getString("classname"),
				group.getText().toString());
	}
}
