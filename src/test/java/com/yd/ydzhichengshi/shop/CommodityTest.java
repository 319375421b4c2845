/*
 * Tests of 商品 under 更多. MoreActivity is built on its own after ShopStart.launch, and its commodity
 * entry opens the product screen. Products are read as the adapter's LifeProductBean names and
 * awaited as an exact, ordered list. They are narrowed by a brand group, by the category pop-up's
 * left and right lists, and by cat_spinner. The second test picks a brand while another brand's
 * page is still loading and checks that only the last pick's products are listed.
 */
package com.yd.ydzhichengshi.shop;

import static com.yd.ydzhichengshi.shop.ShopStart.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;
import com.yd.ydzhichengshi.activity.CommodityActivity;
import com.yd.ydzhichengshi.activity.MoreActivity;
import com.yd.ydzhichengshi.beans.LifeProductBean;

/** The products of the 更多 menu (CommodityActivity): by brand, by category and by sub-category. */
@RunWith(RobolectricTestRunner.class)
public class CommodityTest {

	private static List<String> products(Activity screen) {
		// Names come from the adapter's items, not the row views, so the check does not depend on
		// the row layout; an item of another type breaks the cast.
		AdapterView<?> list = (AdapterView<?>) screen.findViewById(R.id.listview);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((LifeProductBean) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/** 商品 of 更多, after the app's start; MoreActivity is started as its manifest entry registers it. */
	private static CommodityActivity openCommodities() {
		launch();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.commodity_lay).performClick();
		return open(more, CommodityActivity.class);
	}

	private static void awaitProducts(Activity screen, String... names) {
		// The comparison is exact and ordered, so an extra, missing or moved product keeps the
		// wait going.
		Replies.await(() -> products(screen).equals(List.of(names)));
	}

	@Test
	public void productsAreNarrowedByBrandCategoryAndSubCategory() {
		CommodityActivity commodities = openCommodities();
		// With nothing picked, all six products are listed.
		awaitProducts(commodities, "招牌臭鳜鱼", "李鸿章大杂烩", "庐州烤鸭", "烤鸭礼盒", "六安瓜片", "黄山毛峰");

		ExpandableListView brands = (ExpandableListView) commodities.findViewById(R.id.brand_list);
		// Brand groups arrive with a reply, so the test waits for all three before tapping one.
		Replies.await(() -> brands.getExpandableListAdapter().getGroupCount() == 3);
		brands.getExpandableListAdapter().getGroupView(1, false, null, brands).performClick();
		awaitProducts(commodities, "庐州烤鸭", "烤鸭礼盒");

		commodities.findViewById(R.id.clas).performClick();
		// clas shows a pop-up of categories; left item 0 and then right item 1 narrow the brand's
		// products to one.
		tapItem((AdapterView<?>) popup(R.id.left_cat), 0);
		tapItem((AdapterView<?>) popup(R.id.right_cat), 1);
		awaitProducts(commodities, "烤鸭礼盒");

		Spinner cats = (Spinner) commodities.findViewById(R.id.cat_spinner);
		// The spinner's entries also come from a reply.
		Replies.await(() -> cats.getAdapter().getCount() == 3);
		// 庐州 has no 茶饮; another brand shows all of its own.
		cats.setSelection(2);
		Replies.await(() -> "暂无商品".equals(ShadowToast.getTextOfLatestToast()));
		// After the toast, no products are left in the list.
		assertEquals(0, products(commodities).size());
		brands.getExpandableListAdapter().getGroupView(2, false, null, brands).performClick();
		awaitProducts(commodities, "六安瓜片", "黄山毛峰");
	}

	@Test
	public void aBrandPickedWhileAnotherBrandsPageLoadsListsOnlyItsOwn() {
		CommodityActivity commodities = openCommodities();
		ExpandableListView brands = (ExpandableListView) commodities.findViewById(R.id.brand_list);
		// Both the brands and the full product list must be loaded before the taps, so that no
		// first-load reply can come in between them.
		Replies.await(() -> brands.getExpandableListAdapter().getGroupCount() == 3 && products(commodities).size() == 6);
		brands.getExpandableListAdapter().getGroupView(1, false, null, brands).performClick();
		// Sends the request for the first brand's page; its reply is still to come.
		shadowOf(Looper.getMainLooper()).idle();
		brands.getExpandableListAdapter().getGroupView(2, false, null, brands).performClick();
		// Brand 2's pick comes after brand 1's request was sent, and the list still ends with
		// brand 2's products alone.
		awaitProducts(commodities, "六安瓜片", "黄山毛峰");
	}
}
