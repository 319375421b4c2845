/*
 * Feeds the left column of a category popup, one title per row. The row at selectedPosition is
 * highlighted with the pop_left background, and its text is marked selected and pressed.
 * setSelectedPosition only stores the index, so the list must be refreshed before the highlight
 * moves.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;

import java.util.ArrayList;

public class ClasPopLeftAdapter extends BaseAdapter {
	
	Context ctxt;
	
	public ArrayList<LifeCatDetailBean> bean = new ArrayList<LifeCatDetailBean>();
	
	ClasViewLfet vcf ;
	
	int minimumHeight ;
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	/**
	 * The initial value -1 matches no position, so no row is highlighted.
	 */
	private int selectedPosition = -1;

	public ClasPopLeftAdapter(Context c, int h) {
		ctxt = c;
		minimumHeight = h;
	}
	
	@Override
	public int getCount() {
		return bean.size();
	}

	@Override
	public Object getItem(int position) {
		return bean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(ctxt).inflate(R.layout.clas_left, null);
			// New rows get the minimum height passed to the constructor.
			convertView.setMinimumHeight(minimumHeight);
			vcf = new ClasViewLfet();
			vcf.tv = (TextView) convertView.findViewById(R.id.tv_clas_left);
			convertView.setTag(vcf);
		}else{
			vcf = (ClasViewLfet) convertView.getTag();
		}
		
		
		vcf.tv.setText(bean.get(position).getTitle());

		if(selectedPosition == position){
			vcf.tv.setSelected(true);
			vcf.tv.setPressed(true);
			convertView.setBackgroundResource(R.drawable.pop_left);
		}else{
			vcf.tv.setSelected(false);
			vcf.tv.setPressed(false);
			convertView.setBackgroundResource(0);
		}
		
		return convertView;
	}

	class ClasViewLfet{
		TextView tv ;
	}
}
