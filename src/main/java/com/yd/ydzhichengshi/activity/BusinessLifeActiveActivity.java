package com.yd.ydzhichengshi.activity;

import com.yd.ydzhichengshi.beans.BusinessCouponBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 活动: opened to create an activity (sate "0", from the bottom bar's "+" and the activities screen)
 * or to edit one (sate "1", with the activity as "data"); saves it with PostLifeActive.
 */
public class BusinessLifeActiveActivity extends BusinessItemForm {

	/**
	 * The order of these ids is the order of t in send: title arrives as t[0], content as t[6].
	 */
	@Override
	protected int[] fields() {
		return new int[] { R.id.title, R.id.picurl, R.id.begintime, R.id.endtime, R.id.num, R.id.price, R.id.content };
	}

	@Override
	protected String[] item() {
		BusinessCouponBeans b = (BusinessCouponBeans) getIntent().getSerializableExtra("data");
		// The activities screen passes its last row as "data" when creating too.
		if (b == null || !"1".equals(getIntent().getStringExtra("sate"))) {
			return null;
		}
		// Eight entries: the activity's id first, then one value for each id of fields, in that
		// order.
		return new String[] { b.getActiveid(), b.getTitle(), b.getPicurl(), b.getBegintime(), b.getEndtime(),
				b.getNum(), b.getPrice(), b.getContent() };
	}

	@Override
	protected void send(String action, String id, String[] t) {
		HttpInterface.PostLifeActive(this, mHandler, 1, 68, action, id, t[0], t[1], t[2], t[3], t[4], t[5], t[6],
				YidongApplication.App.getRegion());
	}

	@Override
	protected String defaultTitle() {
		return "发布活动";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_business_life_active;
	}
}
