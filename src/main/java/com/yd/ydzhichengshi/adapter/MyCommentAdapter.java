package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.MyCommentBeans;
import com.yd.ydzhichengshi.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's comments on forum posts (tid "1") in MyCommentActivity: what was commented, the
 * comment and its date, and a control that deletes it. The list is static: the screen fills it from one reply for all tabs; the
 * other tabs' adapters extend this one with their own list.
 */
public class MyCommentAdapter extends BaseAdapter {

	/**
	 * Subclasses hide this field with their own static list. Base methods must read datas(), never
	 * mDatas, or every tab would show this list.
	 */
	public static ArrayList<MyCommentBeans> mDatas = new ArrayList<MyCommentBeans>();
	protected Context mContext;
	protected Handler mHandler;

	public MyCommentAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	/** The list this adapter shows. */
	protected List<MyCommentBeans> datas() {
		return mDatas;
	}

	@Override
	public int getCount() {
		return datas().size();
	}

	@Override
	public Object getItem(int position) {
		return datas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_comment, null);
		}
		// Final because the delete listener captures it. Rows are recycled, so every field and the
		// listener are set anew on each call.
		final MyCommentBeans bean = datas().get(position);
		((TextView) convertView.findViewById(R.id.comment_title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.comment_content)).setText(bean.getContent());
		((TextView) convertView.findViewById(R.id.comment_time)).setText(bean.getCreatedate());
		// MyCommentActivity handles the reply (69): a note and a reload.
		convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bean's tid names the kind of comment, so one request serves every tab.
				HttpInterface.getMyComment(mContext, mHandler, 1, 69, bean.getTid(), "DELETE", bean.getId());
			}
		});
		return convertView;
	}
}
