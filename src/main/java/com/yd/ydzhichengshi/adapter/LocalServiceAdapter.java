/*
 * Shows one page of service sorts in a grid. The last item of mDatas is always drawn as an add
 * tile, and every other item shows a sort name and an icon found by resource name. A tap on any
 * cell opens LifeServiceActivity with a global sort index computed from the page number, plus the
 * index of the add tile. The page number is set only by the constructor that takes a pager; the
 * list constructor leaves it at 0.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceSortBean;

import java.util.ArrayList;

public class LocalServiceAdapter extends BaseAdapter {

	public ArrayList<ServiceSortBean> mDatas = new ArrayList<ServiceSortBean>();
	private Context mContext;
	/**
	 * pagerIndex defaults to -1 and getView does not use it; the page used for the index is
	 * pagers.
	 */
	private int pagerIndex = -1;

	public int getPagerIndex() {
		return pagerIndex;
	}

	public void setPagerIndex(int pagerIndex) {
		this.pagerIndex = pagerIndex;
	}

	public LocalServiceAdapter(ArrayList<ServiceSortBean> mDatas, Context context) {
		this.mDatas = mDatas;
		this.mContext = context;
	}

	public LocalServiceAdapter(Context context, int pager) {
		this.mContext = context;
		this.pagers = pager;
	}

	public ArrayList<ServiceSortBean> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<ServiceSortBean> mDatas) {
		this.mDatas = mDatas;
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
	public long getItemId(int arg0) {

		return arg0;
	}

	private int pagers;

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.local_business, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceSortBean storeGetBean = mDatas.get(position);
		// The bean at the last position is never displayed, because that cell always shows the add
		// text and icon.
		if (position == mDatas.size() - 1) {
			holder.nameTxt.setText("添加");
			holder.iconImg.setImageResource(R.drawable.add_btn_pressed);
		} else {
			holder.nameTxt.setText(storeGetBean.getSortname());
			// The icon is looked up by the name leicon_ plus the sort id, and getIdentifier
			// returns 0 when no such drawable exists.
			int resId = mContext.getResources().getIdentifier("leicon_" + storeGetBean.getSortid_N(),
					"drawable", mContext.getPackageName());
			holder.iconImg.setImageResource(resId);
		}
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(mContext, LifeServiceActivity.class);
				intent.putExtra("sate", "0");
				// Each page holds 7 sorts and the add tile, which opens the first sort; for example,
				// page 2, position 3 gives sort 2 * 7 + 3 = 17.
				intent.putExtra("position", position == mDatas.size() - 1 ? 0 : pagers * 7 + position);
				// add is the index of the add tile, which equals the number of real sorts on this
				// page.
				intent.putExtra("add", mDatas.size() - 1);
				((Activity) mContext).startActivity(intent);

			}

		});
		return convertView;
	}

	class ViewHolder {
		TextView nameTxt;
		ImageView iconImg;
	}

}
