package com.yd.ydzhichengshi.activity;

import com.yd.ydzhichengshi.beans.BusinessProductsBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 产品详情: opened to add a product (the bottom bar's "+", the products screen with titleName) or
 * to edit one (a products row, with the product as "data"); saves it with PostProduct under the
 * merchant's eventid.
 */
public class BusinessProductsDetailActivity extends BusinessItemForm {

	@Override
	protected int[] fields() {
		// Six fields, passed on as t[0] to t[5] in this order, so catid is always t[5].
		return new int[] { R.id.name, R.id.imgurl, R.id.price, R.id.stock, R.id.content, R.id.catid };
	}

	@Override
	protected String[] item() {
		BusinessProductsBeans b = (BusinessProductsBeans) getIntent().getSerializableExtra("data");
		// No data means adding. Otherwise the product's id leads, then the six values in the order
		// of fields.
		return b == null ? null : new String[] { b.getProductid(), b.getName(), b.getImgurl(), b.getPrice(),
				b.getStock(), b.getContent(), b.getCatid() };
	}

	@Override
	protected void send(String action, String id, String[] t) {
		// The merchant's eventid is sent after the six field values.
		YidongApplication app = YidongApplication.App;
		HttpInterface.PostProduct(this, mHandler, 1, 68, action, id, t[0], t[1], t[2], t[3], t[4], t[5],
				app.getBsBean().getEventid(), app.getRegion());
	}

	@Override
	protected String defaultTitle() {
		return "添加产品";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_business_products_detail;
	}
}
