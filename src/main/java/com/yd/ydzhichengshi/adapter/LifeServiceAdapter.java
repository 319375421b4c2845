/*
 * Binds a list of ServiceInfoBean categories to rows that each show the category name, a repeating
 * icon and a nested GridView. Each row's GridView is driven by its own ChildServiceAdapter, filled
 * with that category's entries. Each getView call builds a fresh child adapter, fills it from
 * bean.getSeris() after passing the list through ChildServiceAdapter.setAddTag with the static
 * isAdds flag, and starts it collapsed to one row. The arrow image switches the child between one
 * row and all rows. The Handler given to the constructor is handed on to every child adapter.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;

import java.util.ArrayList;

/**
 * 生活服务适配器
 */
public class LifeServiceAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty; setmDatas swaps in another list object, and getCount, getItem and getView read
	 * whichever list was set last.
	 */
	private ArrayList<ServiceInfoBean> mDatas = new ArrayList<ServiceInfoBean>();
	/**
	 * Row icons repeat every four rows: row n uses images[n % 4], so row 5 gets img_life2.
	 */
	private int[] images = { R.drawable.img_life1, R.drawable.img_life2,
			R.drawable.img_life3, R.drawable.img_life4 };
	Handler mHandler;

	public LifeServiceAdapter(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		this.mHandler = mHandler;
	}

	public ArrayList<ServiceInfoBean> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<ServiceInfoBean> mDatas) {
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

	/**
	 * Static, so one value is shared by every LifeServiceAdapter; whatever it holds when a row is
	 * bound decides the tag passed to ChildServiceAdapter.setAddTag for that row's children.
	 */
	public static boolean isAdds = false;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		// A recycled view that has no ViewHolder tag is treated like a missing view and inflated
		// again.
		if (convertView == null || convertView.getTag() == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.service_listview_item, null);
			mHolder.name = (TextView) convertView.findViewById(R.id.name);
			mHolder.img = (ImageView) convertView.findViewById(R.id.img);
			mHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
			mHolder.parent_lv = (GridView) convertView
					.findViewById(R.id.parent_lv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		final ServiceInfoBean bean = mDatas.get(position);
		mHolder.name.setText(bean.getClassname());
		// Both branches pick the same icon for positions below four, since position % 4 equals
		// position there; position 6 gets images[2].
		if (position < images.length) {
			mHolder.icon.setImageResource(images[position]);
		} else {
			mHolder.icon.setImageResource(images[position % images.length]);

		}
		// A new child adapter on every bind, so a recycled row loses its expanded state and starts
		// again at one row.
		final ChildServiceAdapter csAdapter = new ChildServiceAdapter(mContext,
				mHandler, mHolder.parent_lv);
		final ViewHolder holder = mHolder;
		// toggles between showing one row (1) and all rows (-1)
		mHolder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getShowRows() of -1 means all rows are shown, so the tap collapses to one row
				// with the down arrow; any other value expands to all rows with the up arrow.
				if (csAdapter.getShowRows() == -1) {
					holder.img.setImageResource(R.drawable.icon_down);
					csAdapter.setShowRows(1);
				} else {
					holder.img.setImageResource(R.drawable.icon_up);
					csAdapter.setShowRows(-1);
				}
				csAdapter.notifyDataSetChanged();
			}
		});
		// The child list is filled before the adapter is attached and before setShowRows(1), so
		// the grid's first layout already shows one row.
		csAdapter.getmDatas().addAll(
				ChildServiceAdapter.setAddTag(isAdds, bean.getSeris()));
		mHolder.parent_lv.setAdapter(csAdapter);
		csAdapter.setShowRows(1);
		mHolder.parent_lv.setVisibility(View.VISIBLE);
		csAdapter.notifyDataSetChanged();
		return convertView;
	}

	class ViewHolder {
		ImageView img, icon;
		TextView name;
		GridView parent_lv;
	}

}
