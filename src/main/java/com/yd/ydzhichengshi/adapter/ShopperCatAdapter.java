/*
 * Lists merchant categories; each row holds a grid of sub-categories served by a
 * ChildShopperCatAdapter built anew on every bind. The child adapter receives the handler, the
 * category's id and title, and the row position. Taps inside a grid can therefore report through
 * the handler the screen gave this adapter. The list is shared through a static field.
 */
package com.yd.ydzhichengshi.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.LifeCatBean;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

/**
 * The merchant categories of SearchActivity (reply 34): each row is a category with a grid of its
 * sub-categories, "全部" first. The list is static and filled by the screen.
 */
public class ShopperCatAdapter extends BaseAdapter {

	/**
	 * A refill by the screen reaches every instance at its next refresh.
	 */
	public static ArrayList<LifeCatBean> mDatas = new ArrayList<LifeCatBean>();
	private Context mContext;
	private Handler mHandler;

	public ShopperCatAdapter(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopcircle, null);
		}
		LifeCatBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getTitle());
		// The info line of item_shopcircle is hidden on every bind, so recycled rows never show
		// it.
		convertView.findViewById(R.id.info).setVisibility(View.GONE);
		// Cell 0 stands for the whole category.
		ChildShopperCatAdapter childAdapter = new ChildShopperCatAdapter(mContext, mHandler, bean.getId(),
				bean.getTitle(), position);
		// The empty placeholder comes first. With three sub-categories, the grid gets four cells:
		// the placeholder at 0, then sub-categories at 1 to 3. Child position p therefore maps to
		// getCatBean().get(p - 1).
		childAdapter.mDatas.add(new LifeCatDetailBean());
		// getCatBean() must not be null; its order is kept in the grid.
		childAdapter.mDatas.addAll(bean.getCatBean());
		GridView grid = (GridView) convertView.findViewById(R.id.parent_lv);
		// A recycled row's grid is rebound to a fresh adapter for the current category, so no old
		// cells carry over.
		grid.setAdapter(childAdapter);
		// Called after setAdapter, so it works on the grid with its current cells.
		MyUtil.setVisibleGrid(grid);
		return convertView;
	}
}
