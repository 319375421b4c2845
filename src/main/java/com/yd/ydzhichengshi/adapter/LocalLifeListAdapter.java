/*
 * Feeds GroupListBean items into a list that uses two row layouts. Position 0 uses a headline
 * layout with a title and an optional picture. Every other position uses a news layout that also
 * shows content text. getItemViewType and getViewTypeCount report these two kinds, so the list
 * only hands back a recycled row of the matching layout. A tap on any row starts
 * CircleDetailActivity for a result with the adapter's eventid and the bean's id and gid, which
 * requires the context to be a LocalLifeActivity.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.LocalLifeActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class LocalLifeListAdapter extends BaseAdapter {
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	public ArrayList<GroupListBean> mDatas = new ArrayList<GroupListBean>();
	CustomerNavigationBean currentNavigaiton = new CustomerNavigationBean();
	Context mContext;
	private TextView mTitle;
	private TextView mContent;
	private ImageView mImg;
	private ImageView Img;
	private LayoutInflater mInflater;
	private String eventid;

	/**
	 * Stores the navigation bean and the event id; eventid is copied into the click intent of
	 * every row.
	 */
	public LocalLifeListAdapter(Context context,
			CustomerNavigationBean currentNavigaiton2, String eventid) {
		this.currentNavigaiton = currentNavigaiton2;
		mContext = context;
		this.eventid = eventid;

	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mDatas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return mDatas.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GroupListBean bean = mDatas.get(position);
		// View references are looked up from the row being bound, and which layout is used
		// depends on the position.
		if (convertView == null) {
			if (position == 0) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_hot_new, null);
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.news_listview_item, null);
			}
		}
		// Only the news layout has a content view, so mContent is looked up and filled for
		// non-zero positions only.
		if (position != 0) {
			mContent = (TextView) convertView.findViewById(R.id.content);
		}
		mImg = (ImageView) convertView.findViewById(R.id.pic);
		mTitle = (TextView) convertView.findViewById(R.id.title);
		if (position == 0) {
			mTitle.setText(bean.getTitle());
			// A picture is shown only for a non-null, non-empty URL and is loaded asynchronously.
			// Otherwise the image view is set to GONE so the row collapses around the missing
			// picture.
			if (bean.getPicture1() != null && bean.getPicture1().length() > 0) {
				mImg.setVisibility(View.VISIBLE);
				AsyncImageLoader.ShowView(bean.getPicture1(), mImg);

			} else {
				mImg.setVisibility(View.GONE);
			}
		} else {
			mContent.setText(bean.getContent());
			mTitle.setText(bean.getTitle());
			if (bean.getPicture1() != null && bean.getPicture1().length() > 0) {
				mImg.setVisibility(View.VISIBLE);
				AsyncImageLoader.ShowView(bean.getPicture1(), mImg);

			} else {

				mImg.setVisibility(View.GONE);
			}
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			// REQUEST is never assigned, so the result request code is always 0.
			private int REQUEST;

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, CircleDetailActivity.class);
				Bundle b = new Bundle();
				intent.putExtra("eventid", eventid);
				// The id goes into a Bundle as a Serializable while eventid and gid are plain
				// extras; putExtras merges the bundle into the same intent.
				b.putSerializable("id", bean.getId());
				intent.putExtra("gid", bean.getGid());
				intent.putExtras(b);
				((LocalLifeActivity) mContext)
						.startActivityForResult(intent, REQUEST);

			}
		});
		MyUtil.setVisibleGrid(convertView);
		return convertView;
	}

}
