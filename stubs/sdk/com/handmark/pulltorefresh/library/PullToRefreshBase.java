/*
 * Stand-in for the PullToRefresh library's PullToRefreshBase, which no registry serves: a
 * ScrollView that calls its listener when it is pulled down past its top (onPullDownToRefresh)
 * or up past its bottom (onPullUpToRefresh), as its Mode allows, and stays refreshing until
 * onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public abstract class PullToRefreshBase extends ScrollView {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener2 {
		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}

	/** How far, in dp, a pull must go to refresh. */
	private static final int PULL_DP = 60;

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2 listener;
	private boolean refreshing;
	private float downY;
	private boolean atTopOnDown;
	private boolean atBottomOnDown;

	public PullToRefreshBase(Context context) {
		super(context);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * Only clears the flag: this stub has no loading header or footer to hide, unlike the library,
	 * which animates its loading view away.
	 */
	public void onRefreshComplete() {
		refreshing = false;
	}

	/** Watches every touch, whichever child takes it, for a pull at either end. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			atTopOnDown = !canScrollVertically(-1);
			atBottomOnDown = !canScrollVertically(1);
			break;
		case MotionEvent.ACTION_UP:
			float pull = PULL_DP * getResources().getDisplayMetrics().density;
			float dy = ev.getY() - downY;
			if (dy >= pull && atTopOnDown
					&& (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)) {
				refresh(true);
			} else if (-dy >= pull && atBottomOnDown
					&& (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)) {
				refresh(false);
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void refresh(boolean down) {
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		if (down) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}
}
