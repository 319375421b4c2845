/*
 * Binds each CashBackInfoBean to an item_fanxian_log row with its memo, its money after "￥" and
 * its creation date as the bean gives it; the caller fills the public mDatas and refreshes.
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
import com.yd.ydzhichengshi.beans.CashBackInfoBean;

/**
 * The cash-back and withdrawal log: one row a record, with what it was, its amount and its time.
 */
public class FanXianLogAdapter extends BaseAdapter {

	/**
	 * Public; rows appear only after the owner changes it and calls notifyDataSetChanged.
	 */
	public ArrayList<CashBackInfoBean> mDatas = new ArrayList<CashBackInfoBean>();
	private Context mContext;

	public FanXianLogAdapter(Context context) {
		this.mContext = context;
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
			// A recycled row is reused as is; every field is rewritten below, so no old values
			// remain.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fanxian_log, null);
		}
		CashBackInfoBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.memo)).setText(bean.getMemo());
		((TextView) convertView.findViewById(R.id.money)).setText("￥" + bean.getMoney_N());
		((TextView) convertView.findViewById(R.id.time)).setText(bean.getCreatedate_D());
		return convertView;
	}
}
