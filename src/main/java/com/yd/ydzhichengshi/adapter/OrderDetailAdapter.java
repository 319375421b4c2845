/*
 * Shows each line of one order as a row holding only its product name. The list passed in is
 * stored as given and is public, so changes to it appear after notifyDataSetChanged.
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
import com.yd.ydzhichengshi.beans.OrderListItemBean;

/**
 * The product lines of one order, one row a product name. OrderListActivity only declares a
 * field of this type.
 */
public class OrderDetailAdapter extends BaseAdapter {

	/**
	 * The caller's own list, not a copy. A null list would make getCount throw.
	 */
	public ArrayList<OrderListItemBean> mDatas;
	private Context mContext;

	public OrderDetailAdapter(Context context, ArrayList<OrderListItemBean> datas) {
		this.mContext = context;
		this.mDatas = datas;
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
		// Only the name text is set, because the row shows nothing else.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(mDatas.get(position).getPname());
		return convertView;
	}
}
