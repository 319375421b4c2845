/*
 * Feeds a grid of news categories. Every cell shows its category title over the same drawable. A
 * tap starts NewsActivity with the title, the category id and the application's news data. The
 * context must be an Activity, because the tap casts it to one before starting the screen.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.NewsActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 大众服务: the public-service categories of the home page's 服务 tab, a cell each; a tap opens
 * the category's news.
 */
public class TheBazaarAdapter extends BaseAdapter {

	public ArrayList<NewsCatBean> mDatas = new ArrayList<NewsCatBean>();
	private Context mContext;

	public TheBazaarAdapter(Context context) {
		this.mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.local_business, null);
		}
		final NewsCatBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getTitle());
		((ImageView) convertView.findViewById(R.id.img)).setImageResource(R.drawable.common);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// NewsActivity receives "name", "classid" and, in a Bundle under "data", the
				// application's news object.
				Intent intent = new Intent(mContext, NewsActivity.class);
				intent.putExtra("name", bean.getTitle());
				intent.putExtra("classid", bean.getId_N());
				Bundle b = new Bundle();
				// getNews() is read at tap time, so the screen gets the news data current at that
				// moment, not at bind time.
				b.putSerializable("data", YidongApplication.App.getNews());
				intent.putExtras(b);
				((Activity) mContext).startActivity(intent);
			}
		});
		return convertView;
	}
}
