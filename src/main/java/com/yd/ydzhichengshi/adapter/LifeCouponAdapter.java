/*
 * Shows each LifeCouponBean in a coupon_listview_item row with a fixed coupon icon, its title, its
 * "start至end" period and its count. A tap opens LifeCouponDetailActivity with the bean and the
 * title "优惠券". The context must be an Activity, since the listener casts it to start the screen
 * and set the zoom transition.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeCouponDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeCouponBean;

/**
 * A shop's coupons; a tap opens the coupon's page, where a user claims it.
 */
public class LifeCouponAdapter extends BaseAdapter {

	public ArrayList<LifeCouponBean> data = new ArrayList<LifeCouponBean>();

	private Context mContext;

	public LifeCouponAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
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
		// The icon is a fixed drawable set on every bind, so no image loading happens for coupons.
		final LifeCouponBean bean = data.get(position);
		((ImageView) convertView.findViewById(R.id.pic)).setImageResource(R.drawable.icon_coupon_not);
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.limit)).setText(bean.getStarttime() + "至" + bean.getEndtime());
		((TextView) convertView.findViewById(R.id.num)).setText(bean.getNum());
		// The listener captures this bind's bean and is replaced on every bind, so a recycled row
		// opens its current coupon.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LifeCouponDetailActivity.class);
				intent.putExtra("bean", bean);
				intent.putExtra("titleName", "优惠券");
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}
}
