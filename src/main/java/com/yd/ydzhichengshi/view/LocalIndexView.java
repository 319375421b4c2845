/*
 * Binds the local home screen: a header with title, weather, search and menu; a banner pager with
 * a dot row; a plain grid; a horizontally scrolling grid; a pull-to-refresh container; and a popup
 * menu shown under the menu icon. initUI must run after inflation and before any setter, because
 * the other methods use the fields it assigns. The view reports that it can always be pulled both
 * down and up, and it gives the banner pager the refresh layout. showPopWindow dims the host
 * Activity while the popup is open and restores it on dismiss.
 */
package com.yd.ydzhichengshi.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.widget.ChildViewPager;
import com.yd.ydzhichengshi.widget.PullToRefreshLayout;

/**
 * 本地首页
 */
public class LocalIndexView extends RelativeLayout implements PullToRefreshLayout.Pullable {
	/**
	 * Set by initUI and used to create dot ImageViews and to inflate the popup; showPopWindow
	 * casts it to Activity, so it must be one there.
	 */
	private Context mContext;
	private View contentView;
	private LinearLayout img_public;
	private LinearLayout img_shop;
	private LinearLayout img_life;

	private ChildViewPager myViewPager;
	private ViewGroup viewGroup;
	private GridView localGridView;
	private LinearLayout rl3;
	private RelativeLayout rl4;
	private ImageView serch_ll;
	private HorScrollGridView mScrollGridView;
	private PullToRefreshLayout pullRefresh;
	private PopupWindow popWindowAdd;

	private TextView head_title;
	private LinearLayout weatherLl;
	private ImageView menu;

	private ImageView ivWeather;
	private TextView tvWeather;

	public LocalIndexView(Context context) {
		super(context);

	}

	public LocalIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LocalIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void initUI(Context mContext) {
		this.mContext = mContext;
		head_title = (TextView) findViewById(R.id.head_title);

		serch_ll = (ImageView) findViewById(R.id.serch_ll);
		img_public = (LinearLayout) findViewById(R.id.img_public);
		img_shop = (LinearLayout) findViewById(R.id.shop_imgs);
		img_life = (LinearLayout) findViewById(R.id.img_life);

		pullRefresh = (PullToRefreshLayout) findViewById(R.id.pullRefresh);
		mScrollGridView = (HorScrollGridView) findViewById(R.id.horscroll_gridview);

		localGridView = (GridView) findViewById(R.id.local_gridView);
		rl3 = (LinearLayout) findViewById(R.id.rl3);
		rl4 = (RelativeLayout) findViewById(R.id.rl4);

		menu = (ImageView) findViewById(R.id.menu);

		myViewPager = (ChildViewPager) findViewById(R.id.myViewPager);
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		// Gives the banner pager the refresh layout found above; setPagerPullListener can later
		// swap in another one.
		myViewPager.setPullToRefreshLayout(pullRefresh);
		weatherLl = (LinearLayout) findViewById(R.id.weather_ll);
		ivWeather = (ImageView) findViewById(R.id.weather_img);
		tvWeather = (TextView) findViewById(R.id.weather_tv);
	}

	public void setWeatherImgResouse(int id) {
		this.ivWeather.setImageResource(id);
	}

	public void setWeatherTvText(String text) {
		this.tvWeather.setText(text);
	}

	public void setOnSingleTouchListener(
			ChildViewPager.OnSingleTouchListener onSingleTouchListener) {
		this.myViewPager.setOnSingleTouchListener(onSingleTouchListener);
	}

	/**
	 * 为viewPager设置上拉listener
	 * 
	 * @param pullToRefreshLayout
	 */
	public void setPagerPullListener(PullToRefreshLayout pullToRefreshLayout) {
		myViewPager.setPullToRefreshLayout(pullToRefreshLayout);
	}

	public void setViewPagerAdapter(PagerAdapter baseAdapter) {
		myViewPager.setAdapter(baseAdapter);
	}

	public void setViewPagerCurrentItem(int position) {
		myViewPager.setCurrentItem(position);
	}

	public void setOnPagerChangListener(
			ViewPager.OnPageChangeListener onPagerChangeListener) {
		myViewPager.setOnPageChangeListener(onPagerChangeListener);
	}

	public void addViewGroup(View view) {
		viewGroup.addView(view);
	}

	/**
	 * Clears the dot row through the overridden removeAllViews below, then adds size dots with
	 * only the first lit. The dots are returned so the caller can move the lit dot on page change.
	 */
	public ImageView[] addViewGroup(int size) {
		removeAllViews();
		ImageView[] imgs = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView imgV = new ImageView(this.mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			imgV.setLayoutParams(params);
			imgV.setPadding(1, 10, 10, 0);
			imgs[i] = imgV;
			if (i == 0) {
				imgs[i].setImageResource(R.drawable.icon_on);
			} else {
				imgs[i].setImageResource(R.drawable.icon_off);
			}
			addViewGroup(imgV);
		}
		return imgs;
	}

	/**
	 * Overrides the framework method yet empties only the dot row, so this layout's own children
	 * stay.
	 */
	public void removeAllViews() {
		viewGroup.removeAllViews();
	}

	public void setLocalGridViewOnItemClickListener(
			AdapterView.OnItemClickListener onItemClicklistener) {
		localGridView.setOnItemClickListener(onItemClicklistener);
	}

	public void setLocalGridViewAdapter(BaseAdapter adapter) {
		localGridView.setAdapter(adapter);
	}

	public void setPullToRefresh(PullToRefreshLayout.OnRefreshListener onRefreshListener) {
		pullRefresh.setOnRefreshListener(onRefreshListener);
	}

	public void scrollToGridView(int x, int y) {
		mScrollGridView.toScrollGrid(x, y);
	}

	public void setScrollGridViewAdapter(BaseAdapter adapter) {
		mScrollGridView.setGridView(adapter);
	}

	public void setHeadText(String str) {
		head_title.setText(str);
	}

	/**
	 * One listener covers the title, search, the three shortcut blocks, rl3, rl4, menu and
	 * weather, and the caller tells them apart by view id.
	 */
	public void setOnClickListeners(OnClickListener onClickListener) {
		head_title.setOnClickListener(onClickListener);
		serch_ll.setOnClickListener(onClickListener);
		img_public.setOnClickListener(onClickListener);
		img_shop.setOnClickListener(onClickListener);
		img_life.setOnClickListener(onClickListener);
		rl3.setOnClickListener(onClickListener);
		rl4.setOnClickListener(onClickListener);
		menu.setOnClickListener(onClickListener);
		weatherLl.setOnClickListener(onClickListener);
	}

	/**
	 * As a Pullable, both directions are always allowed, whatever the scroll position.
	 */
	@Override
	public boolean canPullDown() {
		return true;
	}

	@Override
	public boolean canPullUp() {
		return true;
	}

	public void setScrollGridOnItemClsner(AdapterView.OnItemClickListener onClickListener) {
		mScrollGridView.setOnItemClickListners(onClickListener);
	}

	/**
	 * Widens any grid so all its items fit in one row: each item's natural width plus 10 px, with
	 * nothing added for grid spacing. For 3 items 80 px wide the grid becomes 3*(80+10) = 270 px
	 * with 3 columns. A grid without an adapter is left unchanged.
	 */
	public void setGridViewWidthBasedOnChildren(GridView gdView) {

		BaseAdapter listAdapter = (BaseAdapter) gdView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalWidth = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, gdView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalWidth += listItem.getMeasuredWidth() + 10; // 统计所有子项的总宽度
		}

		ViewGroup.LayoutParams params = gdView.getLayoutParams();
		// Logs the computed width at error level under the tag View.
		Log.e("View", "totalWidth:" + totalWidth);
		params.width = totalWidth;
		gdView.setLayoutParams(params);
		gdView.setNumColumns(listAdapter.getCount());
	}

	/**
	 * The popup and its content are built once and reused. The two item listeners are re-attached
	 * on every call, so the latest listener passed in wins.
	 */
	public void showPopWindow(OnClickListener onClickListener) {
		if (popWindowAdd == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.popwindow_addbusiness, null);
			// Fixed width of 400 pixels; the height wraps the content.
			popWindowAdd = new PopupWindow(contentView, 400,
					LayoutParams.WRAP_CONTENT);
		}

		LinearLayout addShangjia = (LinearLayout) contentView
				.findViewById(R.id.add_shangjia);
		LinearLayout addJigou = (LinearLayout) contentView
				.findViewById(R.id.addjigou);

		addShangjia.setOnClickListener(onClickListener);
		
		addJigou.setOnClickListener(onClickListener);

		ColorDrawable cd = new ColorDrawable(0x000);
		// 需要设置一下此参数，点击外边可消失
		popWindowAdd.setBackgroundDrawable(cd);
		// 弹出时调暗窗口背景
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		// Dims the whole Activity window to 40% opacity while the popup shows; the dismiss
		// listener below sets it back to 1.
		lp.alpha = 0.4f;
		((Activity) mContext).getWindow().setAttributes(lp);
		// 设置点击窗口外边窗口消失
		popWindowAdd.setOutsideTouchable(true);
		// 设置此参数获得焦点，否则无法点击
		popWindowAdd.setFocusable(true);
		// Anchored just below the menu icon.
		popWindowAdd.showAsDropDown(menu);

		popWindowAdd.update();

		// Registered after showing and replaced on each call; it restores the window alpha so the
		// screen is not left dimmed after the popup closes.
		popWindowAdd.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = ((Activity) mContext)
						.getWindow().getAttributes();
				lp.alpha = 1f;
				((Activity) mContext).getWindow().setAttributes(lp);
			}

		});

	}
}
