/*
 * Shows the merchant's coupons, one row each with picture, title, validity period and discount.
 * The rows come from a static list that the coupon screen fills. A touch handler on each row tells
 * a swipe from a tap. A swipe reveals the row's delete button, whose click posts a DELETE for that
 * coupon with reply code 69 to the handler given at construction. A tap opens the coupon in
 * BusinessUpdateYHQActivity for a result under the screen's REQUESTCODE_IMG.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.BusinessUpdateYHQActivity;
import com.yd.ydzhichengshi.activity.BusinessYouHuiQuanActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.BusinessYouHuiQuanBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The merchant's coupons (BusinessYouHuiQuanActivity), in the coupon rows. As in the activities
 * list, a horizontal swipe reveals a row's delete (what 69 to the handler) and a tap opens the
 * coupon in BusinessUpdateYHQActivity for a result.
 */
public class BusinessYouHuiQuanAdapter extends BaseAdapter {

	/** Filled by the screen from its list reply. */
	public static ArrayList<BusinessYouHuiQuanBeans> mDatas = new ArrayList<BusinessYouHuiQuanBeans>();
	private Context mContext;
	private String titleName;
	private Handler mHandler;

	public BusinessYouHuiQuanAdapter(Context context, String titleName, Handler handler) {
		mContext = context;
		this.titleName = titleName;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_listview_item, null);
		}
		final BusinessYouHuiQuanBeans bean = mDatas.get(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.pic);
		if (bean.getImgurl().length() > 0) {
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), pic);
		}
		((TextView) convertView.findViewById(R.id.title)).setText("优惠券:" + bean.getTitle());
		((TextView) convertView.findViewById(R.id.limit)).setText("有  效  期:" + bean.getStarttime() + "至"
				+ bean.getEndtime());
		((TextView) convertView.findViewById(R.id.num)).setText("优惠: " + bean.getNum());
		final TextView delete = (TextView) convertView.findViewById(R.id.delete);
		// Rows are recycled, so the delete button is hidden again on every bind and a swipe must
		// reveal it afresh.
		delete.setVisibility(View.GONE);
		convertView.setOnTouchListener(new View.OnTouchListener() {
			// Each row's listener keeps its own startX, holding where the finger went down until
			// it lifts.
			private float startX;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startX = event.getX();
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// A lift more than 10 pixels sideways from the press counts as a swipe.
					// Pressing at x 100 and lifting at 85 moves 15, which reveals delete. Lifting
					// at 95 moves 5, which opens the coupon.
					if (Math.abs(startX - event.getX()) > 10) {
						delete.setVisibility(View.VISIBLE);
					} else {
						Intent intent = new Intent(mContext, BusinessUpdateYHQActivity.class);
						intent.putExtra("data", bean);
						intent.putExtra("titleName", titleName);
						((Activity) mContext).startActivityForResult(intent, BusinessYouHuiQuanActivity.REQUESTCODE_IMG);
					}
				}
				// Returning true claims the whole gesture, so the row answers only through this
				// listener and not through list item clicks.
				return true;
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpInterface.PostCoupon(mContext, mHandler, 1, 69, "DELETE", bean.getCouponid(), "", "", "", "", "",
						"", "", "");
			}
		});
		return convertView;
	}
}
