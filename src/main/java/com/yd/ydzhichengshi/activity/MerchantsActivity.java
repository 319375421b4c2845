/*
 * Shows a merchant's details from the MapBean passed as the clickedBean extra. initUI pulls
 * longitude and latitude out of the bean's coordinate list, binds the views, tints the call and
 * route buttons with the application colour and wires up clicks. onCreate then fills in the name,
 * address, phone and HTML description. Clicks dial the phone, open MerchantMapActivity with the
 * coordinates as strings, open SearchRouteActivity with them as doubles, or move the highlight
 * among three introduction tab buttons.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.beans.LatiLongtiBean;
import com.yd.ydzhichengshi.beans.MapBean;
import com.yd.ydzhichengshi.beans.ShengHuoDetailBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class MerchantsActivity extends BaseActivity implements View.OnClickListener {

	TextView backtext;		// 这个才是返回按钮
	MapBean currentBean = null;
	TextView nameTxt;
	TextView addressTxt;
	TextView telTxt;

	TextView descTxt;
	Button telBtn;
	Button routeBtn;
	ShengHuoDetailBean shBean;
	ImageView pic;
	MerchantsActivity mActivity;
	String titleName;
	
	// 本页标题部分
	TextView headTitleTv; 
	
	/**
	 * These stay 0.0 unless the bean's coordinate list has an entry for them.
	 */
	double latitude = 0.0;
	double longtitude = 0.0;
	private String activity_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lines below read currentBean and the text views, which only initUI assigns, so
		// initUI must already have run.
		mActivity = this;

		// 商家名称
		nameTxt.setText(currentBean.getTitle());
		// 地址
		addressTxt.setText("地址: " + currentBean.getAddress());
		// 电话号码
		telTxt.setText("电话: " + currentBean.getPhone());
		// 如果有简介
		if (currentBean.getMemo() != null && currentBean.getMemo().length() > 0) {
			// The memo is parsed as HTML and cast to Spannable; a null or empty memo leaves the
			// description view as the layout set it.
			Spannable sp = (Spannable) Html.fromHtml(currentBean.getMemo());
			descTxt.setText(sp);
		}
	}

	/**
	 * 返回
	 * @param view
	 */
	public void back(View view) {
		finish();
	}
	

	@Override
	protected void initUI() {
		// 接受bean
		currentBean = (MapBean) getIntent().getSerializableExtra("clickedBean");
		// Entries are told apart by item_id: "0" carries the longitude and "1" the latitude, both
		// as decimal text, so id "0" with name "121.6" sets longtitude to 121.6; other ids are
		// ignored and a repeated id keeps the last value.
		ArrayList<LatiLongtiBean> list = currentBean.getLatiLongtiBeans();
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).getItem_id().equals("0")) {
				longtitude = Double.parseDouble(list.get(j).getItem_name());
			}else if (list.get(j).getItem_id().equals("1")) {
				latitude = Double.parseDouble(list.get(j).getItem_name());
			}
		}
		
		// The extra is read but then overwritten, so the title is always the merchant-detail label
		// whichever page opened this one.
		titleName = getIntent().getStringExtra("titleName");
		// 无论首页点进来生活，还是列表点进来生活，都定为商家详情
		titleName = "商家详情";
		
		headTitleTv = (TextView) findViewById(R.id.title);
		headTitleTv.setText(titleName);
		pic = (ImageView) findViewById(R.id.pic);
		
		// 电话按钮
		telBtn = (Button) findViewById(R.id.tel);
		// Color.parseColor needs a #RRGGBB or #AARRGGBB string from the application and throws on
		// anything else.
		telBtn.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
		
		// 商家标题
		nameTxt = (TextView) findViewById(R.id.name);
		// 商家地址
		addressTxt = (TextView) findViewById(R.id.address);
		// 商家电话
		telTxt = (TextView) findViewById(R.id.tel_txt);
		backtext = (TextView) findViewById(R.id.back);

		descTxt = (TextView) findViewById(R.id.desc);
		routeBtn = (Button) findViewById(R.id.route);
		routeBtn.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
		// 点击事件
		telBtn.setOnClickListener(this);
		routeBtn.setOnClickListener(this);
		backtext.setOnClickListener(this);
		// Tapping the address text opens the map page.
		addressTxt.setOnClickListener(this);
		
		// 活动简介，服务简介， 踩客简介点击事件
		Button1 = (Button) findViewById(R.id.shop_introduce_label);
		Button2 = (Button) findViewById(R.id.shop_introduce_label2);
		Button3 = (Button) findViewById(R.id.shop_introduce_label3);
		
		Button1.setOnClickListener(this);
		Button2.setOnClickListener(this);
		Button3.setOnClickListener(this);
		
		// Initial tab state: the first button is selected, with shopunderline2 and dark #4a4a4a
		// text, and the other two get shopunderline1 and white text; onClick repeats this pattern
		// for whichever tab is tapped.
		Button1.setBackgroundResource(R.drawable.shopunderline2);
		Button1.setPadding(15, 10, 15, 10);
		Button1.setTextSize(16);
		Button1.setTextColor(Color.parseColor("#4a4a4a"));
		
		Button2.setBackgroundResource(R.drawable.shopunderline1);
		Button2.setPadding(15, 10, 15, 10);
		Button2.setTextSize(16);
		Button2.setTextColor(Color.parseColor("#ffffff"));
		
		Button3.setBackgroundResource(R.drawable.shopunderline1);
		Button3.setPadding(15, 10, 15, 10);
		Button3.setTextSize(16);
		Button3.setTextColor(Color.parseColor("#ffffff"));
		
	}

	@Override
	protected int getTitleType() {
		// 公共头部的样式
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		// 自定义的头部布局文件
		return 0;
	}

	@Override
	protected int getLayoutId() {
		// activity的布局
		return R.layout.activity_merchants;
	}
	
	Button Button1;
	Button Button2;
	Button Button3;

	// 给界面控件添加监听，响应其中的一些事件。
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// 电话按钮处理逻辑
		case R.id.tel:
			
			// 条转到拨号界面
			if (currentBean.getPhone() != null && currentBean.getPhone().length() > 0) {

				Intent intent_phone = new Intent();

				// DIAL only opens the dialer with the number filled in; the user still places the
				// call, and a null or empty phone gets the toast below instead.
				intent_phone.setAction("android.intent.action.DIAL");

				intent_phone.setData(Uri.parse("tel:" + currentBean.getPhone()));

				startActivity(intent_phone);
				
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);

				break;
			}else{
				makeToast("对不起,电话为空!");
				break;
			}
		
		// 地址: the merchant and myself on the map
		case R.id.address:
			Intent map = new Intent(mActivity, MerchantMapActivity.class);
			// The map page receives these as string extras and parses them back to doubles, so
			// 39.9 travels as "39.9".
			map.putExtra("latitude", String.valueOf(latitude));
			map.putExtra("longtitude", String.valueOf(longtitude));
			map.putExtra("cname", currentBean.getTitle());
			map.putExtra("address", currentBean.getAddress());
			startActivity(map);
			break;
			// routeBtn路径按钮逻辑处理
		case R.id.route:

			// Unlike the map page, the route page gets the coordinates as double extras and the
			// address under the key "addresss"; the empty Bundle adds no extras.
			Intent intent = new Intent(mActivity, SearchRouteActivity.class);

			// 跳转到路径规划页面来。
			Bundle b = new Bundle();

			intent.putExtras(b);

			intent.putExtra("latitude", latitude);

			intent.putExtra("longtitude", longtitude);

			intent.putExtra("addresss", currentBean.getAddress());

			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			// This page is finished after the route page starts, so going back from there does not
			// return here.
			finish();
			break;
		
		// Each tab case restyles all three buttons so exactly one shows the selected look.
		case R.id.shop_introduce_label:
			Button1.setBackgroundResource(R.drawable.shopunderline2);
			Button1.setPadding(15, 10, 15, 10);
			Button1.setTextSize(16);
			Button1.setTextColor(Color.parseColor("#4a4a4a"));
			
			Button2.setBackgroundResource(R.drawable.shopunderline1);
			Button2.setPadding(15, 10, 15, 10);
			Button2.setTextSize(16);
			Button2.setTextColor(Color.parseColor("#ffffff"));
			
			Button3.setBackgroundResource(R.drawable.shopunderline1);
			Button3.setPadding(15, 10, 15, 10);
			Button3.setTextSize(16);
			Button3.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.shop_introduce_label2:
			Button1.setBackgroundResource(R.drawable.shopunderline1);
			Button1.setPadding(15, 10, 15, 10);
			Button1.setTextSize(16);
			Button1.setTextColor(Color.parseColor("#ffffff"));
			
			Button2.setBackgroundResource(R.drawable.shopunderline2);
			Button2.setPadding(15, 10, 15, 10);
			Button2.setTextSize(16);
			Button2.setTextColor(Color.parseColor("#4a4a4a"));
			
			Button3.setBackgroundResource(R.drawable.shopunderline1);
			Button3.setPadding(15, 10, 15, 10);
			Button3.setTextSize(16);
			Button3.setTextColor(Color.parseColor("#ffffff"));
			break;
		case R.id.shop_introduce_label3:
			Button1.setBackgroundResource(R.drawable.shopunderline1);
			Button1.setPadding(15, 10, 15, 10);
			Button1.setTextSize(16);
			Button1.setTextColor(Color.parseColor("#ffffff"));
			
			Button2.setBackgroundResource(R.drawable.shopunderline1);
			Button2.setPadding(15, 10, 15, 10);
			Button2.setTextSize(16);
			Button2.setTextColor(Color.parseColor("#ffffff"));
			
			Button3.setBackgroundResource(R.drawable.shopunderline2);
			Button3.setPadding(15, 10, 15, 10);
			Button3.setTextSize(16);
			Button3.setTextColor(Color.parseColor("#4a4a4a"));
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back requests finish(), and the event still goes on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
