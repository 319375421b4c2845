/*
 * Lists local news headlines (NewsListBean) as single text rows and chooses the tap target by
 * whether the item has a source URL. With a non-empty fromurl the tap opens MyWebViewActivity on
 * that URL, titled 同城快讯, with a zoom transition. With an empty one it opens NewsActivity for class
 * id 15176979, with the application's news data attached. Both paths check the network at tap time
 * and show a toast through BaseActivity when offline, so the context has to be a BaseActivity.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

//首页本地商家广告
public class LocalBusinessAdAdapter extends BaseAdapter{
	public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
	private Context mContext;
	public LocalBusinessAdAdapter(Context mContext) {
		this.mContext = mContext;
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
	private TextView mtitle;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated when no view is given or the given one lacks a keyed
		// item_business_ad tag.
		if (convertView == null|| convertView.getTag(R.layout.item_business_ad) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_ad,null);
			mtitle = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(R.layout.general_item);
		}
		convertView.setTag(R.layout.general_item);
		// The bean is captured as final so each listener opens the item bound at this position.
		final NewsListBean newslist=mDatas.get(position);
		mtitle.setText(newslist.getTitle());
		// Only a non-empty fromurl selects the web view branch; a null fromurl throws on length().
		if(newslist.getFromurl().length()>0){
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The network is checked when the row is tapped, not when it is bound.
				if (!MyUtil.checkNet(mContext)) {
					((BaseActivity) mContext).makeToast(mContext.getResources().getString(R.string.net_error));
				} else {
					Intent intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", newslist.getFromurl());
					intent.putExtra("titlename", "同城快讯");
					intent.putExtra("img", newslist.getImgurl());
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				}
			}
		});
		}else{
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!MyUtil.checkNet(mContext)) {
						((BaseActivity) mContext).makeToast(mContext.getResources().getString(R.string.net_error));
					} else {
						Intent intent=new Intent(mContext,NewsActivity.class);
						intent.putExtra("name", "同城快讯");
						intent.putExtra("classid", "15176979");//同城快讯
						Bundle b=new Bundle();
						// The application's news data travels in a Bundle under "data" as a
						// Serializable, so that value must be serializable.
						b.putSerializable("data", YidongApplication.App.getNews());
						intent.putExtras(b);
						((Activity) mContext).startActivity(intent);
					}
				}
			});
		}
		return convertView;
	}
}
