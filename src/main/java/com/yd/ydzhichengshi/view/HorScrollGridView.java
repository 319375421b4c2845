package com.yd.ydzhichengshi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.yd.ydzhichengshi.activity.R;

/**
 * The category strip of the local index page: a one-row GridView in a HorizontalScrollView. The
 * grid is made here, with the id local_lift_listview that LocalIndexControl's item listener
 * switches on; it gets one column per item, each as wide as the widest item.
 */
public class HorScrollGridView extends HorizontalScrollView {
	private GridView mGridView;

	public HorScrollGridView(Context context) {
		super(context);
		init(context);
	}

	public HorScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		mGridView = new GridView(context);
		mGridView.setId(R.id.local_lift_listview);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridView.setStretchMode(GridView.NO_STRETCH);
		// In a LinearLayout, so that the grid gets the width set in setGridView (the scroll view
		// itself lets its child be as wide as it likes).
		LinearLayout row = new LinearLayout(context);
		row.addView(mGridView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Shows the adapter's items in one row.
	 */
	public void setGridView(BaseAdapter adapter) {
		mGridView.setAdapter(adapter);
		int count = adapter.getCount();
		int columnWidth = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, mGridView);
			ViewGroup.LayoutParams itemParams = item.getLayoutParams();
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			item.measure(itemParams == null ? unspecified : ViewGroup.getChildMeasureSpec(
					unspecified, 0, itemParams.width), unspecified);
			columnWidth = Math.max(columnWidth, item.getMeasuredWidth());
		}
		mGridView.setColumnWidth(columnWidth);
		mGridView.setNumColumns(Math.max(1, count));
		ViewGroup.LayoutParams params = mGridView.getLayoutParams();
		params.width = columnWidth * count;
		mGridView.setLayoutParams(params);
	}

	public void setOnItemClickListners(AdapterView.OnItemClickListener onItemClickListener) {
		mGridView.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * Scrolls the strip smoothly to (x, y).
	 */
	public void toScrollGrid(int x, int y) {
		smoothScrollTo(x, y);
	}
}
