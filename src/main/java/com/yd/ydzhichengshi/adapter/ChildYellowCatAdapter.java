/*
 * Adapts a list of yellow-pages subcategories into cells sized to a quarter of the screen width by
 * an eighth. The first cell is labelled 全部 ("all") and opens YellowPagerActivity for the whole
 * parent category with an empty class id. Every other cell opens it with its own title and id.
 * getIndexData requests index data and routes the reply to the handler of one of three known host
 * activities.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LindexActivity;
import com.yd.ydzhichengshi.activity.ListActivity;
import com.yd.ydzhichengshi.activity.LoadingActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.YellowPagerActivity;
import com.yd.ydzhichengshi.beans.Id_NandTitleBean;
import com.yd.ydzhichengshi.http.HttpInterface;

import java.util.ArrayList;

public class ChildYellowCatAdapter extends BaseAdapter {
	/**
	 * Supplied by the caller; getCount and getView read it directly, and index 0 is always
	 * displayed as the "all" cell.
	 */
	public ArrayList<Id_NandTitleBean> mDatas = new ArrayList<Id_NandTitleBean>();
	private Context mContext;
	private Handler mHandler;
	private LayoutInflater inflater;
	/**
	 * Parent values sent with every click; position identifies the parent category, while
	 * mposition in getView is the tapped cell.
	 */
	String sortid="";
	String catname = "";
	int position = 0;

	public ChildYellowCatAdapter(Context context, Handler mHandler,
			String sortid,String catname,int position) {
		this.mHandler = mHandler;
		this.mContext = context;
		this.sortid = sortid;
		this.catname = catname;
		this.position = position;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int mposition) {
		return mDatas.get(mposition);
	}

	public long getItemId(int mposition) {
		return mposition;
	}

	public class ListItem {
		TextView tv_1;
	}

	public View getView(final int mposition, View convertView,
			ViewGroup parent) {
		final ListItem listItem;
		// Only a null convertView is inflated, so any recycled view must already hold the ListItem
		// tag set here.
		if (convertView == null) {
			listItem = new ListItem();
			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.fenlei, null, false);
			listItem.tv_1 = (TextView) convertView.findViewById(R.id.circle_tv);
			WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Width w/4 and height w/8 keep a 2:1 cell, e.g. a 720 px wide display gives 180 by 90
			// px.
			int w = display.getWidth();
			int h = display.getHeight();
			convertView.setLayoutParams(new AbsListView.LayoutParams(w/4,w/8));
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();
			
		}
		
		final Id_NandTitleBean bean = mDatas.get(mposition);
		
		listItem.tv_1.setText(bean.getTitle());
		// The first cell reads 全部 whatever the bean title is.
		if (mposition==0) {
			listItem.tv_1.setText("全部");
		}
		
			convertView
			.setOnClickListener(new View.OnClickListener() {
				private Intent intent;

				public void onClick(View v) {
					// The "all" cell passes the parent catname with an empty class id; the other
					// branch passes the bean's title and id. Both send sortid, position and
					// mposition, and both start YellowPagerActivity with the zoom transition,
					// which requires mContext to be an Activity.
					if (mposition==0) {
						Intent intent = new Intent(mContext,
								YellowPagerActivity.class);
						
						intent.putExtra("catname", catname);
						intent.putExtra("sort_id", sortid);
						intent.putExtra("calss_id", "");
						intent.putExtra("position", position);
						intent.putExtra("mposition", mposition);
						
						((Activity) mContext).startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.zoomin, R.anim.zoomout);
					}else{
					
					Intent intent = new Intent(mContext,
							YellowPagerActivity.class);
					intent.putExtra("catname", bean.getTitle());
					intent.putExtra("sort_id", sortid);
					intent.putExtra("calss_id", bean.getId_N());
					intent.putExtra("position", position);
					intent.putExtra("mposition", mposition);
					
					((Activity) mContext).startActivity(intent);
					((Activity) mContext).overridePendingTransition(
							R.anim.zoomin, R.anim.zoomout);
				}
				}
			});
		
		return convertView;
	}
	
	/**
	 * Uses the fixed arguments 1, 5 and 10 and the host activity's public mHandler; a context of
	 * any other type triggers no request.
	 */
	public void getIndexData() {
		// 获取首页数据
		if (mContext instanceof LindexActivity) {
			HttpInterface.getIndexList(mContext,
					((LindexActivity) mContext).mHandler, 1, 5, 10);
		} else if (mContext instanceof LoadingActivity) {
			HttpInterface.getIndexList(mContext,
					((LoadingActivity) mContext).mHandler, 1, 5, 10);
		} else if (mContext instanceof ListActivity) {
			HttpInterface.getIndexList(mContext,
					((ListActivity) mContext).mHandler, 1,  5, 10);
		}
	}

}
