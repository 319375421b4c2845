/*
 * Lists category titles for a drop-down style picker and marks one row as selected, with a white
 * background and selected, pressed text. The selected index is set from outside and takes effect
 * the next time the views are drawn.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeCatBean;

import java.util.ArrayList;

public class BusinessCatAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1 ; 
	ArrayList<LifeCatBean> list = new ArrayList<LifeCatBean>();
	/**
	 * Shared field that every getView overwrites, so it only holds the label of the most recently
	 * bound row.
	 */
	private TextView name; 
	public BusinessCatAdapter(Context context) {
		this.mContext = context;
	}
	
	public BusinessCatAdapter(Context context, ArrayList<LifeCatBean> list) {
		this.mContext = context;
		this.list = list;
	}
	
	/**
	 * Does not notify, so callers must refresh the list to show the change.
	 */
	public void setSelectedPosition(int position) {  
		  selectedPosition = position;  
		 }   
	
	public ArrayList<LifeCatBean> getList() {
		return list;
	}

	public void setList(ArrayList<LifeCatBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		// A new view is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.spinner_item, null);
		if (view != null) {
			name = (TextView) view.findViewById(R.id.name);
			name.setText(list.get(position).getTitle());
		}
		if (selectedPosition == position) {
			name.setSelected(true);
			name.setPressed(true);
			view.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			name.setSelected(false);
			name.setPressed(false);
			// Resource 0 removes any background, so unselected rows show no white fill.
			view.setBackgroundResource(0);
		}
		return view;
	}
}
