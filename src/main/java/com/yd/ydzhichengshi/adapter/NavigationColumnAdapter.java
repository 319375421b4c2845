/*
 * Shows each entry of a navigation column as a cell: its title over a fixed placeholder image. A
 * tap makes the tapped entry the only flagged one in the list, then opens AdListActivity with the
 * whole list, the tapped entry and the column name. The list is the caller's own object, kept by
 * reference, so the flags changed here stay set in the caller's list too.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.AdListActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;

/**
 * The entries of a navigation column, a grid cell each. A tap opens the entry's adverts
 * (AdListActivity), with the column's entries as the tabs and the tapped one selected.
 */
public class NavigationColumnAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CustomerNavigationBean> mDatas;
	/**
	 * Passed through unchanged as the "name" extra.
	 */
	private String name;

	/**
	 * The context must be an Activity, because the tap casts it to one to start the next screen.
	 */
	public NavigationColumnAdapter(Context context, ArrayList<CustomerNavigationBean> datas, String name) {
		this.mContext = context;
		this.mDatas = datas;
		this.name = name;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.local_business, null);
		}
		final CustomerNavigationBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(R.drawable.icon_backgroundimg);
		// The image is always reset to the placeholder, so a recycled cell never keeps another
		// picture.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Entries are compared by identity, so only the tapped entry ends up flagged, even
				// when two entries hold equal content.
				for (CustomerNavigationBean each : mDatas) {
					each.setClicked(each == bean);
				}
				Intent intent = new Intent(mContext, AdListActivity.class);
				Bundle b = new Bundle();
				// "currentNavigaiton" is the key as spelled here; the screen that reads it must
				// use the same spelling.
				b.putSerializable("data", mDatas);
				b.putSerializable("currentNavigaiton", bean);
				intent.putExtras(b);
				intent.putExtra("name", name);
				((Activity) mContext).startActivity(intent);
			}
		});
		return convertView;
	}
}
