package com.yd.ydzhichengshi.activity;

import com.yd.ydzhichengshi.beans.BusinessYouHuiQuanBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 优惠券: opened to add a coupon (sate "0" from the bottom bar's "+", or titleName from the coupons
 * screen) or to edit one (a coupons row, with the coupon as "data"); saves it with PostCoupon.
 */
public class BusinessUpdateYHQActivity extends BusinessItemForm {

	@Override
	protected int[] fields() {
		// Seven fields, passed on as t[0] to t[6] in this order.
		return new int[] { R.id.title, R.id.imgurl, R.id.begintime, R.id.endtime, R.id.num, R.id.price, R.id.content };
	}

	@Override
	protected String[] item() {
		BusinessYouHuiQuanBeans b = (BusinessYouHuiQuanBeans) getIntent().getSerializableExtra("data");
		// The coupon's id leads. The start field is filled from getStarttime, then the rest follow
		// the order of fields.
		return b == null ? null : new String[] { b.getCouponid(), b.getTitle(), b.getImgurl(), b.getStarttime(),
				b.getEndtime(), b.getNum(), b.getPrice(), b.getContent() };
	}

	@Override
	protected void send(String action, String id, String[] t) {
		HttpInterface.PostCoupon(this, mHandler, 1, 68, action, id, t[0], t[1], t[2], t[3], t[4], t[5], t[6],
				YidongApplication.App.getRegion());
	}

	@Override
	protected String defaultTitle() {
		return "添加优惠券";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_business_update_yhq;
	}
}
