/*
 * Shows link entries as rows with a title and an optional image. Tapping a row opens
 * MyWebViewActivity with the entry's link, title and image URL and a zoom transition. The caller
 * fills the public data list directly, and getCount and getItem read it by position.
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

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeLinkBean;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LifeLinkAdapter extends BaseAdapter{

	

	public static class MyrHolder
	{
		ImageView picImg;
		TextView titleTxt;
		TextView limitTxt;
		TextView numTxt;

	}
	
	public LifeLinkAdapter(Context context){
		mContext = context;
	}
	/**
	 * Public and filled by the caller, who must call notifyDataSetChanged afterwards.
	 */
	public ArrayList<LifeLinkBean> data = new ArrayList<LifeLinkBean>();
	
	private Context mContext;
	

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyrHolder holder = null;
		// The check looks up the tag stored under the general_item key; a row without that keyed
		// tag is inflated afresh from general_item.
		if (convertView == null || convertView.getTag(R.layout.general_item) == null)
		{
			holder = new MyrHolder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.general_item, null);
			holder.titleTxt = (TextView) convertView.findViewById(R.id.tv_name);
			holder.picImg = (ImageView) convertView.findViewById(R.id.iv_icon);
			

			convertView.setTag(R.layout.general_item);
		}
		else
		{
			holder = (MyrHolder) convertView.getTag(R.layout.coupon_listview_item);
		}
		final LifeLinkBean bean = data.get(position);
		holder.titleTxt.setText(bean.getTitle());
		// The image is stretched to the view's bounds whatever its aspect ratio.
		holder.picImg.setScaleType(ImageView.ScaleType.FIT_XY);
		// The loader runs only for a non-null, non-empty URL; otherwise the ImageView is left
		// untouched.
		if(bean.getImgurl()!=null && bean.getImgurl().length()>0)
		{
			YidongApplication.AsyncImageLoader.ShowView(bean.getImgurl(), holder.picImg);
		}
		

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				// The target page's URL is passed under the ZXing_Result key. The cast below
				// requires mContext to be an Activity, both for startActivity and for the zoom
				// transition.
				intent.putExtra("ZXing_Result", bean.getLink());
				intent.putExtra("titlename",bean.getTitle());
				intent.putExtra("img", bean.getImgurl());
				((Activity)mContext).startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}

}
