/*
 * Shows sibling navigation entries as a row of tabs and colors the one whose clicked flag is set.
 * A tap on an unselected tab moves the flag to that tab. It then starts a new instance of the
 * hosting activity's own class with the updated list and finishes the old instance. Going back
 * therefore does not return to the previously selected tab.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;

/**
 * The sub-navigation tabs above a navigation screen, one a row cell, the selected one
 * highlighted. A tap opens the host screen anew on the tapped entry, with the same "name" and
 * "data" extras and "currentNavigaiton" the entry, and closes the old one.
 */
public class NavigationGridAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<CustomerNavigationBean> mDatas;
	/**
	 * Sent on unchanged as the "name" extra.
	 */
	private String titleName;

	/**
	 * The context is cast to Activity on a tap, so it must be the hosting activity.
	 */
	public NavigationGridAdapter(Handler handler, Context context, ArrayList<CustomerNavigationBean> datas,
			String titleName) {
		this.mContext = context;
		this.mDatas = datas;
		this.titleName = titleName;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_navigation_grid, null);
		}
		final CustomerNavigationBean bean = mDatas.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.tv_navigation);
		name.setText(bean.getTitle());
		// Both colors are set on every call, so a recycled cell cannot stay highlighted.
		name.setTextColor(mContext.getResources().getColor(bean.isClicked() ? R.color.deepskyblue : R.color.black));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the selected tab does nothing; otherwise it would reopen the screen it
				// is already on.
				if (bean.isClicked()) {
					return;
				}
				for (CustomerNavigationBean each : mDatas) {
					each.setClicked(each == bean);
				}
				// The target is mContext's own class, so the same screen reopens with the newly
				// selected entry. The extras mirror the ones NavigationColumnAdapter sends.
				Intent intent = new Intent(mContext, mContext.getClass());
				Bundle b = new Bundle();
				b.putSerializable("data", mDatas);
				b.putSerializable("currentNavigaiton", bean);
				intent.putExtras(b);
				intent.putExtra("name", titleName);
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).finish();
			}
		});
		return convertView;
	}
}
