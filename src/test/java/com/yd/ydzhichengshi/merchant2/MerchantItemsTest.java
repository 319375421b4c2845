package com.yd.ydzhichengshi.merchant2;

import static com.yd.ydzhichengshi.merchant2.MerchantApp.next;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.row;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.rows;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.save;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.secondCentre;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.tap;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.text;
import static com.yd.ydzhichengshi.merchant2.MerchantApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.Replies;

/** A merchant's own activities, products and coupons: added and changed through their forms. */
@RunWith(RobolectricTestRunner.class)
public class MerchantItemsTest {

	/**
	 * A merchant of one's own, shown none of shop01's, adds an activity (refused without a name);
	 * renames and deletes it.
	 */
	@Test
	public void theMerchantAddsRenamesAndDeletesAnActivity() {
		// secondCentre's merchant starts with none of shop01's activities, so the added one is the
		// only row.
		Activity list = tap(secondCentre(), R.id.life_active);
		assertEquals("活动", text(list, R.id.head_title));
		Cities.settle();
		Activity form = tap(list, R.id.insert);
		// With no name, the commit is refused with a toast and the form stays open.
		form.findViewById(R.id.commit).performClick();
		Replies.await(() -> "请填写名称".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		save(list, form, R.id.title, "中秋赏月会", R.id.begintime, "2015-09-20", R.id.endtime, "2015-09-27",
				R.id.num, "30");
		String added = rows(list, 1);
		assertTrue(added, added.contains("活动名称:中秋赏月会 有  效  期:2015-09-20至2015-09-27 可报名人数: 30"));

		// A move of 0 is a tap, and it opens the edit form with the row's saved values.
		touch(row(list, 0), 0);
		Activity edit = next(list);
		assertEquals("30", text(edit, R.id.num));
		save(list, edit, R.id.title, "中秋灯会");
		// Awaited: the row shows the new name only once the list has reloaded.
		Replies.await(() -> rows(list, 1).contains("活动名称:中秋灯会"));

		View row = row(list, 0);
		// A 50-pixel move to the left comes before the row's delete button is tapped.
		touch(row, 50);
		row.findViewById(R.id.delete).performClick();
		// With no rows left, the empty view default_business shows and the last dialog is closed.
		Replies.await(() -> list.findViewById(R.id.default_business).isShown());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** A merchant of one's own, shown none of shop01's, adds a product in its city and changes its price. */
	@Test
	public void theMerchantAddsAProductAndChangesItsPrice() {
		Activity list = tap(secondCentre(), R.id.product);
		Cities.settle();
		// A price typed as 22 is listed as ¥22.
		save(list, tap(list, R.id.insert), R.id.name, "毛豆腐", R.id.price, "22", R.id.stock, "30");
		assertTrue(rows(list, 1).contains("产品名称:毛豆腐 产品价格:¥22 库        存:30"));

		touch(row(list, 0), 0);
		Activity edit = next(list);
		assertEquals("毛豆腐", text(edit, R.id.name));
		save(list, edit, R.id.price, "25");
		Replies.await(() -> rows(list, 1).contains("产品名称:毛豆腐 产品价格:¥25"));
	}

	/** A merchant of one's own, shown none of shop01's, adds a coupon with its term and value; changes it. */
	@Test
	public void theMerchantAddsACouponAndChangesItsValue() {
		Activity list = tap(secondCentre(), R.id.coupon);
		Cities.settle();
		save(list, tap(list, R.id.insert), R.id.title, "满百减十", R.id.begintime, "2015-08-01", R.id.endtime,
				"2015-08-31", R.id.num, "10元");
		assertTrue(rows(list, 1).contains("优惠券:满百减十 有  效  期:2015-08-01至2015-08-31 优惠: 10元"));

		touch(row(list, 0), 0);
		Activity edit = next(list);
		assertEquals("2015-08-01", text(edit, R.id.begintime));
		save(list, edit, R.id.num, "20元");
		Replies.await(() -> rows(list, 1).contains("优惠券:满百减十 有  效  期:2015-08-01至2015-08-31 优惠: 20元"));
	}
}
