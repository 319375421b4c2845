/*
 * Binds a list of NewsListBean items to rows that show only a title, and picks where a tap goes
 * for each row. Rows whose source URL is non-empty open MyWebViewActivity with that URL, the title
 * and the image. Rows without a URL open NewsActivity on a fixed news class, carrying the
 * application's cached news list. mDatas is public and filled by the caller; the adapter only
 * reads it. The context must be an Activity, because both click paths cast it to start the next
 * screen.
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
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LocalLifeAdAdapter extends BaseAdapter {
	public ArrayList<NewsListBean> mDatas = new ArrayList<NewsListBean>();
	private TextView mtitle;
	private Context mContext;

	public LocalLifeAdAdapter(Context context) {
		this.mContext = context;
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
	public View getView(int position, View convertentViewone, ViewGroup arg2) {
		// The keyed tag read here is never set by this adapter, since the setTag calls below store
		// an untagged object. So every call inflates a new row, and mtitle always points at the
		// row being returned.
		if (convertentViewone == null
				|| convertentViewone.getTag(R.layout.item_business_ad) == null) {
			convertentViewone = LayoutInflater.from(mContext).inflate(
					R.layout.item_business_ad, null);
			mtitle = (TextView) convertentViewone.findViewById(R.id.title);
			convertentViewone.setTag(R.layout.general_item);
		}
		
		convertentViewone.setTag(R.layout.general_item);		
		final NewsListBean newslist = mDatas.get(position);
		mtitle.setText(newslist.getTitle());
		// getFromurl() is dereferenced directly, so each bean needs a non-null URL. An empty URL
		// selects the news-list path instead of the web view.
		if(newslist.getFromurl().length()>0){
		convertentViewone.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyWebViewActivity.class);
				intent.putExtra("ZXing_Result",newslist.getFromurl());
				intent.putExtra("titlename", newslist.getTitle());
				intent.putExtra("img", newslist.getImgurl());
				((Activity) mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		
		}
		else{
			convertentViewone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, NewsActivity.class);
					intent.putExtra("name", "生活快讯");
					intent.putExtra("classid", "11563851");
					Bundle b = new Bundle();
					b.putSerializable("data",
							YidongApplication.App.getNews());
					intent.putExtras(b);					
					((Activity) mContext).startActivity(intent);
					
				}
			});
		}
		
		return convertentViewone;
	}
}
