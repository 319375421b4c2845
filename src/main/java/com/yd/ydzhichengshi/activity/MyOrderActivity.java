/*
 * Shows a menu screen built on the shared invite layout, relabelled with cart, merchant-order and
 * order-list tiles, and opens the matching screen for each tap. The title text comes from the
 * titleName intent extra. Every click, including back, first passes MyUtil.checkNet; when that
 * fails, the click only shows a toast.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

public class MyOrderActivity extends BaseActivity implements OnClickListener {

	private TextView mBack;
	private MyOrderActivity mActivity;
	private TextView mCart;
	private RelativeLayout mWechat, message, mWechatmon, mBooking;
	private Intent intent;
	private TextView head_title;
	private ImageView cartImg, onImg, offImg;
	private TextView onTv, offTv;
	private String titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// head_title is only assigned in initUI, so this needs initUI to have run before
		// super.onCreate returned. A missing extra gives null, which setText shows as empty text.
		titleName = getIntent().getStringExtra("titleName");
		head_title.setText(titleName);
	}

	@Override
	protected void initUI() {
		head_title = (TextView) findViewById(R.id.head_title);

		mWechat = (RelativeLayout) findViewById(R.id.wechat_ll);
		mWechat.setOnClickListener(this);
		message = (RelativeLayout) findViewById(R.id.short_message);
		message.setOnClickListener(this);
		mWechatmon = (RelativeLayout) findViewById(R.id.wechatmon);
		mWechatmon.setOnClickListener(this);

		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);

		// Hides the wechatmon tile, leaving wechat_ll and short_message visible.
		mWechatmon.setVisibility(View.GONE);

		cartImg = (ImageView) findViewById(R.id.cart_img);
		// The layout's icons and texts are replaced here: shopping cart, merchant orders and order
		// list.
		cartImg.setBackgroundResource(R.drawable.dd_theshoppingcart);
		mCart = (TextView) findViewById(R.id.cart_tv);
		mCart.setText("购物车");

		onImg = (ImageView) findViewById(R.id.on_img);
		onImg.setBackgroundResource(R.drawable.dd_myreservation);
		onTv = (TextView) findViewById(R.id.on_tv);
		onTv.setText("商家订单");

		offImg = (ImageView) findViewById(R.id.off_img);
		offImg.setBackgroundResource(R.drawable.dd_paymenthasbeen);
		offTv = (TextView) findViewById(R.id.off_tv);
		offTv.setText("订单列表");

	}

	protected int getTitleType() {
		return 1;
	}

	protected int getTitleLayout() {
		return 0;
	}

	/**
	 * Reuses the invite screen's layout; initUI swaps in this screen's icons and labels.
	 */
	protected int getLayoutId() {
		return R.layout.activity_invite;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			finish();
			break;
		case R.id.wechat_ll:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// A new cart key is generated on each tap and handed to ShoppingCarActivity as the
			// cartkey extra.
			String cartkey = MyUtil.generateCarKey();
			intent = new Intent(mActivity, ShoppingCarActivity.class);
			intent.putExtra("cartkey", cartkey);
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.wechatmon:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			Intent businessIntent = new Intent(mActivity,
					BusinessOrderActivity.class);
			// BusinessOrderActivity gets a fixed title and state "1", while the order list below
			// gets state "0".
			businessIntent.putExtra("titleName", "商家订单");
			businessIntent.putExtra("state", "1");
			startActivity(businessIntent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.short_message:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			Intent orderListIntent = new Intent(mActivity, OrderListActivity.class);
			orderListIntent.putExtra("state", "0");
			startActivity(orderListIntent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		}
	}
}
