/*
 * Lists the user's coupons on three pager pages held by MyCoupView, with MyCouponsControl attached
 * as click and page-change listener. initUI builds the adapters and view state, onCreate shows
 * progress and sends getMyCoupons, and myHandleMessage sorts the returned JSON array into the
 * adapters' static lists and attaches them to pages 0 to 2. Rows on page 0 either return the
 * tapped coupon to the caller when the screen was opened for choosing, or open
 * MyCouponDetailActivity.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.MyCoupon2Adapter;
import com.yd.ydzhichengshi.adapter.MyCoupon3Adapter;
import com.yd.ydzhichengshi.adapter.MyCouponAdapter;
import com.yd.ydzhichengshi.beans.MyCouponsBeans;
import com.yd.ydzhichengshi.controls.MyCouponsControl;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.MyCoupView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的卡卷 activity
 */
public class MyCouponsActivity extends BaseActivity {
	private MyCouponsActivity mActivity;

	private MyCoupView myCoupView;
	private String cid;
	/**
	 * 控制器
	 */
	private MyCouponsControl mControl;
	private MyCouponAdapter mAdapter;
	private MyCoupon2Adapter mAdapter2;
	private MyCoupon3Adapter mAdapter3;
	private String titleName;
	String STATE_TRUE = "true";
	String STATE_FALSE = "false";
	/**
	 * True only when the caller passed the WriteUserMsgActivity class name as chose_coupon; it
	 * switches row clicks from showing details to returning a selection.
	 */
	private boolean isChoseCoup = false;

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showProgress();
		getContent();
	}

	@Override
	protected void initUI() {
		mActivity = this;
		isChoseCoup = getChoseCP();
		titleName = getIntent().getStringExtra("titleName");
		mAdapter = new MyCouponAdapter(mActivity, "");
		mAdapter2 = new MyCoupon2Adapter(mActivity, "");
		mAdapter3 = new MyCoupon3Adapter(mActivity, "");
		myCoupView = (MyCoupView) findViewById(R.id.myCoupView);
		myCoupView.initUI();
		myCoupView.setTextTitle("我的卡卷");
		/**
		 * 控制器初始化
		 */
		mControl = new MyCouponsControl(myCoupView, mActivity);
		myCoupView.setOnClickListeners(mControl);
		myCoupView.setOnPagerChangListener(mControl);
		myCoupView.setFinish(mActivity);
		// The unused tab starts highlighted in the app theme colour.
		myCoupView.setButtonColor(R.id.noused, Color.parseColor(YidongApplication.App.getColor()));

		// Only page 0, the unused coupons, gets an item listener here.
		mControl.setListViewOnItemClickLenstener(0, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyCouponsBeans bean = (MyCouponsBeans) parent.getAdapter().getItem(position);
				if (isChoseCoup) {
					// 从填写订单打开，选优惠
					if (bean.getCid().equals("0") || cid.equals(bean.getCid())) {
						Intent intent = new Intent();
						intent.putExtra("orderno", bean.getOrderno());
						intent.putExtra("coupname", bean.getTitle());
						intent.putExtra("coupmoney", bean.getMoney());
						Log.d("0", bean.getCoupinid());
						// The result carries orderno, coupname and coupmoney back to the caller
						// before this screen closes.
						setResult(RESULT_OK, intent);
						finish();
					} else
						makeToast("请在指定商家使用优惠券");
				} else {
					Intent intent = new Intent(mActivity, MyCouponDetailActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("data", bean);
					b.putString("titleName", titleName);
					intent.putExtras(b);
					startActivity(intent);
				}
			}
		});
	}

	private boolean getChoseCP() {
		cid = "";
		cid = getIntent().getStringExtra("cid");
		String look = getIntent().getStringExtra("chose_coupon");
		// A missing chose_coupon extra yields false, so the screen opens in browse mode.
		return look != null && look.equals(WriteUserMsgActivity.class.getName());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			closeProgress();
			return;
		}

		switch (msg.what) {
		case 1:
			JSONArray jsonarray = null;
			try {
				// The progress shown in onCreate is closed before parsing, so a JSONException
				// still leaves it dismissed.
				closeProgress();
				MyCouponAdapter.getmDatas().clear();
				MyCoupon2Adapter.getmDatas().clear();
				MyCoupon3Adapter.getmDatas().clear();
				jsonarray = new JSONArray(content);
				if (jsonarray.length() > 0) {
					for (int j = 0; j < jsonarray.length(); j++) {
						JSONObject jsonObj = jsonarray.getJSONObject(j);
						JsonObjectParse parse = new JsonObjectParse(jsonObj.toString(), MyCouponsBeans.class);
						MyCouponsBeans bean = (MyCouponsBeans) parse.getObj();
						// Coupons are sorted into three static lists: valid and used go to tab 1,
						// valid and unused to tab 0, expired to tab 2. The lists are cleared
						// first, as they outlive the screen.
						if (bean.getCouponstate().equals(STATE_TRUE)) {
							if (bean.getStatus().equals(STATE_TRUE)) {// 已使用
								MyCoupon2Adapter.getmDatas().add(bean);
							} else // 未使用
								MyCouponAdapter.getmDatas().add(bean);
						} else { // 已过期
							MyCoupon3Adapter.getmDatas().add(bean);
						}
					}
					// Adapters are attached only when the array has items; an empty array shows
					// MyCoupView's empty state instead.
					mControl.setListViewAdapter(0, mAdapter);
					mControl.setListViewAdapter(1, mAdapter2);
					mControl.setListViewAdapter(2, mAdapter3);
					myCoupView.setStateGone();
				} else {
					myCoupView.setStateVisible();
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupons;
	}

	/**
	 * 访问网络
	 */
	void getContent() {
		// mActivity is set in initUI, so initUI must have run before this request is sent.
		HttpInterface.getMyCoupons(mActivity, mHandler, 1, 1, "");
	}

}
