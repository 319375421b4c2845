/*
 * Drives a category list whose selection fills a second adapter, LifeServiceAdapter, with the
 * chosen category's services. Categories live in the static mDatas1, which every instance shares,
 * and each bean's clicked flag marks the highlighted row. Tapping a row clears all flags, marks
 * that row, replaces the second adapter's data with the row's services, and refreshes both
 * adapters. setPositionClicked does the same data swap by index without touching the flags. The
 * static isAdd is copied into the second adapter's isAdds on every bind and every tap.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.view.LindexViewLifeView;

import java.util.ArrayList;

public class LifeService2Adapter extends BaseAdapter {

	/**
	 * Static, so the list and its clicked flags are shared by every instance of this adapter.
	 */
	public static ArrayList<ServiceSortBean> mDatas1 = new ArrayList<ServiceSortBean>();
	protected static final int REQUEST_CODE = 0;
	private Context mContext;
	private int positionClicked = 0;
	private String addNumber;
	Handler mHandler;
	private LifeServiceAdapter lsssadapter;

	/**
	 * Static flag that is pushed into the second adapter's isAdds during getView and onClick.
	 */
	public static boolean isAdd = false;
	private int add_country;
	private LindexViewLifeView mLView;

	public LifeService2Adapter(Context mContext, Handler mHandler,
			LifeServiceAdapter lsssadapter, int add_country) {
		super();
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.lsssadapter = lsssadapter;
		this.add_country = add_country;
	}

	public void setmLView(LindexViewLifeView mLView) {
		this.mLView = mLView;
	}

	public String getAddNumber() {
		return addNumber;
	}

	public void setAddNumber(String addNumber) {
		this.addNumber = addNumber;
	}

	public int getPositionClicked() {
		return positionClicked;
	}

	/**
	 * positionClicked must be a valid index into mDatas1, or get throws. The second adapter's list
	 * is cleared and refilled, then redrawn.
	 */
	public void setPositionClicked(int positionClicked) {
		this.positionClicked = positionClicked;
		lsssadapter.getmDatas().clear();
		lsssadapter.getmDatas().addAll(mDatas1.get(positionClicked).getService());
		lsssadapter.notifyDataSetChanged();
	}

	public void setClicked(int position) {
	}

	@Override
	public int getCount() {
		return mDatas1.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never used, so rows are not
		// recycled.
		View view = LayoutInflater.from(mContext).inflate(R.layout.life_item,
				null);
		TextView nameTxt = (TextView) view.findViewById(R.id.name_tv);
		View view1 = view.findViewById(R.id.view1);

		final ServiceSortBean bean = mDatas1.get(position);
		nameTxt.setText(bean.getSortname());
		// The selected category gets a white background with orange text and an orange indicator
		// view; every other category gets a light grey background, dark text and a matching
		// indicator.
		if (mDatas1.get(position).isClicked()) {
			nameTxt.setBackgroundColor(Color.parseColor("#ffffff"));
			nameTxt.setTextColor(Color.parseColor("#fda12a"));
			view1.setBackgroundColor(Color.parseColor("#fda12a"));
		} else {
			nameTxt.setBackgroundColor(Color.parseColor("#fafafa"));
			nameTxt.setTextColor(Color.parseColor("#333333"));
			view1.setBackgroundColor(Color.parseColor("#fafafa"));
		}

		// Every bind pushes isAdd into the second adapter and refreshes it, so a change to the
		// static flag appears there on the next redraw of this list.
		lsssadapter.isAdds = isAdd;
		lsssadapter.notifyDataSetChanged();
		
		view.setOnClickListener(new View.OnClickListener() {
			private Intent intent;
	
			
			@Override
			public void onClick(View v) {
				// only one category is selected at a time
				for  (int i =0; i< mDatas1.size();i++) {
					if (mDatas1.get(i).isClicked()) {
						mDatas1.get(i).setClicked(false);
					}
				}
				// After the loop the tapped item's flag is always false, so this branch always
				// marks it selected; tapping the already selected row keeps it selected.
				if (mDatas1.get(position).isClicked()) {
					mDatas1.get(position).setClicked(false);
				} else {
					mDatas1.get(position).setClicked(true);
				}
				// The service list is swapped before the second adapter is notified, so it redraws
				// with the tapped category's services.
				lsssadapter.getmDatas().clear();
				lsssadapter.isAdds = isAdd;
				lsssadapter.getmDatas().addAll(bean.getService());
				lsssadapter.notifyDataSetChanged();
				Log.w("ClickItem", "点击了+数量"+ lsssadapter.getmDatas());
				// Redraws this list so the highlight moves to the tapped row.
				notifyDataSetChanged();
			}
		});
		return view;
	}

	void setVisibleGrid(View view) {
		// Slides the view from one of its own heights above its place down to its place over 500
		// ms, and makes it visible as the animation starts.
		TranslateAnimation mShowAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		view.startAnimation(mShowAction);
		view.setVisibility(View.VISIBLE);
	}

	void setGoneGrid(View view) {
		// Mirrors setVisibleGrid: it animates from the view's place to one of its own heights
		// above over 500 ms and sets the view GONE right after starting.
		TranslateAnimation mHiddenAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
		view.startAnimation(mHiddenAction);
		view.setVisibility(View.GONE);
	}
	

	class ViewHolder {
		ImageView iconImg;
		TextView nameTxt;
		RelativeLayout mainItemBackGd;
		RelativeLayout mainItemBackGd1;
	}

}
