/*
 * Binds news items from a static list shared by every instance into rows that show an image,
 * title, summary and date. The image starts as a placeholder and is replaced by the app's async
 * loader when the item has an image URL. A touch listener on each row reads the gesture: a
 * horizontal move reveals that row's delete button, and a tap opens YCNewsUpdateActivity for a
 * result. That cast means the context must be a YCNewsActivity. Pressing delete sends a "DELETE"
 * request for the item's id through HttpInterface, with the adapter's handler.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.YCNewsActivity;
import com.yd.ydzhichengshi.activity.YCNewsUpdateActivity;
import com.yd.ydzhichengshi.beans.YCNewsBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class YCNewsAdapter extends BaseAdapter {

	private String titleName;
	/**
	 * Static, so every instance reads and writes the same list; callers fill it, and getCount and
	 * getView read it.
	 */
	public static ArrayList<YCNewsBean> mDatas = new ArrayList<YCNewsBean>();

	/**
	 * Request code passed to startActivityForResult when a row is tapped.
	 */
	public static int REQUESTCODE_IMG = 0;
	private Context mContext;
	private Handler mHandler;

	public YCNewsAdapter(Context mContext, String titleName, Handler mHandler) {
		this.mContext = mContext;
		this.titleName = titleName;
		this.mHandler = mHandler;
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
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.yc_news_item, null);
			mHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			mHolder.limit = (TextView) convertView.findViewById(R.id.limit);
			mHolder.num = (TextView) convertView.findViewById(R.id.num);
			mHolder.delete = (TextView) convertView.findViewById(R.id.delete);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Rows are recycled, so each bind hides the delete button that a swipe on an earlier item
		// may have revealed.
		mHolder.delete.setVisibility(View.GONE);
		final YCNewsBean bcBeans = mDatas.get(position);
		mHolder.pic.setTag(bcBeans.getImgurl());
		// Shows the placeholder at once so a recycled row does not keep the previous item's
		// picture while the new one loads.
		mHolder.pic.setImageResource(R.drawable.product_broken_image);
		if (bcBeans.getImgurl().length() > 0 && mHolder.pic.getTag().equals(bcBeans.getImgurl())) {
			YidongApplication.AsyncImageLoader.ShowView(bcBeans.getImgurl(), mHolder.pic);
		}
		mHolder.title.setText(bcBeans.getTitle());
		mHolder.limit.setText(bcBeans.getSummary());
		mHolder.num.setText(bcBeans.getCreatedate_D());

		// A horizontal swipe reveals the delete button; a tap opens the editor
		convertView.setOnTouchListener(new View.OnTouchListener() {
			// A new listener is built on every bind, so this state belongs to one binding;
			// curDel_del remembers the delete button this listener revealed, so the next press can
			// hide it.
			private float startX, endX;
			private TextView curDel_del;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// v is the row view, whose tag holds the ViewHolder set when it was inflated.
				ViewHolder holder = (ViewHolder) v.getTag();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startX = event.getX();
					if (curDel_del != null) {
						curDel_del.setVisibility(View.GONE);
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					endX = event.getX();
					if (holder.delete != null) {
						// Only the horizontal distance counts, in either direction. For example, a
						// press at x=50 and release at x=45 is 5 and opens the editor, while a
						// release at x=70 is 20 and reveals delete.
						if (Math.abs(startX - endX) > 10) {
							holder.delete.setVisibility(View.VISIBLE);
							curDel_del = holder.delete;
						} else {
							// The editor gets the serialized item under "data", the list title,
							// and "sate" set to "1".
							Intent intent = new Intent(mContext, YCNewsUpdateActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("data", bcBeans);
							intent.putExtras(b);
							intent.putExtra("titleName", titleName);
							intent.putExtra("sate", "1");
							((YCNewsActivity) mContext).startActivityForResult(intent, REQUESTCODE_IMG);
						}
					}
				}

				// Returning true consumes ACTION_DOWN, which is needed for this listener to
				// receive the later ACTION_UP.
				return true;
			}

		});

		mHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the item's id and the "DELETE" action vary here. The list is not changed in
				// this method, so removing the row depends on whatever handles the response
				// through mHandler.
				HttpInterface.PostStoreNews(mContext, mHandler, 1,
						69, "DELETE", "", bcBeans.getId_N(), "", "", "", "", "", "");

			}
		});

		return convertView;
	}

	public static class ViewHolder {
		TextView title;
		TextView limit;
		TextView num;
		TextView delete;
		ImageView pic;
	}

}
