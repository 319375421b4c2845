/*
 * Shows one coupon passed by the coupon list, with its title, validity span, count and picture,
 * under the list's title.
 */
package com.yd.ydzhichengshi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.CouponListBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 优惠券详情: a coupon of the coupon list ("bean"), under the list's title ("titleName").
 */
public class CouponDetailActivity extends BaseActivity {

	@Override
	protected void initUI() {
		// Without titleName the title falls back to 优惠券.
		String title = getIntent().getStringExtra("titleName");
		((TextView) findViewById(R.id.head_title)).setText(title != null ? title : "优惠券");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CouponListBean bean = (CouponListBean) getIntent().getSerializableExtra("bean");
		// Without a bean only the title bar is filled, and the other fields keep what the layout
		// gives them.
		if (bean != null) {
			((TextView) findViewById(R.id.title)).setText(bean.getTitle());
			((TextView) findViewById(R.id.limit)).setText(bean.getStarttime_D() + "至" + bean.getEndtime_D());
			((TextView) findViewById(R.id.num)).setText("数量:" + bean.getNum_N());
			// The picture is loaded only for a non-empty URL, so an empty imgurl leaves the
			// layout's image in place.
			if (bean.getImgurl() != null && bean.getImgurl().length() > 0) {
				YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), (ImageView) findViewById(R.id.pic));
			}
		}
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
		return R.layout.activity_coupon_detail;
	}
}
