/*
 * Fills a read-only page from its intent: the title, the price after a ￥ sign and, when the bean
 * has an image address, the picture loaded through AsyncImageLoader.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.HotProductsBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;

/**
 * 商品: a shop's commodity, from the "titleName", "price" and "bean" extras.
 */
public class ShopCommodityActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void initUI() {
		// The back button is the only view given this listener, so onClick only has to close the
		// page.
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("titleName"));
		((TextView) findViewById(R.id.commodity_price)).setText("￥" + getIntent().getStringExtra("price"));
		HotProductsBean bean = (HotProductsBean) getIntent().getSerializableExtra("bean");
		// With no bean or an empty image address, the image view keeps what the layout gives it.
		if (bean != null && bean.getImgurl().length() > 0) {
			AsyncImageLoader.ShowView(bean.getImgurl(), (ImageView) findViewById(R.id.commodity_img));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shop_commodity;
	}
}
