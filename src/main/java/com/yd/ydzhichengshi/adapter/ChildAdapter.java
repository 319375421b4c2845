/*
 * Fills one group's grid of navigation entries, a cell per entry showing its title, from the
 * public mDatas list that the host fills.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.NavigationColumnActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;

/**
 * The cells of one group of the home list: the group's navigation entries. A tap opens the
 * entries as a navigation column under the tapped entry's name.
 */
public class ChildAdapter extends BaseAdapter {

	public ArrayList<CustomerNavigationBean> mDatas = new ArrayList<CustomerNavigationBean>();

	private Context mContext;
	private Handler mHandler;

	public ChildAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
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
		// A new cell is inflated only when there is none to reuse; the title and tap listener are
		// set on every bind, so a recycled cell never keeps the old entry.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_nav, null);
		}
		final CustomerNavigationBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole group list goes as "data", not only the tapped entry, so the
				// navigation column receives all of the group's entries; "name" carries the tapped
				// entry's title.
				mContext.startActivity(new Intent(mContext, NavigationColumnActivity.class).putExtra("data", mDatas)
						.putExtra("name", bean.getTitle()));
			}
		});
		return convertView;
	}
}
