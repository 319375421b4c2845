/*
 * Binds a list of CircleBeans to grid cells and turns each tap into a launch of CircleActivity.
 * getView inflates R.layout.fenlei once per recycled cell, labels it and attaches a fresh click
 * listener that captures the cell's index and bean. Index 0 is special-cased both for the label
 * and for the extras, so the first entry's own title and eventid are never shown or sent. The
 * forum data sent along comes from the application-wide YidongApplication.App, not from mDatas.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CircleActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The boards of one forum category (CommunityCatAdapter's rows): cell 0 reads "全部" (the whole
 * forum), the others a board; a tap opens the forum (CircleActivity) at the board.
 */
public class ChildCommunityCatAdapter extends BaseAdapter {

	/**
	 * Public so the owner fills it directly; the adapter never calls notifyDataSetChanged itself,
	 * so whoever changes the list must.
	 */
	public ArrayList<CircleBeans> mDatas = new ArrayList<CircleBeans>();
	private Context mContext;
	private Handler mHandler;
	/** The category's id. */
	private String catId;
	/** The category's row in the parent list. */
	private int position;

	public ChildCommunityCatAdapter(Context context, Handler handler, String catId, int position) {
		this.mContext = context;
		this.mHandler = handler;
		this.catId = catId;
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

	public View getView(final int mposition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fenlei,
					parent, false);
		}
		final CircleBeans bean = mDatas.get(mposition);
		((TextView) convertView.findViewById(R.id.circle_tv)).setText(mposition == 0 ? "全部"
				: bean.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CircleActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", YidongApplication.App.getForum());
				b.putSerializable("name", mposition == 0 ? "社区论坛" : bean.getTitle());
				// Sends the category's row given to the constructor, not the tapped cell's index
				// mposition.
				b.putSerializable("position", position);
				// Cell 0 sends no "eventid", so CircleActivity gets none for the whole-forum cell.
				if (mposition != 0) {
					b.putString("eventid", bean.getEventid_N());
				}
				intent.putExtras(b);
				// mContext must be an Activity, since the next line casts it to set the zoom
				// transition.
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		return convertView;
	}
}
