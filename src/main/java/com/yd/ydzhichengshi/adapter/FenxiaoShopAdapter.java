/*
 * Binds each FenXiaoBeans1 to the same item_fenxiao row as FenxiaoAdapter, naming the product from
 * getPname and showing its earnings after "￥".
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
import com.yd.ydzhichengshi.beans.FenXiaoBeans1;

/**
 * The product distribution list (MyDistributionActivity, "sate" "0"): a distributed product and
 * what it earned.
 */
public class FenxiaoShopAdapter extends BaseAdapter {

	/**
	 * Public list the owner fills before refreshing the adapter.
	 */
	public ArrayList<FenXiaoBeans1> ShopDatas = new ArrayList<FenXiaoBeans1>();
	private Context mContext;

	public FenxiaoShopAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return ShopDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return ShopDatas.get(position);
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
		// Both fields are set on every bind, so a recycled row shows only the current product.
		FenXiaoBeans1 bean = ShopDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getPname());
		((TextView) convertView.findViewById(R.id.money)).setText("￥" + bean.getMoney_N());
		return convertView;
	}
}
