/*
 * Menu screen offering product or store distribution. Each row opens MyDistributionActivity with a
 * title, a "sate" of "0" for products or "1" for stores, and the "uname" extra this screen
 * received, passed through unchanged. It reuses activity_invite, relabelling that layout's cart
 * and "on" rows and hiding its short-message row. Opening either row, and going back, happens only
 * when MyUtil.checkNet passes.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

public class MyDistributionListActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView mBack,mCart,onTv,offTv,head_title;
	private ImageView cartImg,onImg,offImg;
	private MyDistributionListActivity mActivity;
	private Intent intent;
	private String titleName;
	private String Uname;
	private RelativeLayout mWechat,mWechatmon,message;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		titleName = getIntent().getStringExtra("titleName");
		// Uname is only forwarded. MyDistributionActivity uses "1" to request with the current
		// user's uid and "0" to request without one.
		Uname=getIntent().getStringExtra("uname");
		head_title.setText(titleName);
	}

	@Override
	protected void initUI() {
		head_title=(TextView) findViewById(R.id.head_title);
		mWechat=(RelativeLayout) findViewById(R.id.wechat_ll);
		mWechat.setOnClickListener(this);
		message=(RelativeLayout) findViewById(R.id.short_message);
		message.setOnClickListener(this);
		mWechatmon =(RelativeLayout) findViewById(R.id.wechatmon);
		mWechatmon.setOnClickListener(this);
		// The short-message row keeps its listener but is hidden; onClick has no case for its id,
		// so a click would fall to default.
		message.setVisibility(View.GONE);
		mBack=(TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		
		cartImg=(ImageView) findViewById(R.id.cart_img);
		// The layout's cart row becomes the product entry, backed by the wechat_ll click target.
		cartImg.setBackgroundResource(R.drawable.product);
		
		mCart=(TextView) findViewById(R.id.cart_tv);
		mCart.setText("产品分销");
		
		onImg=(ImageView) findViewById(R.id.on_img);
		// The "on" row becomes the store entry, backed by the wechatmon click target.
		onImg.setBackgroundResource(R.drawable.the_store);
		
		onTv=(TextView) findViewById(R.id.on_tv);
		onTv.setText("店铺分销");
		
		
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
		return R.layout.activity_invite;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (MyUtil.checkNet(mActivity)) {
				finish();
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		// Product row: sate "0" makes MyDistributionActivity attach FenxiaoShopAdapter and the
		// product empty-state text.
		case R.id.wechat_ll:
			if (MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,
						MyDistributionActivity.class);
				intent.putExtra("titleName", "产品分销");
				intent.putExtra("ZXing_Result", "31");
				intent.putExtra("sate", "0");
				intent.putExtra("uname", Uname);
				startActivity(intent);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			
			break;
		// Store row: sate "1" selects FenxiaoAdapter and the store empty-state text.
		case R.id.wechatmon:
			if (MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,
						MyDistributionActivity.class);
				intent.putExtra("titleName", "店铺分销");
				intent.putExtra("sate", "1");
				intent.putExtra("ZXing_Result", "31");
				intent.putExtra("uname", Uname);
				startActivity(intent);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			
			break;
		default:
			break;
		}
	}
}
