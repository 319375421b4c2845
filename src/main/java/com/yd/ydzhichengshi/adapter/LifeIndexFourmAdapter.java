/*
 * Binds forum post beans to list rows that show a shortened title, the content, the group name, a
 * count, the part of the creation time before the first space, and an optional picture loaded
 * asynchronously. getView reuses a row that already carries a ViewHolder tag. Otherwise it
 * inflates item_lifeindex_forum and caches the row's child views in a new holder. Each bound row
 * gets two click handlers. The group label opens GroupListActivity for that group, and the row
 * itself opens CircleDetailActivity for the post. Both handlers check the network first and show a
 * toast through BaseActivity when it is down.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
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
import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

public class LifeIndexFourmAdapter extends BaseAdapter {
	private ArrayList<GroupListBean> mDatas = new ArrayList<GroupListBean>();

	private Context mContext;

	public LifeIndexFourmAdapter(ArrayList<GroupListBean> mDatas,
			Context mContext) {
		super();
		// The caller's list is stored by reference, so later changes the caller makes to it show
		// up after notifyDataSetChanged.
		this.mDatas = mDatas;
		this.mContext = mContext;
	}

	public ArrayList<GroupListBean> getmDatas() {
		return mDatas;
	}

	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged for the rows to
	 * redraw.
	 */
	public void setmDatas(ArrayList<GroupListBean> mDatas) {
		this.mDatas = mDatas;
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
	public View getView(final int position, View convertentView, ViewGroup parent) {
		ViewHolder mHolder;
		// A row with no tag is treated as fresh, so every row bound here ends up carrying a
		// ViewHolder tag.
		if(convertentView==null||convertentView.getTag()==null){
			mHolder = new ViewHolder();
			convertentView = LayoutInflater.from(mContext).inflate(R.layout.item_lifeindex_forum, null);
			mHolder.pic = (ImageView) convertentView.findViewById(R.id.pic);
			mHolder.title = (TextView) convertentView.findViewById(R.id.title);
			mHolder.content = (TextView) convertentView.findViewById(R.id.content);
			mHolder.classify = (TextView) convertentView.findViewById(R.id.classify);
			mHolder.hits = (TextView) convertentView.findViewById(R.id.hits);
			mHolder.time = (TextView) convertentView.findViewById(R.id.time);
			convertentView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertentView.getTag();
		}
		final GroupListBean bean = mDatas.get(position);
		// Titles longer than 12 characters are cut to their first 12 plus "...", so a 20-character
		// title shows as 15 characters; titles of 12 or fewer show whole. The title must not be
		// null.
		if (bean.getTitle().length()>12) {
			mHolder.title.setText(bean.getTitle().substring(0, 12)+"...");
		}
		else
		mHolder.title.setText(bean.getTitle());
		mHolder.content.setText(bean.getContent());
		mHolder.classify.setText(bean.getGroupsname());
		mHolder.hits.setText(bean.getNumber());
		// keep only the date part of "date time"
		String[] strs=bean.getCreatedate().split("[ ]");
		// Splitting on a single space turns "A B" into ["A", "B"], and only "A" is shown; a value
		// with no space is shown whole.
		mHolder.time.setText(strs[0]);
		// Visibility is set on both branches because a reused row may have been hidden while
		// showing an earlier bean.
		if(bean.getUserface().length()>0){
			YidongApplication.AsyncImageLoader.ShowView(bean.getUserface(),mHolder.pic);
			mHolder.pic.setVisibility(View.VISIBLE);
		}else{
			mHolder.pic.setVisibility(View.GONE);
		}
		// Listeners are attached again on every bind, so they capture this position's bean and not
		// the one a reused row showed before.
		mHolder.classify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (MyUtil.checkNet(mContext)) {
					Intent intent = new Intent(mContext,GroupListActivity.class);
					intent.putExtra("titlename", bean.getGroupsname());
					intent.putExtra("gid", bean.getGid());
					intent.putExtra("eventid", bean.getEventid());
					((Activity) mContext).startActivity(intent);
				}
				else {
					((BaseActivity)mContext).makeToast(mContext.getResources().getString(R.string.net_error));
				}
			
			}
		});
		convertentView.setOnClickListener(new View.OnClickListener() {
			private int REQUEST;

			@Override
			public void onClick(View v) {
				if (MyUtil.checkNet(mContext)) {
					Intent intent = new Intent(mContext, CircleDetailActivity.class);
					Bundle b = new Bundle();
					// The post id goes into a Bundle and gid goes in as a plain extra; putExtras
					// merges both into the same intent.
					b.putSerializable("id", bean.getId());
					intent.putExtra("gid", bean.getGid());
					intent.putExtras(b);
					mContext.startActivity(intent);
				}else {
					((BaseActivity)mContext).makeToast(mContext.getResources().getString(R.string.net_error));
				}
				
			}
		});
		return convertentView;
	}

	class ViewHolder{
		ImageView pic;
		TextView title;
		TextView content;
		TextView hits;
		TextView classify;
		TextView time;
	}
	

}
