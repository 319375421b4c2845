/*
 * Displays one coupon passed in the launching intent: onCreate reads the serialized MyCouponsBeans
 * under "data" and the title under "titleName", then setStr fills the image, texts and HTML
 * content from that bean.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.MyCouponsBeans;
import com.yd.ydzhichengshi.model.BaseActivity;

/**
 * 优惠详情界面
 */
public class MyCouponDetailActivity extends BaseActivity implements OnClickListener {

	private ImageView img;
	private WebView content;
	private TextView time, limit;
	private TextView title_sub;
	private TextView validTime;
	private MyCouponsBeans mcBean;

	private TextView tv_connum;

	private TextView head_title;
	private String titleName;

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
		return R.layout.activity_preferential_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These keys match the Bundle that MyCouponsActivity builds when a coupon row is opened;
		// head_title must already be bound by initUI at this point.
		mcBean = (MyCouponsBeans) getIntent().getSerializableExtra("data");
		titleName = getIntent().getStringExtra("titleName");
		head_title.setText(titleName);
		setStr(mcBean);
	}

	private void setStr(MyCouponsBeans bean) {
		title_sub.setText(bean.getTitle());
		String str = "";
		// status is checked only when couponstate is "true": then "true" gives the used label and
		// icon and anything else the unused ones. Any other couponstate is shown as expired
		// whatever its status.
		if (bean.getCouponstate().equals("true")) {
			if (bean.getStatus().equals("true")) {
				str = "(已使用)";
				img.setBackgroundResource(R.drawable.icon_coupon_used);
			} else {
				str = "(未使用)";
				img.setBackgroundResource(R.drawable.icon_coupon_not);
			}
		} else {
			str = "(已过期)";
			img.setBackgroundResource(R.drawable.icon_coupon_overdue);
		}
		// Both views show the same range with the status suffix, as start~end(label) here and
		// start——end(label) in limit.
		validTime.setText(bean.getStarttime() + "~" + bean.getEndtime() + str);
		limit.setText(bean.getStarttime() + "——" + bean.getEndtime() + str);
		// The coupon content is rendered as HTML with no base URL.
		content.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
		tv_connum.setText(bean.getMoney());
	}

	@Override
	protected void initUI() {
		ImageView back = (ImageView) findViewById(R.id.left_btn);
		back.setOnClickListener(this);

		head_title = (TextView) findViewById(R.id.head_title);
		img = (ImageView) findViewById(R.id.pic);
		title_sub = (TextView) findViewById(R.id.title_sub);
		tv_connum = (TextView) findViewById(R.id.tv_connum);
		limit = (TextView) findViewById(R.id.limit);
		content = (WebView) findViewById(R.id.content);
		ImageView iv_repot = (ImageView) findViewById(R.id.iv_repot);
		// The iv_repot icon is always hidden on this screen.
		iv_repot.setVisibility(View.GONE);
		validTime = (TextView) findViewById(R.id.validTime);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		default:
			break;
		}
	}
}
