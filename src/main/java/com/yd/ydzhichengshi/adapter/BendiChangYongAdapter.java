/*
 * Binds local service shortcuts as tiles with an icon and a name; tapping a tile opens that
 * service's link in the in-app web view. Once a pager index of zero or more is set, the last tile
 * is drawn as a fixed "全部" entry with a bundled icon instead of its bean's title and image. The
 * list comes through a constructor or setter and is held by reference, not copied.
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
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;

import java.util.ArrayList;

public class BendiChangYongAdapter extends BaseAdapter {
	public ArrayList<ServiceBean> mDatas = new ArrayList<ServiceBean>();
	private Context mContext;
	/**
	 * -1 means no pager index is set; the value only decides whether the last tile becomes the
	 * "全部" entry.
	 */
	private int pagerIndex = -1;

	public BendiChangYongAdapter(Context context) {
		this.mContext = context;
	}
	
	public BendiChangYongAdapter(ArrayList<ServiceBean> data, Context context) {
		this.mDatas = data;
		this.mContext = context;
	}

	public int getPagerIndex() {
		return pagerIndex;
	}

	public void setPagerIndex(int pagerIndex) {
		this.pagerIndex = pagerIndex;
	}

	public ArrayList<ServiceBean> getmDatas() {
		return mDatas;
	}

	/**
	 * Replaces the list reference without notifying, so callers must call notifyDataSetChanged
	 * themselves.
	 */
	public void setmDatas(ArrayList<ServiceBean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mDatas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.local_business, null);					
				holder.nameTxt = (TextView) convertView.findViewById(R.id.tv_name);
				holder.iconImg = (ImageView)convertView.findViewById(R.id.img);
				convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ServiceBean storeGetBean = mDatas.get(position);	
		// With pagerIndex 0 and five beans, position 4 shows "全部"; with pagerIndex -1 every tile
		// shows its own bean. The click listener below still uses the last bean for that tile.
		if (pagerIndex > -1 && position == mDatas.size() - 1) {
			holder.iconImg.setImageResource(R.drawable.business_all);
			holder.nameTxt.setText("全部");
		}else{
			holder.nameTxt.setText(storeGetBean.getTitle());
			// Loads the icon asynchronously from the bean's image URL.
			AsyncImageLoader.ShowView(storeGetBean.getImgurl(), holder.iconImg);
		}	

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The link goes under the "ZXing_Result" key, with the title and image URL as
				// further extras. mContext must be an Activity for the casts below to succeed.
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				// 内容
				intent.putExtra("ZXing_Result", storeGetBean.getLink());
				// 标题
				intent.putExtra("titlename", storeGetBean.getTitle());
				intent.putExtra("img", storeGetBean.getImgurl()); 
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView nameTxt; 
		ImageView iconImg;

	}
}
