/*
 * Wraps a title row, a grid of hot items and a side list, passing adapters, list position and the
 * title click through to them, and can widen the grid to fit all its items in a single row.
 */
package com.yd.ydzhichengshi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.adapter.LifeService2Adapter;
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * Hot-service strip with a grid and a side list. initUI runs from every constructor, before any
 * children are inflated, and again once they are (onFinishInflate).
 */
public class LindexViewLifeView extends LinearLayout {

	private HorizontalScrollView hScrollView;
	private ListView local_right_listview;
	private GridView hot_gridview;
	private RelativeLayout rl_titlehot;
	private Context mContext;

	public LindexViewLifeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initUI();
	}

	public LindexViewLifeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}

	public LindexViewLifeView(Context context) {
		super(context);
		mContext = context;
		initUI();

	}

	/**
	 * Lookups succeed only here, once the children have been added; until then the fields assigned
	 * by initUI stay null.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initUI();
	}

	public void initUI() {
		rl_titlehot = (RelativeLayout) findViewById(R.id.rl_titlehot);
		hScrollView = (HorizontalScrollView) findViewById(R.id.hScrollView);
		hot_gridview = (GridView) findViewById(R.id.hot_gridview);
		local_right_listview = (ListView) findViewById(R.id.local_right_listview);
	}

	public void setRightListViewAdapter(BaseAdapter baseAdapter) {
		local_right_listview.setAdapter(baseAdapter);
	}

	public void setRightListViewPosition(int position) {
		local_right_listview.setSelection(position);
	}

	/**
	 * Height is computed by MyUtil.setListViewHeightBasedOnChildren, so it only has effect once an
	 * adapter is set.
	 */
	public void setListViewHeightChild() {
		MyUtil.setListViewHeightBasedOnChildren(this.local_right_listview);
	}

	/**
	 * Overridden so a listener set on this view goes to the title row instead.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		rl_titlehot.setOnClickListener(onClickListener);
	}

	public void setGridAdapter(BaseAdapter mAdapter) {
		hot_gridview.setAdapter(mAdapter);
	}

	public void setGridViewWidthBasedOnChildren() {

		// The grid's adapter must be a LifeService2Adapter, or this cast throws
		// ClassCastException.
		LifeService2Adapter listAdapter = (LifeService2Adapter) hot_gridview
				.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalWidth = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, hot_gridview);
			// A 0 spec means UNSPECIFIED, so each item reports its natural width.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalWidth += listItem.getMeasuredWidth() + 2; // 统计所有子项的总宽度
		}

		ViewGroup.LayoutParams params = hot_gridview.getLayoutParams();
		// Adds the grid's horizontal spacing once per gap. For 4 items 100 wide: 4*(100+2) + s*3.
		params.width = totalWidth + hot_gridview.getHorizontalSpacing() * (listAdapter.getCount() - 1);
		hot_gridview.setLayoutParams(params);
		// One column per item keeps every item on one row, matching the width computed above.
		hot_gridview.setNumColumns(listAdapter.getCount());
	}

}
