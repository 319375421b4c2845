/*
 * Drives the left column of a two-pane category picker. Each ServiceInfoBean is a category, and
 * selecting one copies its getSeris entries into the paired LocalRightAdapter's list and refreshes
 * that adapter. Selection is held as the clicked flag on the beans themselves, and both
 * setPositionClicked and a tap leave only the chosen bean flagged. getView draws the flagged row
 * white with orange text and an orange marker, and copies the static isAdd flag into
 * LocalRightAdapter.isAdds on every bind and tap.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;

import java.util.ArrayList;

public class LocalLeftAdapter extends BaseAdapter {
	ArrayList<ServiceInfoBean> mDatas1 = new ArrayList<ServiceInfoBean>();
	private int positionClicked;
	public static boolean isAdd = false;
	Context mContext;
	LocalRightAdapter lrAdapter;

	public LocalLeftAdapter(Context context, LocalRightAdapter lrAdapter) {
		mContext = context;
		this.lrAdapter = lrAdapter;
	}

	public ArrayList<ServiceInfoBean> getmDatas1() {
		return mDatas1;
	}

	public void setmDatas1(ArrayList<ServiceInfoBean> mDatas1) {
		this.mDatas1 = mDatas1;
	}

	@Override
	public int getCount() {
		return mDatas1.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mDatas1.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Flags only the bean at positionClicked, then replaces the right adapter's list with that
	 * bean's seris. positionClicked must be a valid index, or get throws. Only the right adapter
	 * is notified here, so this column's colors change on its next redraw.
	 */
	public void setPositionClicked(int positionClicked) {
		this.positionClicked = positionClicked;
		for (int i = 0; i < mDatas1.size(); i++) {
			if (i == positionClicked) {
				mDatas1.get(i).setClicked(true);
			} else {
				mDatas1.get(i).setClicked(false);
			}
		}
		lrAdapter.getmDatas().clear();
		lrAdapter.getmDatas().addAll(mDatas1.get(positionClicked).getSeris());
		lrAdapter.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// A new row is inflated on every call; convertView is not reused.
		final View view = LayoutInflater.from(mContext).inflate(R.layout.life_item,
				null);
		TextView nameTxt = (TextView) view.findViewById(R.id.name_tv);
		View view1 = view.findViewById(R.id.view1);
		final ServiceInfoBean bean = mDatas1.get(position);
		nameTxt.setText(bean.getClassname());
		if (mDatas1.get(position).isClicked()) {	
			nameTxt.setBackgroundColor(Color.parseColor("#ffffff"));
			nameTxt.setTextColor(Color.parseColor("#fda12a"));
			view1.setBackgroundColor(Color.parseColor("#fda12a"));
		} else {
			nameTxt.setBackgroundColor(Color.parseColor("#fafafa"));
			nameTxt.setTextColor(Color.parseColor("#333333"));
			view1.setBackgroundColor(Color.parseColor("#fafafa"));
		}

		// Every bind pushes isAdd into the right adapter and asks it to redraw.
		LocalRightAdapter.isAdds = isAdd;
		lrAdapter.notifyDataSetChanged();
		view.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				// The loop clears every flag first, so the check below always finds false and
				// makes the tapped row the only selected one.
				for (int i = 0; i < mDatas1.size(); i++) {
					if (mDatas1.get(i).isClicked()) {
						mDatas1.get(i).setClicked(false);
					}
				}
				if (mDatas1.get(position).isClicked()) {
					mDatas1.get(position).setClicked(false);
				} else {
					mDatas1.get(position).setClicked(true);
				}
				// Replaces the right list with this category's entries, then redraws both columns
				// so the highlight moves to the tapped row.
				lrAdapter.getmDatas().clear();
				LocalRightAdapter.isAdds = isAdd;
				lrAdapter.getmDatas().addAll(bean.getSeris());
				lrAdapter.notifyDataSetChanged();
				Log.w("ClickItem", "点击了+数量" + lrAdapter.getmDatas());
				LocalLeftAdapter.this.notifyDataSetChanged();
			}
		});
		return view;
	}

	class ViewHolder {
		TextView nameTxt;
		ImageView iconImg;
		RelativeLayout mainItemBackGd;
		RelativeLayout mainItemBackGd1;
	}

}
