/*
 * Binds a home-screen layout's header (area name, weather, search), a top image pager with a dot
 * row, two more pagers with their own dot rows, three text tabs and two switchable panels, and
 * exposes setters that the hosting screen drives. initUI must run once after the children exist:
 * it looks up every child into the fields that all other methods use, fills the area text from the
 * application object and hides the second panel tab outside the "CHINA" setting. One listener from
 * setOnClickListeners receives the header and tab clicks, and the caller then shows the choice
 * through setSelectColor or setTextColorAndBackGround. The top pager's dots come back from
 * addViewGroup(int) for the caller to toggle, while the other two rows are rebuilt by
 * setViewGroupTips and setViewGroupTips3 and updated by index through the matching
 * setTipsCurrentState methods.
 */
package com.yd.ydzhichengshi.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

public class LifeIndexView extends RelativeLayout {

	private RelativeLayout areRl;
	private LinearLayout weatherLl;
	private ImageView serchImg,iv_indeximg;
	private ImageView weatherImg;
	private TextView weatherTv;
	private TextView area;
	private TextView tvNews;
	private TextView tvForum;
	private TextView tvFlea;
	private ViewGroup viewGroup,viewGroup2,viewGroup3;
	private ViewPager viewPager_home_top;
	private RelativeLayout ll_huangye1;
	private ViewPager gdViewPager,gdv3;
	/**
	 * Set only by initUI and used as the context for new dot ImageViews, so addViewGroup(int) and
	 * the tip builders depend on initUI having run.
	 */
	Context mContext;
	private RelativeLayout ll_changyong;
	private RelativeLayout ll_huangye;
	private PullToRefreshScrollView pullRefresh;
	/**
	 * Tab views in the order forum, flea, news; a list position, not a resource id, selects a tab
	 * in setTextColorAndBackGround.
	 */
	private ArrayList<TextView> tViews;
	private TextView text_dingyue;
	private View under_linde_dingyue;
	private View under_linde_huangye;
	private TextView textv_huangye;
	private ImageView common_img;
	private ImageView lifeclassfication;
	private ImageView text_img;
	private RelativeLayout rl_dingyue,rl_huangye;
	public LifeIndexView(Context context) {
		super(context);
	}
	public LifeIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LifeIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Must be called after the layout's children exist and before any other method, since every
	 * setter dereferences fields assigned here and the constructors assign none of them.
	 */
	public void initUI(Context mContext ){
		this.mContext = mContext;
		weatherLl = (LinearLayout) findViewById(R.id.weather_ll);
		weatherImg = (ImageView) findViewById(R.id.weather_img);
		weatherTv = (TextView) findViewById(R.id.weather_tv);
		
		areRl = (RelativeLayout) findViewById(R.id.rl_are);
		
		serchImg = (ImageView) findViewById(R.id.serch_ll);
		area = (TextView) findViewById(R.id.area);
		// Comes after area is looked up on the line before; otherwise setHeadText would
		// dereference a null field.
		setHeadText(YidongApplication.App.getDiquText());
		viewPager_home_top = (ViewPager) findViewById(R.id.myViewPager);
		
		ll_changyong = (RelativeLayout) findViewById(R.id.ll_changyong);
		viewGroup = (ViewGroup) findViewById(R.id.viewGroup);
		pullRefresh = (PullToRefreshScrollView) findViewById(R.id.pullRefresh);
		gdViewPager = (ViewPager) findViewById(R.id.gdv);
		viewGroup2 = (ViewGroup) findViewById(R.id.viewGroup2);
		gdv3 = (ViewPager) findViewById(R.id.gdv3);
		viewGroup3 = (ViewGroup) findViewById(R.id.viewGroup3);
		iv_indeximg = (ImageView) findViewById(R.id.iv_indeximg);
		tvNews = (TextView) findViewById(R.id.news);
		tvForum = (TextView) findViewById(R.id.forum);
		tvFlea = (TextView) findViewById(R.id.flea);
		
		// Built after the three tab views are found, so the list holds the real views rather than
		// nulls.
		tViews = getTextViews();
		
		common_img = (ImageView) findViewById(R.id.common_img);
		text_dingyue = (TextView) findViewById(R.id.text_dingyue);
		under_linde_dingyue = findViewById(R.id.under_linde_dingyue);
		text_img = (ImageView) findViewById(R.id.text_img);
		lifeclassfication =  (ImageView) findViewById(R.id.lifeclassfication);
		textv_huangye = (TextView) findViewById(R.id.textv_huangye);
		under_linde_huangye = findViewById(R.id.under_linde_huangye);
		
		View lin_qie = findViewById(R.id.line_qiege);
		
		ll_huangye = (RelativeLayout) findViewById(R.id.ll_huangye1);
		rl_dingyue = (RelativeLayout) findViewById(R.id.rl_dingyue);
		rl_huangye = (RelativeLayout) findViewById(R.id.rl_huangye);
		// Outside the "CHINA" national setting the divider is removed, while the second tab
		// becomes INVISIBLE, so it keeps its place in the row but is not shown.
		if (!YidongApplication.App.getStyleBean().getNational().equals("CHINA")){
			lin_qie.setVisibility(View.GONE);
			ll_huangye.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Switches between the two panel tabs by the clicked container's id, as received by the
	 * listener from setOnClickListeners. The chosen tab gets #00bfff text and underline and its
	 * panel is shown. The other tab gets grey text, a white underline and its panel GONE. Any
	 * other id changes nothing.
	 */
	public void setSelectColor( int id){
		switch (id) {
		case R.id.ll_changyong:
			common_img.setImageResource(R.drawable.this_locality);
			text_dingyue.setTextColor(Color.parseColor("#00bfff"));
			under_linde_dingyue.setBackgroundColor(Color.parseColor("#00bfff"));
			lifeclassfication.setImageResource(R.drawable.lifeclassfication_off);
			textv_huangye.setTextColor(Color.parseColor("#a0a0a0"));
			under_linde_huangye.setBackgroundColor(Color.WHITE);
			rl_dingyue.setVisibility(View.VISIBLE);
			rl_huangye.setVisibility(View.GONE);
			
			break;
		case R.id.ll_huangye1:
			common_img.setImageResource(R.drawable.this_locality_off);
			text_dingyue.setTextColor(Color.parseColor("#a0a0a0"));
			under_linde_dingyue.setBackgroundColor(Color.WHITE);
			lifeclassfication.setImageResource(R.drawable.lifeclassfication);
			textv_huangye.setTextColor(Color.parseColor("#00bfff"));
			under_linde_huangye.setBackgroundColor(Color.parseColor("#00bfff"));
			rl_dingyue.setVisibility(View.GONE);
			rl_huangye.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * Also replaces the tViews field as a side effect, besides returning the new list.
	 */
	ArrayList<TextView> getTextViews(){
		tViews = new ArrayList<TextView>();
		tViews.add(tvForum);
		tViews.add(tvFlea);
		tViews.add(tvNews);
		return tViews;
	}
	/**
	 * Marks the tab at list position id with white text on selectedcolor and every other tab with
	 * black text on white. For example, id 1 selects flea and clears forum and news, while an id
	 * outside 0 to 2 leaves all three unselected.
	 */
	public void setTextColorAndBackGround(int id){
		
		for (int i = 0; i < tViews.size(); i++) {
			if (i == id) {
				TextView textView = tViews.get(i);
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.color.selectedcolor);
				continue;
			}
			TextView textView = tViews.get(i);
			textView.setTextColor(Color.BLACK);
			textView.setBackgroundResource(R.color.white);
		}
	}
	public void setImgClickListener(OnClickListener onClickListener){
		iv_indeximg.setOnClickListener(onClickListener);
	}
	/**
	 * Loading is handed to the application's image loader, which applies the image at url to the
	 * banner's background.
	 */
	public void setIndexImg(String url){
		YidongApplication.ImageLoader.setBackground(url, iv_indeximg);
	}
	public void setOnPagerChangedListener(ViewPager.OnPageChangeListener onPageChangeListener){
		
	}
	public void setG3ViewPagerAdapter(PagerAdapter adapter){
		gdv3.setAdapter(adapter);
	}
	public void setGdViewPagerAdapter( PagerAdapter mAdapter){
		gdViewPager.setAdapter(mAdapter);
	}
	public void addViewGroup(View view){
		viewGroup.addView(view);
	}
	public void setIndexImgsPagerAdapter(PagerAdapter adapter){
		viewPager_home_top.setAdapter(adapter);
	}
	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE.
	 */
	public void setWeatherVisable(int visiable){
		weatherLl.setVisibility(visiable);
	}
	
	/**
	 * One listener serves the weather box, area row, search icon, both panel tabs, the three text
	 * tabs and text_img, so it must tell them apart by view id; for example, the ids of
	 * ll_changyong and ll_huangye1 feed setSelectColor.
	 */
	public void setOnClickListeners(OnClickListener onClickListner){
		weatherLl.setOnClickListener(onClickListner);
		areRl.setOnClickListener(onClickListner);
		serchImg.setOnClickListener(onClickListner);
		ll_changyong.setOnClickListener(onClickListner);
		ll_huangye.setOnClickListener(onClickListner);
		tvNews.setOnClickListener(onClickListner);
		tvForum.setOnClickListener(onClickListner);
		tvFlea.setOnClickListener(onClickListner);
		text_img.setOnClickListener(onClickListner);
		
	}
	public void setClickBackGround(int resourse){
		text_img.setBackgroundResource(resourse);
	}
	public void setWeatherTextAndImg(String text,int imageRes){
		weatherTv.setText(text);
		weatherImg.setImageResource(imageRes);
	}
	public void setHeadText(String diquText) {
		area.setText(diquText);
		
	}
	/**
	 * Overrides the framework method but clears only the top pager's dot row, leaving this
	 * layout's own children in place.
	 */
	public void removeAllViews(){
		viewGroup.removeAllViews();
	}
	/**
	 * Rebuilds the top pager's dot row with size dots and only the first lit. For size 3 the row
	 * reads on, off, off. The array is returned so the caller can light the dot for the current
	 * page.
	 */
	public ImageView[] addViewGroup(int size) {
		removeAllViews();
		ImageView[] imgs = new ImageView[size];
		for (int i = 0; i < size; i++) {
			ImageView imgV = new ImageView(this.mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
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
	 * Page-change callbacks for the top image pager; gdViewPager's callbacks go through
	 * setOnPageChangeListener instead.
	 */
	public void setOnPagerChangListener(ViewPager.OnPageChangeListener onPagerChangeListener) {
		viewPager_home_top.setOnPageChangeListener(onPagerChangeListener);
	}
	public void pullToRefeish(PullToRefreshBase.OnRefreshListener2 listener){
		pullRefresh.setOnRefreshListener(listener);
		// Mode BOTH lets both pulling down and pulling up reach the listener's two callbacks.
		pullRefresh.setMode(PullToRefreshBase.Mode.BOTH);
	}
	public void setViewPagerCurrentItem(int what) {
		viewPager_home_top.setCurrentItem(what);
	}
	/**
	 * Builds viewGroup2's dots with the first lit. Nothing is returned, so later updates go
	 * through setTipsCurrentState by child index. With 0 the row is emptied and hidden.
	 */
	public void setViewGroupTips(int numbers){
		viewGroup2.removeAllViews();
		if (numbers == 0) {
			viewGroup2.setVisibility(View.GONE);
		}
		ImageView[] imgs = new ImageView[numbers];
		for (int i = 0; i < numbers; i++) {
			ImageView img = new ImageView(mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(params);
			img.setPadding(1, 10, 10, 0);
			imgs[i] = img;
			if (i == 0) {
				imgs[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_on));
			} else {
				imgs[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_off));
			}
			viewGroup2.addView(img);
		}
	}
	/**
	 * Lights the child at position and dims the rest; a position at or past the child count leaves
	 * every dot dimmed. The ImageView cast holds because setViewGroupTips fills viewGroup2 only
	 * with ImageViews.
	 */
	public void setTipsCurrentState(int position) {
		for (int i = 0; i < viewGroup2.getChildCount(); i++) {
			ImageView img = (ImageView) viewGroup2.getChildAt(i);
			if (i == position) {
				img.setImageDrawable(getResources().getDrawable(R.drawable.icon_on));
			} else {
				img.setImageDrawable(getResources().getDrawable(R.drawable.icon_off));
			}
		}
	}
	/**
	 * Same as setTipsCurrentState, for viewGroup3 as filled by setViewGroupTips3.
	 */
	public void setTipsCurrentState3(int position) {
		for (int i = 0; i < viewGroup3.getChildCount(); i++) {
			ImageView img = (ImageView) viewGroup3.getChildAt(i);
			if (i == position) {
				img.setImageDrawable(getResources().getDrawable(R.drawable.icon_on));
			} else {
				img.setImageDrawable(getResources().getDrawable(R.drawable.icon_off));
			}
		}
	}
	/**
	 * Counterpart of setViewGroupTips for viewGroup3.
	 */
	public void setViewGroupTips3(int numbers){
		viewGroup3.removeAllViews();
		if (numbers == 0) {
			viewGroup3.setVisibility(View.GONE);
		}
		ImageView[] imgs = new ImageView[numbers];
		for (int i = 0; i < numbers; i++) {
			ImageView img = new ImageView(mContext);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(params);
			img.setPadding(1, 10, 10, 0);
			imgs[i] = img;
			if (i == 0) {
				imgs[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_on));
			} else {
				imgs[i].setImageDrawable(getResources().getDrawable(R.drawable.icon_off));
			}
			viewGroup3.addView(img);
		}
	}
	/**
	 * Only gdViewPager gets this listener; the top pager is wired through setOnPagerChangListener.
	 */
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener){
		gdViewPager.setOnPageChangeListener(onPageChangeListener);
	}
}
