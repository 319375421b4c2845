/*
 * Lists news categories as tappable rows and drives a paired HotNewListAdapter. Tapping a row
 * marks that category as the only clicked one and empties the paired adapter's list. It then shows
 * progress on the hosting Lindex19Activity and requests that category's news through
 * HttpInterface, passing the shared Handler. The clicked flag on each NewsCatBean is the shared
 * state: getView colours rows from it and getItemChecked reads it back. The Context must be a
 * Lindex19Activity, because the click handler casts to it.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.Lindex19Activity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class HotNewCatAdapter extends BaseAdapter {
	private Context mContext;
	public ArrayList<NewsCatBean> mDatas = new ArrayList<NewsCatBean>();//数据源
	private View view;
	private HotNewListAdapter listAdapter;
	private Handler mHandler;
	String defalutColor = "blue";
	private TextView nameTxt;
	
	public HotNewCatAdapter(Context context, Handler mHandler,HotNewListAdapter listAdapter){
		this.mContext = context;
		this.mHandler = mHandler;
		this.listAdapter = listAdapter;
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
	/**
	 *  根据false、true设置item的颜色
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so each bind starts from
		// a fresh view with no earlier colour or listener.
		final View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_forum, null);
		nameTxt = (TextView) view.findViewById(R.id.forum_tv);
		this.view = view.findViewById(R.id.view);
		final NewsCatBean bean = mDatas.get(position);
		nameTxt.setText(bean.getTitle());
		this.view.setVisibility(View.GONE);
		// The clicked category is drawn in #fa734a and every other category in #333333.
		if(mDatas.get(position).isClicked()){
			nameTxt.setTextColor(Color.parseColor("#fa734a"));
		}else{
			nameTxt.setTextColor(Color.parseColor("#333333"));
		}
		view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Exactly one bean ends up clicked, so the notifyDataSetChanged below
						// repaints the old selection in the normal colour.
						for(int i=0;i<mDatas.size();i++){
							if (i==position) {
								mDatas.get(i).setClicked(true);
							} else {
								mDatas.get(i).setClicked(false);
							}
						}
						((Lindex19Activity)mContext).showProgress();
						listAdapter.mDatas.clear();
						// The request uses the getBid_N value of the first entry in the
						// application's news navigation list, and this category's id. With no
						// navigation entries, get(0) throws.
						HttpInterface.getClassNewsList(mContext, mHandler,
								1, 6, ((CustomerNavigationBean) YidongApplication.App.getNews().get(0))
										.getBid_N(), 1, 10,
										bean.getId(), "", YidongApplication.App.getRegion());
						((Lindex19Activity)mContext).setPosition(position);
					    notifyDataSetChanged();
					}
				});
		return view;
	}
	public int  getItemChecked(){
		for(int i=0;i<mDatas.size();i++){
			if(mDatas.get(i).isClicked()){
				return i;
			}
		}
		// Returns the first clicked index, or 0 when nothing is clicked or the list is empty. A
		// result of 0 therefore cannot tell the first row apart from no selection.
		return 0;
	}
	
	public void setmDatas(ArrayList<NewsCatBean> mDatas){
		this.mDatas = mDatas;
	}
}
