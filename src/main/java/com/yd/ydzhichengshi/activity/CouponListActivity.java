/*
 * Lists the first page of coupons. initUI asks CouponListAdapter for page 1, 10 per page, of the
 * first shop navigation entry in the app's region, and myHandleMessage fills the adapter from the
 * reply.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.CouponListAdapter;
import com.yd.ydzhichengshi.beans.CouponListBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 优惠券: the coupon screen of the "更多" menu: the first page of the region's coupons of the
 * shop navigation entry, through CouponListAdapter, which passes its titleName on to a coupon's
 * page.
 */
public class CouponListActivity extends BaseActivity {

	/** The screen's title. */
	public String titleName = "优惠券";

	private CouponListAdapter adapter;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(titleName);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adapter = new CouponListAdapter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		showProgress();
		// Only page 1 with 10 per page is asked for; nothing here loads more.
		adapter.getCouponList(this, mHandler, 1, 1, YidongApplication.App.getShop().get(0).getBid_N(), 1, 10,
				YidongApplication.App.getRegion());
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// msg.what is not checked: every message is parsed as the coupon array and appended, so a
		// second reply would add to the rows already shown.
		closeProgress();
		try {
			JSONArray array = new JSONArray(msg.getData().getString("msg"));
			for (int i = 0; i < array.length(); i++) {
				adapter.mDatas.add((CouponListBean) new JsonObjectParse(array.getJSONObject(i).toString(),
						CouponListBean.class).getObj());
			}
			adapter.notifyDataSetChanged();
			// An empty array still refreshes the list before the toast.
			if (array.length() == 0) {
				makeToast("暂无优惠券");
			}
		} catch (JSONException | NullPointerException e) {
			// On a JSONException or NullPointerException while reading the reply, coupons added
			// before the failure stay in the adapter, but the list is not refreshed.
			makeToast("网络出现异常，请稍后再试！");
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
		return R.layout.activity_coupon_list;
	}
}
