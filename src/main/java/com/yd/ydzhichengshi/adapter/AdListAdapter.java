/*
 * Turns a list of adverts into rows showing the title, the text and any notes. Each row opens its
 * page in MyWebViewActivity when the advert has one. The host fills the public mDatas and
 * refreshes the adapter.
 */
package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;

/**
 * The adverts of a sub-navigation: title, text and note lines. A tap on an advert with a page
 * opens it.
 */
public class AdListAdapter extends BaseAdapter {

	public ArrayList<AdListBean> mDatas = new ArrayList<AdListBean>();
	private Context mContext;

	public AdListAdapter(Context context) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_adlist, null);
		}
		final AdListBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.ad_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.ad_content)).setText(bean.getContent());
		StringBuilder notes = new StringBuilder();
		// Notes are joined with line breaks, with none before the first: notes "a" and "b" become
		// "a\nb".
		for (emailBean note : bean.geteBeans()) {
			notes.append(notes.length() > 0 ? "\n" : "").append(note.getContent());
		}
		TextView notesTv = (TextView) convertView.findViewById(R.id.ad_notes);
		notesTv.setText(notes);
		// Visibility is set both ways because rows are recycled; otherwise a row without notes
		// would keep showing a previous advert's notes area.
		notesTv.setVisibility(notes.length() > 0 ? View.VISIBLE : View.GONE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty fromurl means the advert has no page, so the tap does nothing; the
				// context must be an Activity for the cast below.
				if (bean.getFromurl().length() > 0) {
					Intent intent = new Intent(mContext, MyWebViewActivity.class);
					intent.putExtra("ZXing_Result", bean.getFromurl());
					intent.putExtra("titlename", bean.getTitle());
					((Activity) mContext).startActivity(intent);
				}
			}
		});
		return convertView;
	}
}
