/*
 * Binds ServiceBean entries to grid cells with a title and a fixed icon, and opens a screen when a
 * cell is tapped. Text and icons are set only when the application layout string is "3|17" or
 * "3|18"; under any other layout the cell keeps whatever the inflated or recycled view already
 * shows. The last cell is treated apart: with end above zero its label becomes 更多, and tapping it
 * opens LifeServiceActivity with extra sate "0". Tapping any other cell opens MyWebViewActivity
 * with the bean's link, title and image URL.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class Lindex17MyViewAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
	CustomerNavigationBean currentNavigaiton = new CustomerNavigationBean();
	String defalutColor = "blue";
	/**
	 * Eight icons matched by position; cells at position 8 and beyond get no background set here.
	 */
	private int[] imgs = { R.drawable.common_1, R.drawable.common_2,
			R.drawable.common_3, R.drawable.common_4, R.drawable.common_5,
			R.drawable.common_6, R.drawable.common_7, R.drawable.common_8 };

	/**
	 * end is only compared with zero to decide whether the last cell is relabelled 更多.
	 */
	public Lindex17MyViewAdapter(Context mContext, int end) {
		this.mContext = mContext;
		this.mContext.getSharedPreferences("app_setting_msg",
				Context.MODE_PRIVATE);
		this.end = end;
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

	private int end;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyHolder holder;
		if (convertView == null || convertView.getTag(R.layout.item16) == null) {
			// Inflates item16 and keeps its name, icon and background views in a new holder,
			// making the background visible.
			holder = new MyHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item16, null);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iconImg = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.mainItemBackGd = (RelativeLayout) convertView
					.findViewById(R.id.gv1);
			holder.mainItemBackGd.setVisibility(View.VISIBLE);
			convertView.setTag(R.layout.item16);
		} else {
			holder = (MyHolder) convertView.getTag(R.layout.item16);
		}
		convertView.setTag(R.layout.item16);
		final ServiceBean bean = mDatas.get(position);
		// Both layout strings get the same binding; the comparison calls equals on getlayout(), so
		// a null layout string would throw here.
		if (YidongApplication.App.getlayout().equals("3|17")
				|| YidongApplication.App.getlayout().equals("3|18")) {
			holder.nameTxt.setText(bean.getTitle());
			// The label changes only when end > 0, while the tap branch below checks position
			// alone, so the last cell opens LifeServiceActivity whatever end is.
			if (position == mDatas.size() - 1 && end > 0) {
				holder.nameTxt.setText("更多");
			}
			if (position < imgs.length) {
				holder.iconImg.setBackgroundResource(imgs[position]);
			}
		}
		// A new listener is set on every bind, so a recycled view always acts on its current
		// position and bean.
		convertView.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				if (position == mDatas.size() - 1) {
					intent = new Intent(mContext, LifeServiceActivity.class);
					intent.putExtra("sate", "0");
					mContext.startActivity(intent);
				} else {
					intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", bean.getLink());
					intent.putExtra("titlename", bean.getTitle());
					intent.putExtra("img", bean.getImgurl());
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	public static class MyHolder {
		ImageView iconImg;
		TextView nameTxt;
		RelativeLayout mainItemBackGd;
	}

}
