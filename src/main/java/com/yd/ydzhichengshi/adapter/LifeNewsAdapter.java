/*
 * Lists service entries as rows with a title and a picture. Tapping a row opens the entry's link
 * in MyWebViewActivity with a zoom transition. The caller fills the public mDatas. getView
 * inflates life_listview_item when a row lacks that keyed tag and sets the picture to stretch once
 * at inflation. It then binds the title and the image from the bean at the given position.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LifeNewsAdapter extends BaseAdapter{

	Context mContext;

	
	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
	
	CustomerNavigationBean currentNavigaiton = new CustomerNavigationBean();

	public LifeNewsAdapter(Context context) {
		mContext = context;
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
		return mDatas.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
			MyrHolder holder = null;
			if (convertView == null || convertView.getTag(R.layout.life_listview_item) == null)
			{
				holder = new MyrHolder();

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.life_listview_item, null);
				holder.pic = (ImageView)convertView.findViewById(R.id.pic);
				// Set once at inflation, since the scale type does not depend on the bean.
				holder.pic.setScaleType(ImageView.ScaleType.FIT_XY);
				holder.titleTxt = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(R.layout.life_listview_item);
			}
			else
			{

				holder = (MyrHolder) convertView.getTag(R.layout.life_listview_item);
			}
			final ServiceBean bean = mDatas.get(position);
			
			holder.titleTxt.setText(bean.getTitle());
			if(bean.getImgurl()!=null && bean.getImgurl().length()>0 && bean.getImgurl().contains("http://"))
				YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), holder.pic);
			else {
				// GONE collapses the picture's space, so the title takes the whole row.
				holder.pic.setVisibility(View.GONE);
			}
	
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MyWebViewActivity.class);
					// The link, title and image URL go under the same keys that LifeLinkAdapter
					// uses for MyWebViewActivity.
					intent.putExtra("ZXing_Result", bean.getLink());
					intent.putExtra("titlename",bean.getTitle());
					intent.putExtra("img", bean.getImgurl());
					((Activity)mContext).startActivity(intent);
					((Activity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			});
	
		
		return convertView;
	}
	
	/**
	 * Only pic and titleTxt are assigned by this adapter.
	 */
	public static class MyrHolder
	{
		ImageView icon;
		public ImageView pic;
		public TextView titleTxt;
		TextView moneyTxt;
		Button deleteBtn;
		TextView timeTxt;
		public TextView contentTxt;
		TextView integralTxt;
		TextView idTxt;
		public ImageView lineImg;
	
	}

}
