/*
 * Shows a "more" menu of tiles, each of which opens another screen with a zoom transition. onClick
 * first checks the network with MyUtil.checkNet and shows a toast instead when that check fails.
 * The convenience-info and sign-up tiles need entries from the app's index sections: section
 * copies the matching section's entries into the intent and reports whether one was found, and the
 * screen is started only when it was. The shopping-cart tile passes a freshly generated key as
 * "cartkey".
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.IndexBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

	TextView headTitleTv;
	LinearLayout individualCenterLay;
	LinearLayout customerLay;
	LinearLayout businessCardLay;
	LinearLayout qaLay;
	LinearLayout messageLay;
	LinearLayout albumLay;
	LinearLayout preferentialLay;
	LinearLayout signupLay;
	LinearLayout orderLay;
	LinearLayout shoppingCarLay;
	LinearLayout commodityLay;
	
	MoreActivity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUI runs before mActivity is assigned. This does no harm, because mActivity is read
		// only in onClick, after a tap.
		initUI();
		mActivity=this;
	}

	public void back(View view){
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each branch repeats the same network check, and its intent is built only when the check
		// passes.
		Intent intent;
		switch(v.getId()){
		case R.id.back:
			if(MyUtil.checkNet(mActivity)) {
				finish();
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.businesscard_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,AboutUsActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.customer_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,JZActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.qa_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,FAQActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.message_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,MessageActivity.class);
				// section supplies the "name" and "data" extras that MessageActivity reads; with
				// no "currentNavigaiton" extra, that screen starts on the first entry.
				if (section(intent, "便民信息"))
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.album_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,AlbumActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.preferential_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,CouponListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.signup_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,SignUpActivity.class);
				// The intent carries "name" and "data" from the section titled for event sign-up.
				if (section(intent, "活动报名"))
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.individual_center_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,PersonalCenterActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			
			break;
		case R.id.myorder_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,OrderListActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.shoppingcar_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,ShoppingCarActivity.class);
				// A new cart key is generated each time the cart screen is opened.
				intent.putExtra("cartkey", MyUtil.generateCarKey());
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		case R.id.commodity_lay:
			if(MyUtil.checkNet(mActivity)) {
				intent = new Intent(mActivity,CommodityActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		}
	}

	/**
	 * Gives the screen what a navigation screen reads: "name" and, as "data", the entries of the
	 * app's index section of that name; false (and a note) when the app has no such section.
	 */
	private boolean section(Intent intent, String name) {
		// The first section whose name matches and whose customer data is non-empty wins. A
		// same-named section with no entries is skipped, so an empty one listed ahead of a filled
		// one lets the filled one match.
		for (IndexBean bean : YidongApplication.App.getIndexBeans()) {
			if (name.equals(bean.getName()) && bean.getCustomerData().size() > 0) {
				Bundle b = new Bundle();
				b.putSerializable("data", bean.getCustomerData());
				intent.putExtras(b);
				intent.putExtra("name", name);
				return true;
			}
		}
		// Reached when no section qualifies: the toast names the missing section, and the caller
		// does not start the screen.
		makeToast("暂无" + name);
		return false;
	}

	@Override
	protected void initUI() {
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText("更多");
		
		customerLay = (LinearLayout) findViewById(R.id.customer_lay);
		businessCardLay = (LinearLayout) findViewById(R.id.businesscard_lay);
		qaLay = (LinearLayout) findViewById(R.id.qa_lay);
		messageLay = (LinearLayout) findViewById(R.id.message_lay);
		albumLay = (LinearLayout) findViewById(R.id.album_lay);
		preferentialLay = (LinearLayout) findViewById(R.id.preferential_lay);
		signupLay = (LinearLayout) findViewById(R.id.signup_lay);
		individualCenterLay = (LinearLayout)findViewById(R.id.individual_center_lay);
		orderLay=(LinearLayout)findViewById(R.id.myorder_lay);
		shoppingCarLay=(LinearLayout)findViewById(R.id.shoppingcar_lay);
		commodityLay=(LinearLayout)findViewById(R.id.commodity_lay);
		
		// Every tile routes to onClick, which branches on the view id.
		customerLay.setOnClickListener(this);
		businessCardLay.setOnClickListener(this);
		qaLay.setOnClickListener(this);
		messageLay.setOnClickListener(this);
		albumLay.setOnClickListener(this);
		preferentialLay.setOnClickListener(this);
		signupLay.setOnClickListener(this);
		individualCenterLay.setOnClickListener(this);
		orderLay.setOnClickListener(this);
		shoppingCarLay.setOnClickListener(this);
		commodityLay.setOnClickListener(this);
		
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
		return R.layout.activity_more;
	}
	

}
