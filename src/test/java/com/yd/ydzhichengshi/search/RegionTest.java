package com.yd.ydzhichengshi.search;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.yd.ydzhichengshi.Cities;
import com.yd.ydzhichengshi.activity.SearchActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/** The region picker and the index screens of the cities, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RegionTest {

	@Test
	public void anotherCityIsKeptAndTheNextStartOpensItsIndex() {
		Activity index = Cities.startIn("常州市");
		assertEquals(SearchActivity.class, index.getClass());
		assertEquals("10000008", YidongApplication.App.getAccess_id());
		assertEquals("常州市", YidongApplication.App.getKeptRegion());
	}
}
