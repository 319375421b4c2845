/*
 * Adapts a list of second-level shop categories into cells, each a quarter of the screen wide and
 * an eighth tall. The first cell always reads 全部 ("all") and opens ShopDetailActivity for the
 * whole parent category with an empty class id. Every other cell opens it for its own id and
 * title. getIndexData asks HttpInterface for index data, replying to the handler of whichever of
 * three known activity types hosts the adapter.
 */
package com.yd.ydzhichengshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.LindexActivity;
import com.yd.ydzhichengshi.activity.ListActivity;
import com.yd.ydzhichengshi.activity.LoadingActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.http.HttpInterface;

import java.util.ArrayList;

/**
 * 顶部二级分类item
 * */
public class ChildShopperCatAdapter extends BaseAdapter {
	/**
	 * Filled by the caller; the bean at index 0 still supplies the click target, but its title is
	 * replaced by the "all" label.
	 */
	public ArrayList<LifeCatDetailBean> mDatas = new ArrayList<LifeCatDetailBean>();
	private Context mContext;
	private Handler mHandler;
	private LayoutInflater inflater;
	/**
	 * Parent-category values passed unchanged to every launched ShopDetailActivity; position is
	 * the parent's index, unlike mposition, the tapped cell.
	 */
	String sortid = "";
	String catname = "";
	int position = 0;

	public ChildShopperCatAdapter(Context context, Handler mHandler,
			String sortid, String catname, int position) {
		this.mHandler = mHandler;
		this.mContext = context;
		this.sortid = sortid;
		this.catname = catname;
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

	public class ListItem {
		TextView tv_1;
	}

	@Override
	public View getView(final int mposition, View convertView, ViewGroup parent) {
		final ListItem listItem;
		// Only a null convertView is inflated; any reused view must carry the ListItem tag set
		// below.
		if (convertView == null) {
			listItem = new ListItem();
			inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.fenlei, null, false);
			listItem.tv_1 = (TextView) convertView.findViewById(R.id.circle_tv);
			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			// Cells are one quarter of the display width wide and half that tall, e.g. a width of
			// 1080 px gives 270 by 135.
			int w = display.getWidth();
			int h = display.getHeight();
			convertView.setLayoutParams(new AbsListView.LayoutParams(w / 4,
					w / 8));
			convertView.setTag(listItem);
		} else {
			listItem = (ListItem) convertView.getTag();

		}
		
		final LifeCatDetailBean bean = mDatas.get(mposition);

		listItem.tv_1.setText(bean.getTitle());
		// Position 0 always reads 全部, overriding the bean title.
		if (mposition == 0) {
			listItem.tv_1.setText("全部");
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(mContext, ShopDetailActivity.class);
				// The "all" cell sends the parent catname and an empty class id; other cells send
				// their own title and id, and both send sortid, position and mposition.
				if (mposition == 0) {
					intent.putExtra("catname", catname);
					intent.putExtra("sort_id", sortid);
					intent.putExtra("calss_id", "");
					intent.putExtra("position", position);
					intent.putExtra("mposition", mposition);
				} else {
					intent.putExtra("catname", bean.getTitle());
					intent.putExtra("sort_id", sortid);
					intent.putExtra("calss_id", bean.getId_N());
					intent.putExtra("position", position);
					intent.putExtra("mposition", mposition);
				}
				
				((Activity)mContext).startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
		});

		return convertView;
	}

	/**
	 * Sends the request with the fixed values 1, 5 and 10 to the host activity's mHandler; if the
	 * context is none of the three types, nothing is sent.
	 */
	public void getIndexData() {
		if (mContext instanceof LindexActivity) {
			HttpInterface.getIndexList(mContext,
					((LindexActivity) mContext).mHandler, 1, 5, 10);
		} else if (mContext instanceof LoadingActivity) {
			HttpInterface.getIndexList(mContext,
					((LoadingActivity) mContext).mHandler, 1, 5, 10);
		} else if (mContext instanceof ListActivity) {

			HttpInterface.getIndexList(mContext,
					((ListActivity) mContext).mHandler, 1, 5, 10);
		}
	}

}
