/*
 * Shows questionnaire entries as rows with a shortened title, the creation date and a label
 * numbered from 1 by list position. Callers fill the public mDatas list directly and notify the
 * adapter themselves.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.AskBean;

import java.util.ArrayList;

public class AskAdapter extends BaseAdapter{

	Context context;
	public ArrayList<AskBean> mDatas;
	String titleName;
	public AskAdapter(Context context,String titleName) {
		mDatas = new ArrayList<AskBean>();
		this.context = context;
		this.titleName = titleName;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAskHolder holder;
		if (convertView == null
				|| convertView.getTag(R.layout.ask_listview_item) == null) {
			holder = new MyAskHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ask_listview_item, null);
			holder.titlename = (TextView) convertView.findViewById(R.id.ask_titlename);
			holder.time = (TextView) convertView
					.findViewById(R.id.ask_time);
			holder.ask_num = (TextView)convertView.findViewById(R.id.ask_num);

			convertView.setTag(R.layout.ask_listview_item);
		} else {
			holder = (MyAskHolder) convertView
					.getTag(R.layout.ask_listview_item);
		}

		final AskBean askBean = mDatas.get(position);
		holder.titlename.setText(askBean.getTitle());
		holder.time.setText(askBean.getCreatedate());
		// Position 0 gives "问卷1", so the label follows display order, not any id in the bean.
		holder.ask_num.setText("问卷"+(position+1));
		// Titles longer than 20 characters are cut: a 25-character title shows its first 20
		// characters plus four dots, and a title of exactly 20 shows whole. A null title throws
		// here.
		if(askBean.getTitle().length() <=20){
			holder.titlename.setText(askBean.getTitle());
		}else{
			holder.titlename.setText(askBean.getTitle().substring(0, 20)+"....");
		}

		return convertView;
				
	}
	class MyAskHolder {	
		TextView titlename;
		TextView time;
		TextView ask_num;
	}
}
