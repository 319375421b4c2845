/*
 * Shows the shopping cart named by the cartkey intent extra and lets the user go on to checkout.
 * onCreate builds the ShoppingCarAdapter with mHandler and, when a cartkey is present, asks it to
 * load the cart. Replies arrive in myHandleMessage. A what-1 reply refills the adapter's list,
 * sums price times quantity into totalprice and writes the rounded total into totalMoneyTxt. A
 * what-17 reply reports whether quantities exceed stock. onClick reads the total back from that
 * text view, so the displayed string is the value handed to WriteUserMsgActivity.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.ShoppingCarAdapter;
import com.yd.ydzhichengshi.beans.ShoppingCartBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarActivity extends BaseActivity implements View.OnClickListener{
	ListView mListView;
	ShoppingCarActivity mActivity;
	RelativeLayout confirmLay;
	ShoppingCarAdapter mAdapter;
	TextView submitLay;
	int  currentPage=1;
	String cartkey = "";
	String price = "";
	String eventid = "";
	/**
	 * Running sum of line totals: the what-1 branch adds to it, and onClick overwrites it with the
	 * value parsed from totalMoneyTxt.
	 */
	double totalprice = 0.00;
	private LinearLayout bottom;
	public TextView totalMoneyTxt;
	private RelativeLayout moneyLay;
	/**
	 * Holds the last cart item parsed in the what-1 branch; onClick treats a non-null value as
	 * proof that the cart has at least one item.
	 */
	private ShoppingCartBean bean;
	private ImageView default_user;
	private TextView default_tv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		cartkey = getIntent().getExtras().getString("cartkey");
		initUI();
		mAdapter = new ShoppingCarAdapter(this, mHandler);
        mListView.setAdapter(mAdapter);
        // A missing or empty cartkey sends no request, so the list stays empty and no progress
        // dialog is shown.
        if(null!=cartkey&&cartkey.length()>0){
        	showProgress();
        	// The adapter gets mHandler both here and in its constructor; its replies come back as
        	// what 1 (cart items) or 17 (stock check). currentPage (1) and 10 are passed along
        	// with the still-empty eventid.
        	mAdapter.getShopCar(mHandler, eventid, currentPage, 10, cartkey);
        }
	}
	
	@Override
	protected void initUI(){
		mListView= (ListView) findViewById(R.id.listview);
		default_tv = (TextView) findViewById(R.id.default_tv);
		ImageView rightBtn = (ImageView)findViewById(R.id.right_btn);
		rightBtn.setVisibility(View.INVISIBLE);
		ImageView backBtn = (ImageView)findViewById(R.id.left_btn);
		submitLay = (TextView) findViewById(R.id.submit_order);
		totalMoneyTxt = (TextView) findViewById(R.id.money);
		confirmLay = (RelativeLayout) findViewById(R.id.confirm_lay);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		moneyLay = (RelativeLayout) findViewById(R.id.money_lay);
		default_user = (ImageView) findViewById(R.id.default_user);
		String access_id1 = getResources().getString(R.string.access_id);
		// When the access_id string resource equals this value, the bottom bar is hidden.
		if(access_id1.equals("66720438")){
			bottom.setVisibility(View.GONE);
		}
		backBtn.setOnClickListener(this);
		submitLay.setOnClickListener(this);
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
		return R.layout.activity_shoppingcar;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			if (!MyUtil.checkNet(mActivity))
				makeToast("网络出现异常，请稍后再试！");
			else
			finish();
			break;
		case R.id.submit_order:
			if (!MyUtil.checkNet(mActivity))
				makeToast("网络出现异常，请稍后再试！");
			else{
				if(null!=bean){
					// The total comes from the displayed text rather than the running sum, so the
					// value sent on is exactly what the user saw.
					totalprice = Double.parseDouble(totalMoneyTxt.getText().toString());
					if(totalprice>0){
						Intent intent = new Intent(mActivity,WriteUserMsgActivity.class);
						intent.putExtra("flag", ShoppingCarActivity.class.getName());
						intent.putExtra("totalprice", totalprice);
						intent.putExtra("cartkey", cartkey);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
						finish();
					}else{
						makeToast("总价格不能为空!");
					}
				}else{
					makeToast("购物车暂无商品");
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (null == content || content.equals("")) {// 用来检验错误信息或者没有数据
			closeProgress();
		} else {
			switch (msg.what) {
				case 1:
					closeProgress();
					try {
						JSONArray jsonArray = new JSONArray(content);
						if(null != jsonArray && jsonArray.length() > 0){
							// Clearing first makes a repeated what-1 reply replace the list
							// instead of appending to it; an empty array skips this block and
							// leaves the list and views as they were.
							mAdapter.mDatas.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jo = jsonArray.getJSONObject(i);
								JsonObjectParse parse = new JsonObjectParse(
										jo.toString(), ShoppingCartBean.class);
								bean = (ShoppingCartBean) parse.getObj();
								// Line total is price times count; for example, price_N "12.5" and
								// num_N "3" add 37.5 to totalprice.
								double currentMoney = Double.parseDouble(bean.getPrice_N()) * Integer.parseInt(bean.getNum_N());
								totalprice += currentMoney;
								mAdapter.mDatas.add(bean);
							}
							confirmLay.setVisibility(View.VISIBLE);
							moneyLay.setVisibility(View.VISIBLE);
							mAdapter.notifyDataSetChanged();
							default_user.setVisibility(View.GONE);
							// Rounded to the cent and shown with Double's default formatting, e.g. 37.5
							// rather than 37.50; onClick parses this same text back.
							totalMoneyTxt.setText(String.valueOf(Math.round(totalprice * 100) / 100.0));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 17:
					try {
						JSONObject resultJsonObject = new JSONObject(content);
						int state = resultJsonObject.getInt("State");
						String message = resultJsonObject.getString("Message");
						if (state == 0 && message.equals("OK")){
							// 库存充足，无需处理
						}else{
							// Any other State/Message pair, including a non-zero State, is
							// reported as quantity above stock.
							makeToast("您购买的宝贝数量大于库存量");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Log.v("cart", e.getMessage());
					}
					break;
				default:
					break;
			}
		}
	}

}
