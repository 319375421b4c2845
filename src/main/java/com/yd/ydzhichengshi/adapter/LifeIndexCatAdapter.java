package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.NewsCatBean;

/**
 * The category strip of a life index tab (forum, flea market or news): a tab each, the selected one
 * highlighted. Taps are handled by the strip's listener.
 */
public class LifeIndexCatAdapter extends BaseAdapter {

	private ArrayList<NewsCatBean> mDatas;
	private Context mContext;

	/**
	 * Holds the caller's list, so setSelection writes its clicked flags into the caller's own
	 * beans.
	 */
	public LifeIndexCatAdapter(ArrayList<NewsCatBean> datas, Context context) {
		this.mDatas = datas;
		this.mContext = context;
	}

	public ArrayList<NewsCatBean> getmDatas() {
		return mDatas;
	}

	/**
	 * Marks the category at position as the selected one, and only it.
	 */
	public void setSelection(int position) {
		// Afterwards at most one category is clicked; a position out of range clears them all. The
		// caller refreshes the list.
		for (int i = 0; i < mDatas.size(); i++) {
			mDatas.get(i).setClicked(i == position);
		}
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lifeindex_cat, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.tv_cat);
		name.setText(mDatas.get(position).getTitle());
		// The colour follows each bean's clicked flag, not the position, so it only changes once
		// setSelection has run.
		name.setTextColor(mContext.getResources().getColor(
				mDatas.get(position).isClicked() ? R.color.orange : R.color.bblack));
		return convertView;
	}
}
