package com.yd.ydzhichengshi.home;

import static com.yd.ydzhichengshi.home.HomeApp.next;
import static com.yd.ydzhichengshi.home.HomeApp.screen;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.BaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.LocalHomePageActivity;
import com.yd.ydzhichengshi.adapter.BendiChangYongAdapter;
import com.yd.ydzhichengshi.adapter.CommonAdapter;
import com.yd.ydzhichengshi.adapter.CommonChildAdapter;
import com.yd.ydzhichengshi.adapter.HotProductsAdapter;
import com.yd.ydzhichengshi.beans.HotProductsBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;

/**
 * The first commit's adapters that no screen hosts (hot products, service groups and categories, common
 * services), each on the home page with the data its server reply gives, tapped as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanAdaptersTest {

	private static <T> T bean(String json, Class<T> type) {
		return type.cast(new JsonObjectParse(json, type).getObj());
	}

	private static Intent tap(LocalHomePageActivity home, BaseAdapter adapter, int position) {
		adapter.getView(position, null, null).performClick();
		return next(home);
	}

	@Test
	public void hotProductsOpenThePackageOrTheShopsCommodity() {
		LocalHomePageActivity home = HomeApp.home();
		HotProductsAdapter products = new HotProductsAdapter(home, home.mHandler);
		products.mDatas.add(bean("{\"cid\":\"7\",\"shopid\":\"2001\",\"pname\":\"双人套餐\",\"price\":\"88\"}", HotProductsBean.class));
		products.mDatas.add(bean("{\"cid\":\"0\",\"shopid\":\"2002\",\"pname\":\"烤鸭\",\"price\":\"58\"}", HotProductsBean.class));
		Intent pack = tap(home, products, 0);
		assertEquals("ProductActivity", screen(pack));
		assertEquals("2001", pack.getSerializableExtra("coupid"));
		Intent commodity = tap(home, products, 1);
		assertEquals("ShopCommodityActivity", screen(commodity));
		assertEquals("烤鸭", commodity.getStringExtra("titleName"));
		assertEquals("58", commodity.getStringExtra("price"));
	}

	@Test
	public void serviceGroupsCategoriesAndCommonServicesOpenTheirServices() throws JSONException {
		LocalHomePageActivity home = HomeApp.home();
		JSONObject group = HomeApp.store().getJSONArray("home_local_services").getJSONObject(0);
		CommonAdapter groups = new CommonAdapter(home, home.mHandler, 0);
		groups.mDatas.add(bean(group.toString(), ServiceInfoBean.class));
		Intent byGroup = tap(home, groups, 0);
		assertEquals("LifeServiceActivity", screen(byGroup));
		assertEquals(0, byGroup.getIntExtra("childPosition", -1));

		CommonChildAdapter sorts = new CommonChildAdapter(home, home.mHandler);
		sorts.mDatas.add(bean(HomeApp.store().getJSONArray("home_service_sorts").getJSONObject(0).toString(),
				ServiceSortBean.class));
		Intent bySort = tap(home, sorts, 0);
		assertEquals("0", bySort.getStringExtra("sate"));
		assertEquals(1, bySort.getIntExtra("position", -1));

		BendiChangYongAdapter common = new BendiChangYongAdapter(home);
		common.mDatas.add(bean(group.getJSONArray("list").getJSONObject(1).toString(), ServiceBean.class));
		assertEquals("http://127.0.0.1/h5/pay.html", tap(home, common, 0).getStringExtra("ZXing_Result"));
	}
}
