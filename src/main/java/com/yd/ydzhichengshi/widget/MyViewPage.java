package com.yd.ydzhichengshi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager of grid pages whose swiping can be switched off (setScanScroll(false)) while one
 * page shows the whole expanded grid. Laid out with a height other than an exact one, it is as
 * tall as its tallest page, so an expanded grid is not cut off.
 */
public class MyViewPage extends ViewPager {
	private boolean isCanScroll = true;

	public MyViewPage(Context context) {
		super(context);
	}

	public MyViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param isCanScroll false: the pages can't be swiped (setCurrentItem still works)
	 */
	public void setScanScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While swiping is off, the pager neither takes a gesture from its pages nor scrolls on
		// one, so the touches reach the grid.
		return isCanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isCanScroll && super.onTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An exact height is passed on as given, and the pages keep it.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// The pager makes its pages while it measures, so it measures once before they are
			// asked for their heights.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft()
					- getPaddingRight(), MeasureSpec.EXACTLY);
			int height = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// An UNSPECIFIED height lets each page report its full height. For a grid that
				// expands, that is every row.
				child.measure(pageWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				height = Math.max(height, child.getMeasuredHeight());
			}
			// The padding is added back. For example, a tallest page of 400 px with 8 px of
			// padding at the top and the bottom gives an exact 416 px.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height
					+ getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
