package com.yd.ydzhichengshi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.yd.ydzhichengshi.R;

/**
 * The hot products strip of an index screen: its layout holds a title and the grid
 * (hot_products_grid) whose adapter the screen sets.
 */
public class LocalViewHotProductsView extends LinearLayout {

	public LocalViewHotProductsView(Context context) {
		super(context);
	}

	public LocalViewHotProductsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LocalViewHotProductsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setAdapter(BaseAdapter adapter) {
		((GridView) findViewById(R.id.hot_products_grid)).setAdapter(adapter);
	}
}
