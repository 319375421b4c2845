/*
 * Binds one category's groups (GroupListBean) to rows showing the title, group name, reply count,
 * user name, content and an optional picture that is loaded asynchronously. LocalCatCircleAdapter
 * creates one instance per category row, sets its title and CircleBeans, and refills mDatas before
 * attaching it to the nested list. A row handles two taps: the group-name label opens
 * GroupListActivity for that group, and the rest of the row opens CircleDetailActivity for the
 * post. Both handlers then call removeSuspend on the context, so the context must be a
 * LocalActivity or the cast fails.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.CircleDetailActivity;
import com.yd.ydzhichengshi.activity.GroupListActivity;
import com.yd.ydzhichengshi.activity.LocalActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;

import java.util.ArrayList;

public class LocalCircleAdapter extends BaseAdapter {
	
	private Context mContext;
	
	/**
	 * This adapter's own list. LocalCatCircleAdapter fills it for the row it belongs to.
	 */
	public ArrayList<GroupListBean> mDatas = new ArrayList<GroupListBean>();
	private String cat_title;

	/**
	 * Static, so it is shared by every instance. Each setCirclebean call overwrites it, and
	 * getCirclebean returns the most recent value.
	 */
	private static CircleBeans circlebean;
	private GroupListBean bean;
	private static Handler mHandler;
	private ImageView mZambia;
	private CustomerNavigationBean currentNavigaiton;

	public String getCat_title() {
		return cat_title;
	}

	public static CircleBeans getCirclebean() {
		return circlebean;
	}

	public void setCirclebean(CircleBeans circlebean) {
		LocalCircleAdapter.circlebean = circlebean;
	}

	public void setCat_title(String cat_title) {
		this.cat_title = cat_title;
	}

	public LocalCircleAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Returns the live list, so callers can clear and refill it in place, as LocalCatCircleAdapter
	 * does.
	 */
	public ArrayList<GroupListBean> getmDatas() {
		return mDatas;
	}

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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		// When there is no recycled view, or no tag is stored under the layout id key, a new row
		// is inflated and its child views are found.
		if (convertView == null
				|| convertView.getTag(R.layout.loccal_item_circle) == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.loccal_item_circle, null);
			
			holder.topImg = (ImageView) convertView.findViewById(R.id.iv_chat);//头像
			holder.tv_huati = (TextView) convertView.findViewById(R.id.chat_text);//主题
			holder.tv_time = (TextView) convertView.findViewById(R.id.replies);//回帖个数
			holder.tv_name = (TextView) convertView.findViewById(R.id.name);//昵称
			holder.cat = (TextView) convertView.findViewById(R.id.cat);//类别
			holder.info_text = (TextView) convertView.findViewById(R.id.info_text);//介绍

			convertView.setTag(R.layout.loccal_item_circle);
		} else {
			holder = (ViewHolder) convertView
					.getTag(R.layout.loccal_item_circle);
		}
		final GroupListBean bean = mDatas.get(position);
		// Titles longer than 13 characters are cut to their first 12 plus "...". A 20-character
		// title shows 12 characters and the dots, while a 13-character title is shown whole.
		if(bean.getTitle().length()>13){
			holder.tv_huati.setText(bean.getTitle().substring(0, 12)+"...");
		}else{
			holder.tv_huati.setText(bean.getTitle());
		}
		holder.cat.setText(bean.getGroupsname());
		holder.tv_time.setText("回帖："+bean.getNumber());
		holder.tv_name.setText(bean.getUsername());
		holder.info_text.setText(bean.getContent());
		// The picture is loaded only when picture1 is non-empty; otherwise the image view is
		// hidden. getPicture1 must not return null, since length() is called on it.
		if(bean.getPicture1().length()>0&&!bean.getPicture1().equals("")){
			AsyncImageLoader.ShowView(bean.getPicture1(), holder.topImg);
		}else{
			holder.topImg.setVisibility(View.GONE);
		}
		
		//点击圈子跳转具体的帖子
		holder.cat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the group's own list, identified by gid and titlename. The application's
				// forum data travels in a bundle under "data", which putExtras merges into the
				// same intent.
				Intent intent = new Intent(mContext, GroupListActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("data", YidongApplication.App.getForum());
				intent.putExtra("gid", bean.getGid());
				intent.putExtra("titlename", bean.getGroupsname());
				intent.putExtras(b);
				mContext.startActivity(intent);
				((LocalActivity) mContext).removeSuspend();
			}
		});
		
		
		//点击条目跳转
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the post's detail. id and cBean go in the bundle and gid goes directly on
				// the intent; putExtras merges the bundle, so all three arrive together.
				Intent intent = new Intent(mContext, CircleDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("id", bean.getId());
				intent.putExtra("gid", bean.getGid());
				b.putSerializable("cBean", currentNavigaiton);
				intent.putExtras(b);
				mContext.startActivity(intent);
				((LocalActivity) mContext).removeSuspend();
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public LinearLayout ll_imgs;
		public ImageView img1;
		public ImageView img2;
		public ImageView img3;
		public ImageView Img4;
		
		public LinearLayout share_ll;
		public LinearLayout zambia_ll;
		
		public TextView tv_huati;
		public TextView tv_time;
		public TextView tv_name;
		public TextView tv_content;
		public ImageView zambia;
		
		public ImageView topImg;
		
		public TextView cat;
		public TextView info_text;
		public TextView reply;
		
	}

}
