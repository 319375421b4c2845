/*
 * Draws each booking in the static list as one row and fills every field on every call. Product
 * names are joined into one line and the pay state becomes a paid or unpaid label. The screen
 * refills the shared list, and this adapter only reads it, so the rows change only after the
 * screen calls notifyDataSetChanged.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.OrderListBean;
import com.yd.ydzhichengshi.beans.OrderListItemBean;

/**
 * The bookings of BusinessOrderActivity: each row shows the order number, what was booked, the
 * amount and whether it is paid.
 */
public class MyYuYueAdapter extends BaseAdapter {

	/** Filled by the screen with the bookings of the selected pay state. */
	public static ArrayList<OrderListBean> mDatas = new ArrayList<OrderListBean>();
	/**
	 * Used only to inflate the row layout.
	 */
	private Context mContext;

	public MyYuYueAdapter(Context context) {
		mContext = context;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_yuyue, null);
		}
		// A recycled row gets all four texts overwritten, so no text from an earlier booking is
		// left behind. Only the pay state "1" shows 已付款; any other value, including null, shows
		// 待付款.
		OrderListBean bean = mDatas.get(position);
		String items = "";
		// A booking with no product list shows an empty product line.
		if (bean.getComodityList() != null) {
			for (OrderListItemBean item : bean.getComodityList()) {
				// The separator goes in only once the text is non-empty, so products "A" and "B"
				// give "A、B" with no leading "、".
				items += (items.length() > 0 ? "、" : "") + item.getPname();
			}
		}
		((TextView) convertView.findViewById(R.id.orderno)).setText("订单号: " + bean.getOrderno());
		((TextView) convertView.findViewById(R.id.items)).setText(items);
		((TextView) convertView.findViewById(R.id.amount)).setText("¥" + bean.getOrderamount_N());
		((TextView) convertView.findViewById(R.id.state)).setText("1".equals(bean.getPaystate_N()) ? "已付款" : "待付款");
		return convertView;
	}
}
