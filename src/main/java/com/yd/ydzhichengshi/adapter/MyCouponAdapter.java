package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.MyCouponsBeans;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's unused coupons (tab 0 of MyCouponsActivity): title, value and validity. The list is
 * static: the screen sorts one reply into the three tabs' lists; the used and expired tabs'
 * adapters extend this one with their own list.
 */
public class MyCouponAdapter extends BaseAdapter {

	/**
	 * Private and static. Each subclass keeps its own list and getter, and callers must name the
	 * class of the tab they fill.
	 */
	private static ArrayList<MyCouponsBeans> mDatas = new ArrayList<MyCouponsBeans>();
	protected Context mContext;

	/** tag: the caller passes "", and nothing reads it. */
	public MyCouponAdapter(Context context, String tag) {
		this.mContext = context;
	}

	public static ArrayList<MyCouponsBeans> getmDatas() {
		return mDatas;
	}

	/** The list this adapter shows. */
	protected List<MyCouponsBeans> datas() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return datas().size();
	}

	@Override
	public Object getItem(int position) {
		return datas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Every text is set on each call, so none stays from another coupon.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_coupon, null);
		}
		// Validity is the start and end as sent, joined by "~".
		MyCouponsBeans bean = datas().get(position);
		((TextView) convertView.findViewById(R.id.coupon_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.coupon_money)).setText(bean.getMoney());
		((TextView) convertView.findViewById(R.id.coupon_time))
				.setText("有效期: " + bean.getStarttime() + "~" + bean.getEndtime());
		return convertView;
	}
}
