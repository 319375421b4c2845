package com.yd.ydzhichengshi.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;

import java.util.ArrayList;

/**
 * The "我的卡卷" page (layout activity_coupons): a title bar with a back button, three tabs
 * (unused, used, expired) over a pager of three lists, and a note shown when there are no
 * coupons. The three lists are made here; MyCouponsControl fills them and switches the tabs.
 * initUI must run after the layout is inflated and before any other method.
 */
public class MyCoupView extends LinearLayout {
	/** The tab ids, in the order of the pages. */
	public static final int[] TAB_IDS = { R.id.noused, R.id.used, R.id.overdue };

	private TextView titleTv;
	private View backBtn;
	private TextView[] tabs;
	private ColorStateList[] tabColors;
	private ViewPager viewPager;
	private View stateView;
	private ArrayList<ListView> listViews;

	public MyCoupView(Context context) {
		super(context);
	}

	public MyCoupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCoupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initUI() {
		titleTv = (TextView) findViewById(R.id.head_title);
		backBtn = findViewById(R.id.back);
		tabs = new TextView[TAB_IDS.length];
		tabColors = new ColorStateList[TAB_IDS.length];
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = (TextView) findViewById(TAB_IDS[i]);
			tabColors[i] = tabs[i].getTextColors();
		}
		viewPager = (ViewPager) findViewById(R.id.vPager);
		stateView = findViewById(R.id.none);

		listViews = new ArrayList<ListView>();
		for (int i = 0; i < TAB_IDS.length; i++) {
			ListView listView = new ListView(getContext());
			listView.setCacheColorHint(Color.TRANSPARENT);
			listViews.add(listView);
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return listViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(listViews.get(position));
				return listViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	/**
	 * The list of page index (0 unused, 1 used, 2 expired).
	 */
	public ListView getListView(int index) {
		return listViews.get(index);
	}

	public void setTextTitle(String title) {
		titleTv.setText(title);
	}

	public void setOnClickListeners(OnClickListener onClickListener) {
		for (TextView tab : tabs) {
			tab.setOnClickListener(onClickListener);
		}
	}

	public void setOnPagerChangListener(ViewPager.OnPageChangeListener onPageChangeListener) {
		viewPager.setOnPageChangeListener(onPageChangeListener);
	}

	/**
	 * The back button finishes the activity.
	 */
	public void setFinish(final Activity activity) {
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * Colours the tab with this id; the other tabs get back their colours from the layout.
	 */
	public void setButtonColor(int viewId, int color) {
		for (int i = 0; i < tabs.length; i++) {
			if (TAB_IDS[i] == viewId) {
				tabs[i].setTextColor(color);
			} else {
				tabs[i].setTextColor(tabColors[i]);
			}
		}
	}

	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}

	/** Hides the "no coupons" note. */
	public void setStateGone() {
		stateView.setVisibility(View.GONE);
	}

	/** Shows the "no coupons" note. */
	public void setStateVisible() {
		stateView.setVisibility(View.VISIBLE);
	}
}
