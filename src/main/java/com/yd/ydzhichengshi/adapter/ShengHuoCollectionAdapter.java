package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CommentBean;

/**
 * The comments on a shop: who wrote each, when, and what.
 */
public class ShengHuoCollectionAdapter extends BaseAdapter {

	/**
	 * Static: the screens fill it through the class or through an instance, and every instance
	 * shows it.
	 */
	public static ArrayList<CommentBean> mDatas = new ArrayList<CommentBean>();

	private Context mContext;

	public ShengHuoCollectionAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// Counts the shared static list, so a new instance starts with whatever another screen
		// left in it.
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_listview_item, null);
		}
		// All three texts are set on every bind, since a recycled view may still show another
		// comment.
		CommentBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getUsername());
		((TextView) convertView.findViewById(R.id.time)).setText(bean.getCreatedate_D());
		((TextView) convertView.findViewById(R.id.content)).setText(bean.getNote());
		return convertView;
	}
}
