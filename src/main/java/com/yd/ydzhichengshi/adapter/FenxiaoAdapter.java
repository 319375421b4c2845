/*
 * Binds each FenXiaoBeans to an item_fenxiao row with the shop's name from getCname and its
 * earnings after "￥"; FenxiaoShopAdapter uses the same layout for products.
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
import com.yd.ydzhichengshi.beans.FenXiaoBeans;

/**
 * The store distribution list (MyDistributionActivity, "sate" "1"): a distributed shop and what
 * it earned.
 */
public class FenxiaoAdapter extends BaseAdapter {

	/**
	 * Public list filled by the owner, which then refreshes the adapter.
	 */
	public ArrayList<FenXiaoBeans> lmDatas = new ArrayList<FenXiaoBeans>();
	private Context mContext;

	public FenxiaoAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return lmDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return lmDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fenxiao, null);
		}
		// Both fields are rewritten on every bind, so a recycled row keeps nothing from its last
		// bean.
		FenXiaoBeans bean = lmDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getCname());
		((TextView) convertView.findViewById(R.id.money)).setText("￥" + bean.getMoney_N());
		return convertView;
	}
}
