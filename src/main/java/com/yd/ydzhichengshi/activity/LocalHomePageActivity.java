/*
 * Builds a city home screen from several server replies: banner ads, four tabbed category grids, a
 * paged hot list and the weather. onCreate sends the requests, each with its own code, and
 * myHandleMessage switches on the same codes to parse the JSON text and build the pages. For each
 * grid, the adapter of the first page is kept in a field so the tab and arrow handlers can expand
 * that page to the full list or trim it back to 8 entries. A background thread moves the banner on
 * every 5 seconds through viewHandler. A touch listener on the scroll view asks for the next
 * hot-list page when the user lifts near the bottom, and returning from region selection clears
 * and refetches the region-dependent lists.
 */
package com.yd.ydzhichengshi.activity;

import static com.yd.ydzhichengshi.model.YidongApplication.App;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.umeng.socom.Log;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.WeatherActivity.WeatherChangeListener;
import com.yd.ydzhichengshi.adapter.CommonChild2Adapter;
import com.yd.ydzhichengshi.adapter.LocalBusinessAdapter;
import com.yd.ydzhichengshi.adapter.LocalServiceAdapter;
import com.yd.ydzhichengshi.adapter.LocalShopAdapter;
import com.yd.ydzhichengshi.adapter.LocalShopCatAdapter;
import com.yd.ydzhichengshi.adapter.MoldePagerAdapter;
import com.yd.ydzhichengshi.adapter.TheBazaarAdapter;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.NewsCatBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.beans.StoreGetBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.AsyncImageLoader;
import com.yd.ydzhichengshi.widget.MyViewPage;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.MyGridView;

@SuppressLint("CutPasteId")
public class LocalHomePageActivity extends BaseActivity implements OnClickListener, WeatherChangeListener {
	/**
	 * Fixed arguments of the banner request sent by getIndexImgsContent.
	 */
	private static final String EVENTID = "11199929";
	private static final String OFFSET = "5";
	private static final String OPTION = "AD";
	private static final String EVENTID_TWO = "74253212";
	private static final String OPTIONTWO = "PUSH";
	private ViewPager viewPager;
	/**
	 * Banner pages built by initViewPager. AdPageAdapter serves these views directly, so any
	 * change to this list must be followed by notifyDataSetChanged on that adapter.
	 */
	ArrayList<View> ad_PageViews = new ArrayList<View>();
	/**
	 * Parsed banner items, in the same order as ad_PageViews; initViewPager reads each page's
	 * title from here by index.
	 */
	ArrayList<NewsListBean> hDatas = new ArrayList<NewsListBean>();
	private ImageView[] pointImages;
	private TextView[] pointTxts;
	private TextView pointTxt;
	private LocalShopCatAdapter lscAdapter;
	private LocalShopAdapter mcAdapter;
	private GridView hotLv;
	private ArrayList<LifeBean> lifeBeanLists;
	/**
	 * Reused by the click handlers for whichever screen they start next.
	 */
	private Intent intent;
	private AdPageAdapter adPageAdapter;
	private ImageView pointView;
	private LinearLayout group;
	private boolean isContinue = true;
	/**
	 * Index of the banner page to show next. Only the rotation thread advances it, and each value
	 * is sent as the what of a viewHandler message.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	private Thread thread;
	private ImageView weatherImg;
	private TextView weatherTv;
	private LinearLayout weatherLl;
	private ImageView[] imgs;
	private ViewGroup imgViewGroup;
	private TextView areTv;
	private RelativeLayout areLL;
	RelativeLayout serch_ll;
	private static final int REQUEST_CODE = 0;
	private static final int RESULT_OK = -1;
	private TextView moreTv;
	/**
	 * Favorites parsed from the 0x42 reply. It stays null when no user is logged in or the list is
	 * empty, and setDate prefers it over scBean2 once it is set for a logged-in user.
	 */
	private ArrayList<ServiceBean> sBeans = null;
	private ServiceBean serBean;
	/**
	 * Hot-list page to request next. It starts at 1, grows by one per pull-up and is reset to 1
	 * after region selection.
	 */
	int pageIndex = 1;
	/** 各选项卡的下划线 **/
	View under_linde_bendi, under_linde_quanguo, under_linde_shanguqan, under_linde_fuwu;
	/**
	 * Grid pages of the business tab from the latest 0x52 reply.
	 */
	private ArrayList<GridView> mgds;
	private ArrayList<ServiceSortBean> ssBeans,serviceSortBeans;
	/**
	 * Last page selected in any tab pager, written by MyPagerChangLer.
	 */
	int Z = 0;
	private ViewPager bendiVp, quanguoVp, businessVp, fuwuVp;
	private LocalServiceAdapter LSAdapter;
	private TheBazaarAdapter TBAdapter;
	private LocalBusinessAdapter businessAdapter;
	/**
	 * Full item lists per tab, which the arrow handlers copy into the first page when expanding.
	 * They are only appended to, so a reply that arrives again adds its items a second time.
	 */
	private ArrayList<StoreGetBean> allStore = new ArrayList<StoreGetBean>();
	private ArrayList<NewsCatBean> allStore_fuwu = new ArrayList<NewsCatBean>();
	private ArrayList<ServiceSortBean> allStore_qg = new ArrayList<ServiceSortBean>();
	private ArrayList<ServiceBean> allStore_bendi = new ArrayList<ServiceBean>();
	private ViewGroup bd_imgViewGroup, qg_imgViewGroup, fw_imgViewGroup;
	/**
	 * Shared by all four arrows: an arrow shows flipped while this is set on it, and
	 * clearAnimation on that arrow undoes the flip.
	 */
	private RotateAnimation animation;
	private ImageView iv_dropdown, iv_dropdown_country, iv_dropdown_local,iv_dropdown_server;
	private boolean down_flag = false;
	private LinearLayout mENU0;
	/**
	 * Scroll position, viewport height and content height from the last ACTION_MOVE. The content
	 * height starts at Integer.MAX_VALUE so that a lift without a move never counts as reaching
	 * the bottom.
	 */
	int scrollY = 0;
	int height = 0;
	int scrollViewMeasuredHeight = 0x7fffffff;
	ScrollView Sv;
	RelativeLayout rl_bendi, rl_quanguo, rl_shangquan, rl_fuwu;
	private ArrayList<ServiceInfoBean> sInfoBeans;
	TextView text_quanguo, text_shangquan, text_bendi, text_fuwu;
	/**
	 * Click counter for the service arrow; odd counts expand and even counts collapse.
	 */
	int serviecTag = 0;
	/**
	 * Adapter of the first page of the local grid. It is null until a local or favorites reply has
	 * been turned into pages.
	 */
	CommonChild2Adapter lrAdapter;
	Display display;
	private RelativeLayout rl_shopcat, rl_vp_fw, rl_vp_qg, rl_vp_bd;
	
	LocalHomePageActivity mActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		showProgress();
		// Weather is fetched through mHandler, and this activity is registered so changes arrive
		// in weatherChange.
		WeatherActivity.getInstensts(mActivity);
		WeatherActivity.getHttpWeather(mHandler);
		WeatherActivity.getInstensts(mActivity).setOnWeatherChangListener(this);
		System.out.println("---------------------============ad_PageViews" + ad_PageViews.size());
		// Drops banner pages left in the list so initViewPager starts from an empty list.
		if (!ad_PageViews.isEmpty()) {
			ad_PageViews.removeAll(ad_PageViews);
		}
		// Sends the category, favorites/local, group, hot-list and national requests. Each reply
		// is parsed later in myHandleMessage by its request code, so the grids stay empty until
		// their replies come in.
		shenghuoCat();
		getLocalService();
		getGroupCat();
		getBusinessHot();
		getSeviceContent();
		closeProgress();
		// hotLv is assigned in initUI. The hot-list reply appends to mcAdapter.mDatas, so this
		// adapter must exist before that reply is handled.
		mcAdapter = new LocalShopAdapter(this);
		hotLv.setAdapter(mcAdapter);
		// The banner adapter is attached before the ad request, so initViewPager can notify it
		// when the pages arrive.
		adPageAdapter = new AdPageAdapter();
		viewPager = (ViewPager) findViewById(R.id.viewPager_home_top);
		viewPager.setAdapter(adPageAdapter);
		getIndexImgsContent();
		adPageAdapter.notifyDataSetChanged();
		display = getWindowManager().getDefaultDisplay();
		Window window = getWindow();
		window.getAttributes();
		// Pivots at the centre of each arrow. With zero duration and fill-after, the 180 degree
		// turn shows at once and stays.
		animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(0);// 设置动画持续时间
		animation.setFillAfter(true);
		// One Animation instance is set on all four arrows, so they share its state.
		iv_dropdown.setAnimation(animation);
		iv_dropdown_server.setAnimation(animation);
		iv_dropdown_country.setAnimation(animation);
		iv_dropdown_local.setAnimation(animation);
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void initUI() {
		// Looks up every view and registers this activity as the click handler. onCreate and the
		// reply handlers use the fields assigned here.
		iv_dropdown = (ImageView) findViewById(R.id.iv_dropdown);
		iv_dropdown.setOnClickListener(this);
		iv_dropdown_country = (ImageView) findViewById(R.id.iv_dropdown_country);
		iv_dropdown_country.setOnClickListener(this);
		iv_dropdown_server = (ImageView) findViewById(R.id.iv_dropdown_server);
		iv_dropdown_server.setOnClickListener(this);
		iv_dropdown_local = (ImageView) findViewById(R.id.iv_dropdown_local);
		iv_dropdown_local.setOnClickListener(this);
		Sv = (ScrollView) findViewById(R.id.pullRefresh);
		// This touch listener drives pull-up paging of the hot list.
		Sv.setOnTouchListener(new TouchListenerImpl());
		hotLv = (GridView) findViewById(R.id.hot_lv);
		moreTv = (TextView) findViewById(R.id.more_tv);
		moreTv.setOnClickListener(this);
		under_linde_bendi = findViewById(R.id.under_linde_bendi);
		under_linde_quanguo = findViewById(R.id.under_linde_quanguo);
		under_linde_shanguqan = findViewById(R.id.under_linde_shanguqan);
		under_linde_fuwu = findViewById(R.id.under_linde_fuwu);
		rl_shangquan = (RelativeLayout) findViewById(R.id.rl_shangquan);
		rl_shangquan.setOnClickListener(this);
		rl_bendi = (RelativeLayout) findViewById(R.id.rl_bendi);
		rl_bendi.setOnClickListener(this);
		rl_fuwu = (RelativeLayout) findViewById(R.id.rl_fuwu);
		rl_fuwu.setOnClickListener(this);
		rl_quanguo = (RelativeLayout) findViewById(R.id.rl_quanguo);
		rl_quanguo.setOnClickListener(this);
		text_quanguo = (TextView) findViewById(R.id.text_quanguo);
		text_bendi = (TextView) findViewById(R.id.text_bendi);
		text_shangquan = (TextView) findViewById(R.id.text_shangquan);
		text_fuwu = (TextView) findViewById(R.id.text_fuwu);
		businessVp = (ViewPager) findViewById(R.id.business_viewpager);
		bendiVp = (ViewPager) findViewById(R.id.bendi_viewpager);
		quanguoVp = (ViewPager) findViewById(R.id.quanguo_viewpager);
		fuwuVp = (ViewPager) findViewById(R.id.fuwu_viewpager);
		bd_imgViewGroup = (ViewGroup) findViewById(R.id.bd_imgViewGroup);
		qg_imgViewGroup = (ViewGroup) findViewById(R.id.qg_imgViewGroup);
		fw_imgViewGroup = (ViewGroup) findViewById(R.id.fw_imgViewGroup);
		imgViewGroup = (ViewGroup) findViewById(R.id.imgViewGroup);
		group = (LinearLayout) findViewById(R.id.viewGroup);
		rl_shopcat = (RelativeLayout) findViewById(R.id.rl_shopcat);
		rl_vp_fw = (RelativeLayout) findViewById(R.id.rl_vp_fw);
		rl_vp_qg = (RelativeLayout) findViewById(R.id.rl_vp_qg);
		rl_vp_bd = (RelativeLayout) findViewById(R.id.rl_vp_bd);

		weatherImg = (ImageView) findViewById(R.id.weather_img);
		weatherTv = (TextView) findViewById(R.id.weather_tv);
		weatherLl = (LinearLayout) findViewById(R.id.weather_ll);
		weatherLl.setOnClickListener(this);
		areLL = (RelativeLayout) findViewById(R.id.rl_are);
		areLL.setOnClickListener(this);
		areTv = (TextView) findViewById(R.id.area);
		// Shows the current region name; onActivityResult sets it again after a region change.
		areTv.setText(App.getDiquText());
		serch_ll = (RelativeLayout) findViewById(R.id.serch_ll);
		serch_ll.setOnClickListener(this);
		mENU0 = (LinearLayout) findViewById(R.id.menu0);
	}

	public void getBusinessHot() {
		// Requests one page of 10 hot items for the current region, answered under code 0x3b. The
		// touch listener repeats the same call with a larger pageIndex.
		HttpInterface.getLife(this, mHandler, 1, 0x0000003b,
				App.getUid(), ((CustomerNavigationBean) App.getShop().get(0)).getBid_N(),
				"", "", "", App.getRegion(), "", pageIndex, 10, "", "HOTLIST");
		Log.e("getBusinessHot()-->pageIndex=", pageIndex+"");
	}
	
	public void getGroupCat(){
		// Answered under 0x6b and turned into the service tab grid of 8 per page.
		HttpInterface.getGroupsCatList(this, mHandler, 1, 0x0000006b,
				((CustomerNavigationBean) App.getmLocal().get(1)).getBid_N());
	}

	public void shenghuoCat() {
		// Answered under 0x52 and turned into the business tab grid of 8 per page.
		HttpInterface.getShengHuoCat(this, mHandler, 1, 0x52,
				((CustomerNavigationBean) App.getShop().get(0)).getBid_N());
	}

	public void getLocalService() {
		// With a logged-in user the favorites are requested as well (0x42). The local list (0x1)
		// is requested either way, and setDate picks which of the two fills the local grid.
		if (App.getCurrentBean() != null) {
			HttpInterface.getMyShouCang(this, mHandler, 1, 0x00000042,
					App.getCurrentBean().getUid(),
					App.getCurrentBean().getUkey(), "", "LIST");
			HttpInterface.getLifeService(this, mHandler, 1, 0x1, "LIST", "",
					App.getRegion());
		} else {
			HttpInterface.getLifeService(this, mHandler, 1, 0x1, "LIST", "",
					App.getRegion());
		}
	}

	public void getSeviceContent() {
		// Same request as the local list in getLocalService, but under code 0x27. That handler
		// skips the first array entry and builds the national grid instead.
		HttpInterface.getLifeService(this, mHandler, 1, 0x27, "LIST", "",
				App.getRegion());
	}

	public void getIndexImgsContent() {
		// Answered under 0x1a; a non-empty reply replaces the banner pages.
		HttpInterface.getAD_Get(this, mHandler, 1, 0x0000001a, EVENTID, OFFSET,
				App.getRegion(), OPTION);
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.local_home_page_zct;
	}

	@Override
	public void onClick(View v) {
		// Tab clicks restyle the four tabs and show one pager container. Arrow clicks expand or
		// collapse the first page of that tab's grid. Each grid branch returns early while its
		// adapter is still null, which lasts until its reply has been parsed.
		switch (v.getId()) {
		case R.id.weather_ll:
			WeatherActivity.getInstensts(mActivity).showWeatherPopuWindow();
			break;
		case R.id.more_tv:// 全部分类
			intent = new Intent(mActivity, ShopDetailActivity.class);
			intent.putExtra("catname", "全部分类");
			intent.putExtra("sort_id", "");
			intent.putExtra("calss_id", "");
			intent.putExtra("TAG", "true");
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.rl_are:
			intent = new Intent(mActivity,SelectRegionActivity.class);
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.serch_ll:
			intent = new Intent(mActivity,SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_bendi:// 本地
			text_bendi.setTextColor(getResources().getColor(R.color.deepskyblue));
			text_quanguo.setTextColor(getResources().getColor(R.color.black));
			text_shangquan.setTextColor(getResources().getColor(R.color.black));
			text_fuwu.setTextColor(getResources().getColor(R.color.black));
			under_linde_bendi.setVisibility(View.VISIBLE);
			under_linde_quanguo.setVisibility(View.GONE);
			under_linde_shanguqan.setVisibility(View.GONE);
			under_linde_fuwu.setVisibility(View.GONE);
			rl_vp_fw.setVisibility(View.GONE);
			rl_vp_qg.setVisibility(View.GONE);
			rl_vp_bd.setVisibility(View.VISIBLE);
			rl_shopcat.setVisibility(View.GONE);
			// Selecting a tab always trims its first page back to 8 entries, so a grid expanded
			// earlier is collapsed again on return.
			if (lrAdapter == null) break;
			// Favorites feed the local grid when a user is logged in and they have arrived;
			// otherwise the local service list does.
			if (App.getCurrentBean() != null && sBeans != null) {
				UpMore_Local(sBeans,lrAdapter,lrAdapter.mDatas,(MyViewPage) bendiVp);
			}else {
				UpMore_Local(scBean2,lrAdapter,lrAdapter.mDatas,(MyViewPage) bendiVp);
			}
			break;
		case R.id.rl_quanguo:// 全国
			text_bendi.setTextColor(getResources().getColor(R.color.black));
			text_quanguo.setTextColor(getResources().getColor(R.color.deepskyblue));
			text_shangquan.setTextColor(getResources().getColor(R.color.black));
			text_fuwu.setTextColor(getResources().getColor(R.color.black));
			under_linde_bendi.setVisibility(View.GONE);
			under_linde_quanguo.setVisibility(View.VISIBLE);
			under_linde_shanguqan.setVisibility(View.GONE);
			under_linde_fuwu.setVisibility(View.GONE);
			rl_vp_fw.setVisibility(View.GONE);
			rl_vp_qg.setVisibility(View.VISIBLE);
			rl_vp_bd.setVisibility(View.GONE);
			rl_shopcat.setVisibility(View.GONE);
			if (LSAdapter == null) break;
			UpMOre_country(allStore_qg, LSAdapter, LSAdapter.mDatas,(MyViewPage)quanguoVp);
			break;
		case R.id.rl_shangquan:// 商圈
			text_shangquan.setTextColor(getResources().getColor(R.color.deepskyblue));
			under_linde_shanguqan.setVisibility(View.VISIBLE);
			text_bendi.setTextColor(getResources().getColor(R.color.black));
			text_quanguo.setTextColor(getResources().getColor(R.color.black));
			text_fuwu.setTextColor(getResources().getColor(R.color.black));
			under_linde_bendi.setVisibility(View.GONE);
			under_linde_quanguo.setVisibility(View.GONE);
			under_linde_fuwu.setVisibility(View.GONE);
			rl_vp_fw.setVisibility(View.GONE);
			rl_vp_qg.setVisibility(View.GONE);
			rl_vp_bd.setVisibility(View.GONE);
			rl_shopcat.setVisibility(View.VISIBLE);
			if (businessAdapter == null) break;
			UpMore(allStore,businessAdapter,businessAdapter.mDatas,(MyViewPage) businessVp);
			break;
		case R.id.rl_fuwu:// 服务
			text_fuwu.setTextColor(getResources().getColor(R.color.deepskyblue));
			under_linde_fuwu.setVisibility(View.VISIBLE);
			text_bendi.setTextColor(getResources().getColor(R.color.black));
			text_quanguo.setTextColor(getResources().getColor(R.color.black));
			text_shangquan.setTextColor(getResources().getColor(R.color.black));
			under_linde_bendi.setVisibility(View.GONE);
			under_linde_quanguo.setVisibility(View.GONE);
			under_linde_shanguqan.setVisibility(View.GONE);
			rl_vp_fw.setVisibility(View.VISIBLE);
			rl_vp_qg.setVisibility(View.GONE);
			rl_vp_bd.setVisibility(View.GONE);
			rl_shopcat.setVisibility(View.GONE);
			if (TBAdapter == null) break;
			UpMore_server(allStore_fuwu, TBAdapter, TBAdapter.mDatas,(MyViewPage) fuwuVp);
			break;
		case R.id.iv_dropdown:// 下拉箭头（商圈）
			if (businessAdapter == null) break;
			iv_dropdown.setAnimation(animation);
			loadeMore(allStore, businessAdapter, businessAdapter.mDatas,(MyViewPage) businessVp);
			break;
		case R.id.iv_dropdown_local:// 下拉箭头（本地）
			if (lrAdapter == null) break;
			if (App.getCurrentBean() != null && sBeans != null) {
				iv_dropdown_local.setAnimation(animation);
				loadeMore_Local(sBeans, lrAdapter, lrAdapter.mDatas,(MyViewPage) bendiVp);
			}else {
				loadeMore_Local(scBean2, lrAdapter, lrAdapter.mDatas,(MyViewPage) bendiVp);
			}
			break;
		case R.id.iv_dropdown_country:// 下拉箭头（国家）
			if (LSAdapter == null) break;
			iv_dropdown_country.setAnimation(animation);
			loadeMore_country(allStore_qg, LSAdapter, LSAdapter.mDatas,(MyViewPage)quanguoVp);
			break;
		case R.id.iv_dropdown_server:// 下拉箭头（服务）
			if (TBAdapter == null) break;
			// The parity of the click count picks the action: the first click (count 1) goes to
			// loadeMore_server, the second (count 2) collapses, and so on.
			serviecTag +=1;
			if (serviecTag%2==0) {
				UpMore_server(allStore_fuwu, TBAdapter, TBAdapter.mDatas,(MyViewPage) fuwuVp);
			}else {
			iv_dropdown_server.setAnimation(animation);
			loadeMore_server(allStore_fuwu, TBAdapter, TBAdapter.mDatas,(MyViewPage) fuwuVp);
			}
			break;
		}
	}

	
	/**
	 * Toggles the first business page between 8 entries and the full store list. It expands only
	 * when the list has at least 8 stores and the page holds exactly 8; any other size is trimmed
	 * back to 8. With 20 stores, page 0 starts with items 0-7, so the first tap shows all 20 and
	 * the next tap keeps items 0-7.
	 */
	private void loadeMore(ArrayList<StoreGetBean> AllStore,BaseAdapter adapter,ArrayList<StoreGetBean> mDatas,MyViewPage mPage) {
		// 商圈数据
		mPage.setCurrentItem(0, false);
		// Both the size check and the expansion read the field allStore, not the AllStore
		// argument.
		if (allStore.size() >= 8) {
			int itemSize = mDatas.size();
			if (itemSize == 8) {
				mDatas.clear();
				mDatas.addAll(allStore);
				adapter.notifyDataSetChanged();
				// setScanScroll(false) and hidden dots go with the expanded state; the collapse
				// branch sets both back.
				mPage.setScanScroll(false);
				imgViewGroup.setVisibility(View.GONE);
				iv_dropdown.clearAnimation();
			} else {
				// Removing index 8 again and again drops everything after the eighth entry; 20
				// entries become 8 after 12 removals.
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();
				mPage.setScanScroll(true);
				imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown.setAnimation(animation);
			}
		}
	}

	/**
	 * Unconditional collapse used when the business tab is selected. It trims to 8 entries and
	 * restores paging, dots and the flipped arrow.
	 */
	private void UpMore(ArrayList<StoreGetBean> AllStore,BaseAdapter adapter,ArrayList<StoreGetBean> mDatas,MyViewPage mPage) {
		// 商圈数据
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();
				mPage.setScanScroll(true);
				imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown.setAnimation(animation);
	}
	
	
	
	/**
	 * Same toggle for the national grid, but the expanded list is capped at 20 entries from
	 * serviceSortBeans. The collapsed page 0 holds 7 items plus the empty trailing cell, which is
	 * 8 entries. With 15 national items, the first tap shows items 0-14 and the next tap keeps
	 * items 0-7.
	 */
	private void loadeMore_country(ArrayList<ServiceSortBean> AllStore_qg,BaseAdapter adapter,ArrayList<ServiceSortBean> mDatas,MyViewPage mPage) {
		// 全国
		mPage.setCurrentItem(0, false);
		// serviceSortBeans is set by the 0x27 reply before LSAdapter exists, so the adapter check
		// in onClick keeps this from running while it is null.
		if (serviceSortBeans.size() >= 8) {
			int itemSize = mDatas.size();
			if (itemSize == 8) {
				mDatas.clear();
				mDatas.addAll(serviceSortBeans.subList(0, Math.min(20, serviceSortBeans.size())));
				adapter.notifyDataSetChanged();
				mPage.setScanScroll(false);
				qg_imgViewGroup.setVisibility(View.GONE);
				iv_dropdown_country.clearAnimation();
			} else {
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();

				mPage.setScanScroll(true);
				qg_imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown_country.setAnimation(animation);
			}
		}
	}
	/**
	 * Collapse used when the national tab is selected.
	 */
	private void UpMOre_country(ArrayList<ServiceSortBean> AllStore_qg,BaseAdapter adapter,ArrayList<ServiceSortBean> mDatas,MyViewPage mPage) {
		// 全国
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();

				mPage.setScanScroll(true);
				qg_imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown_country.setAnimation(animation);
	}

	/**
	 * Expands the first local page to at most 20 entries of the given list, or trims it back to 8.
	 * The collapsed page 0 holds 7 items plus the empty cell, so a list of 25 expands to items
	 * 0-19.
	 */
	private void loadeMore_Local(ArrayList<ServiceBean> AllStore_bendi,BaseAdapter adapter,ArrayList<ServiceBean> mDatas,MyViewPage mPage) {
		mPage.setCurrentItem(0, false);
		if (AllStore_bendi.size() >= 8) {
			int itemSize = mDatas.size();
			if (itemSize == 8) {
				mDatas.clear();
				// The loop walks the whole list but adds only indices 0-19.
				for (int i = 0; i < AllStore_bendi.size(); i++) {
					if (i<20) {
						mDatas.add(AllStore_bendi.get(i));
					}
				}
				adapter.notifyDataSetChanged();
				mPage.setScanScroll(false);
				bd_imgViewGroup.setVisibility(View.GONE);
				iv_dropdown_local.clearAnimation();
				
			} else {
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();
				mPage.setScanScroll(true);
				bd_imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown_local.setAnimation(animation);
			}
			
		}else {
		// With fewer than 8 items there is a single page, so instead of resizing it this flips the
		// adapter's flag together with the arrow image and the dot row, then redraws the adapter.
		if (!lrAdapter.getFlag()) {
			iv_dropdown_local.setImageResource(R.drawable.moreandmore_down);
			bd_imgViewGroup.setVisibility(View.GONE);
			lrAdapter.setFlag(true);
		} else {
			iv_dropdown_local.setImageResource(R.drawable.moreandmore);
			bd_imgViewGroup.setVisibility(View.VISIBLE);
			lrAdapter.setFlag(false);
		}
		
		lrAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Collapse used when the local tab is selected.
	 */
	private void UpMore_Local(ArrayList<ServiceBean> AllStore_bendi,BaseAdapter adapter,ArrayList<ServiceBean> mDatas,MyViewPage mPage) {
			while (mDatas.size() > 8) {
				mDatas.remove(8);
			}
			adapter.notifyDataSetChanged();
			mPage.setScanScroll(true);
			bd_imgViewGroup.setVisibility(View.VISIBLE);
			iv_dropdown_local.setAnimation(animation);
	}
	
	/**
	 * Expands the first service page to the whole allStore_fuwu field when the page holds exactly
	 * 8 entries, and otherwise trims it to 8. Service pages have no trailing empty cell, so with
	 * 12 groups page 0 starts with 8 entries and the first expand shows all 12.
	 */
	private void loadeMore_server(ArrayList<NewsCatBean> AllStore_fuwu,BaseAdapter adapter,ArrayList<NewsCatBean> mDatas,MyViewPage mPage) {
		//服务
		mPage.setCurrentItem(0, false);
		if (allStore_fuwu.size() >= 8) {
			int itemSize = mDatas.size();
			if (itemSize == 8) {
				mDatas.clear();
				mDatas.addAll(allStore_fuwu);
				adapter.notifyDataSetChanged();
				mPage.setScanScroll(false);
				fw_imgViewGroup.setVisibility(View.GONE);
				iv_dropdown_server.clearAnimation();
			} else {
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();

				mPage.setScanScroll(true);
				fw_imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown_server.setAnimation(animation);
			}
		}
	}
	/**
	 * Collapse used when the service tab is selected and on even arrow clicks.
	 */
	private void UpMore_server(ArrayList<NewsCatBean> AllStore_fuwu,BaseAdapter adapter,ArrayList<NewsCatBean> mDatas,MyViewPage mPage) {
		//服务
				while (mDatas.size() > 8) {
					mDatas.remove(8);
				}
				adapter.notifyDataSetChanged();

				mPage.setScanScroll(true);
				fw_imgViewGroup.setVisibility(View.VISIBLE);
				iv_dropdown_server.setAnimation(animation);
	}
	


	@Override
	public void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle data = msg.getData();
		String content = data.getString("msg");

		// Every reply carries its text under the key msg. A missing or empty text only closes the
		// progress indicator.
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 0x1://本地数据
				closeProgress();
				try {
					// Only the first array element is read. Its service array holds groups, and
					// each group's list array is parsed into ServiceBean entries.
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						ArrayList<ServiceInfoBean> sIfnfo = new ArrayList<ServiceInfoBean>();
						// scBean2 is rebuilt on each reply, while allStore_bendi keeps growing.
						scBean2 = new ArrayList<ServiceBean>();
						JSONObject jsonObject = array.getJSONObject(0);
						JSONArray jsonArray = jsonObject.getJSONArray("service");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							ServiceInfoBean obj = (ServiceInfoBean) new JsonObjectParse(json.toString(),ServiceInfoBean.class).getObj();
							if (json.has("list")) {
								JSONArray jsonArray2 = json.getJSONArray("list");
								if (jsonArray2.length() > 0) {
									for (int j = 0; j < jsonArray2.length(); j++) {
										JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
										ServiceBean jsonparsess = (ServiceBean) new JsonObjectParse(jsonObject2.toString(),ServiceBean.class).getObj();
										scBean2.add(jsonparsess);
										allStore_bendi.add(jsonparsess);
									}
									// setDate runs once per group with a non-empty list,
									// rebuilding the local pages from the items collected so far;
									// the last call leaves the complete grid.
									setDate();
								}
					        }
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0x0000001a://广告图片
				closeProgress();
				try {
					JSONArray array_index = new JSONArray(content);
					if (array_index.length() > 0) {
						// Old pages, titles and dots are cleared only when the reply has at least
						// one ad, so an empty reply keeps the current banner.
						hDatas.clear();
						ad_PageViews.clear();
						group.removeAllViews();
						for (int i = 0; i < array_index.length(); i++) {
							JSONObject obj = array_index.getJSONObject(i);
							NewsListBean indexhot = (NewsListBean) (new JsonObjectParse(obj.toString(),NewsListBean.class)).getObj();
							hDatas.add(indexhot);
						}
						initViewPager(hDatas);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 0x00000042://我的收藏
				try {
					// Favorites arrive as an object whose LIST array holds ServiceBean entries; an
					// empty array leaves sBeans unchanged.
					JSONObject json = new JSONObject(content);
					JSONArray arraysss = json.getJSONArray("LIST");
					if (arraysss.length() > 0) {
						sBeans = new ArrayList<ServiceBean>();
						for (int i = 0; i < arraysss.length(); i++) {
							JSONObject jsonObject = arraysss.getJSONObject(i);
							serBean = (ServiceBean) new JsonObjectParse(jsonObject.toString(),ServiceBean.class).getObj();
							sBeans.add(serBean);
						}
						setDate();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case 0x27:// 全国数据
				closeProgress();
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						serviceSortBeans = new ArrayList<ServiceSortBean>();
						for (int i = 0; i < array.length(); i++) {
			                // The first array entry is skipped, so a reply of 5 entries gives 4
			                // national categories.
			                if (i!=0) {
								JSONObject jsonObject = array.getJSONObject(i);
								ServiceSortBean sSbBean = (ServiceSortBean) new JsonObjectParse(jsonObject.toString(),ServiceSortBean.class).getObj();
								serviceSortBeans.add(sSbBean);
								allStore_qg.add(sSbBean);
							}
						}
						setGridViewAdapter(serviceSortBeans);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0x0000003b://热门列表
					try {
						// Each page's items are appended to what the adapter already holds, so
						// successive pages build up until onActivityResult clears the list.
						lifeBeanLists = new ArrayList<LifeBean>();
						JSONArray array = new JSONArray(content);
						for(int i =0;i<array.length();i++){
							JSONObject json = (JSONObject) array.get(i);
							LifeBean lfBean = (LifeBean) new JsonObjectParse(json.toString(), LifeBean.class).getObj();
								lifeBeanLists.add(lfBean);
						}
						if (lifeBeanLists.size() > 0 || "[]".equals(array)) {
							mcAdapter.mDatas.addAll(lifeBeanLists);
							mcAdapter.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
			case 0x52:
				try {
					JSONArray storeArray = new JSONArray(content);
					if (storeArray.length() > 0) {
						// The page count is the ceiling of length/8. For 17 stores, 17 % 8 = 1
						// gives 3 pages holding items 0-7, 8-15 and 16.
						int mLength = storeArray.length();
						int pagers = 0;
						if (mLength % 8 == 0 && mLength > 0) {
							pagers = (mLength / 8);
						} else if (mLength % 8 != 0 && mLength > 0) {
							pagers = ((mLength / 8) + 1);
						}
						mgds = new ArrayList<GridView>();
						for (int x = 0; x < pagers; x++) {
							MyGridView gid = new MyGridView(mActivity);
							gid.setNumColumns(4);
							// Each page gets its own adapter with its page index. This local
							// variable hides the field until page 0's adapter is stored below.
							LocalBusinessAdapter businessAdapter = new LocalBusinessAdapter(mActivity,x);
							for (int i = x * 8; i < (x + 1) * 8; i++) {
								if (i < mLength) {
									JSONObject json = (JSONObject) storeArray.get(i);
									StoreGetBean bean = (StoreGetBean) new JsonObjectParse(json.toString(),StoreGetBean.class).getObj();
									businessAdapter.mDatas.add(bean);
									allStore.add(bean);
								}
							}
							// Only the last page gets the extra empty StoreGetBean, and it is
							// given pagers-1 through setPagerIndex.
							if (x == pagers - 1) {
								businessAdapter.setPagerIndex(pagers-1);
								businessAdapter.mDatas.add(new StoreGetBean());
							}
							businessAdapter.notifyDataSetChanged();
							gid.setAdapter(businessAdapter);
							mgds.add(gid);
							// The field keeps the first page's adapter, which is the one the tab
							// and arrow handlers resize.
							if (x == 0 && businessAdapter != null) {
								this.businessAdapter = businessAdapter;
							}
						}

						MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(
								mgds);
						businessVp.setAdapter(molde2PagerAdapter);
						// One dot per page in imgViewGroup, kept in step by MyPagerChangLer.
						setTips(pagers, imgViewGroup);
						businessVp.setOnPageChangeListener(new MyPagerChangLer(
								imgViewGroup));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0x0000006b: // 大众服务
				try {
					JSONArray array = new JSONArray(content);
					ArrayList<NewsCatBean> sBeans = new ArrayList<NewsCatBean>();
					if (array.length() > 0) {
						// Same 8-per-page split as the business grid, but without a trailing empty
						// cell.
						int mLength = array.length();
						int pagers = 0;
						if (mLength % 8 == 0 && mLength > 0) {
							pagers = (mLength / 8);
						} else if (mLength % 8 != 0 && mLength > 0) {
							pagers = ((mLength / 8) + 1);
						}
						ArrayList<GridView> mgds = new ArrayList<GridView>();
						for (int x = 0; x < pagers; x++) {
							MyGridView gid = new MyGridView(mActivity);
							gid.setNumColumns(4);
							TheBazaarAdapter TBAdapter = new TheBazaarAdapter(mActivity);
							for (int i = x * 8; i < (x + 1) * 8; i++) {
								if (i < mLength) {
									JSONObject json = (JSONObject) array.get(i);
									NewsCatBean bean = (NewsCatBean) new JsonObjectParse(
											json.toString(), NewsCatBean.class).getObj();
									TBAdapter.mDatas.add(bean);
									allStore_fuwu.add(bean);
								}
							}
							TBAdapter.notifyDataSetChanged();
							gid.setAdapter(TBAdapter);
							mgds.add(gid);
							// Page 0's adapter becomes the field used by the service tab handlers.
							if (x == 0 && TBAdapter != null) {
								this.TBAdapter = TBAdapter;
							}
						}
						MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(mgds);
						fuwuVp.setAdapter(molde2PagerAdapter);
						setTips(pagers, fw_imgViewGroup);
						fuwuVp.setOnPageChangeListener(new MyPagerChangLer(fw_imgViewGroup));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 0x51:// 天气
				// The weather text is handed to WeatherActivity, which was given this activity as
				// its change listener in onCreate.
				WeatherActivity.getInstensts(mActivity).getWeatherContent(content);
				break;
			}
		} else {
			closeProgress();
		}
	}

	public void setDate() {//本地
		// Favorites win when a user is logged in and they have been parsed; otherwise the local
		// list from the 0x1 reply is used. Both replies call this method, so once both are in, the
		// result does not depend on their order.
		if (App.getCurrentBean() != null && sBeans != null) {
			setGridViewAdapter1(sBeans);
		}else {
			setGridViewAdapter1(scBean2);
		}
	}
	/**
	 * Local services from the latest 0x1 reply; null until that reply is parsed.
	 */
	private ArrayList<ServiceBean> scBean2;

	/**
	 * Builds the local grid pages. The page count is computed at 7 per page and capped at 3, and
	 * each page is filled with 7 real items plus one empty ServiceBean as a trailing cell.
	 * For example, 20 items gives 3 pages: items 0-6, 7-13 and 14-19, each followed by the extra
	 * cell.
	 */
	private void setGridViewAdapter1(ArrayList<ServiceBean> beans) {
		int mLength = beans.size();
		int pagers = 0;
		if (mLength % 7 == 0 && mLength > 0) {
			pagers = (mLength / 7);
		} else if (mLength % 7 != 0 && mLength > 0) {
			pagers = ((mLength / 7) + 1);
		}
		if (pagers>3) {
			pagers = 3;
		}
		ArrayList<GridView> mgds = new ArrayList<GridView>();
		for (int x = 0; x < pagers; x++) {
			MyGridView gid = new MyGridView(mActivity);
			gid.setNumColumns(4);
			// A new adapter per page; only page 0's adapter is kept in the lrAdapter field.
			CommonChild2Adapter lrAdapter = new CommonChild2Adapter(mActivity,mHandler);
			for (int k = x * 7; k < (x + 1) * 7; k++) {
				if (k < mLength) {
					lrAdapter.mDatas.add(beans.get(k));
				}
			}
			lrAdapter.mDatas.add(new ServiceBean());
			lrAdapter.notifyDataSetChanged();
			gid.setAdapter(lrAdapter);
			mgds.add(gid);
			if (x == 0 && lrAdapter != null) {
				this.lrAdapter = lrAdapter;
			}
		}
		MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(mgds);
		// Setting a new pager adapter replaces the previous pages, so repeated calls from the 0x1
		// handler do not stack pages.
		bendiVp.setAdapter(molde2PagerAdapter);
		setTips(pagers, bd_imgViewGroup);
		bendiVp.setOnPageChangeListener(new MyPagerChangLer(bd_imgViewGroup));
	}

	/**
	 * The national grid uses the same layout as setGridViewAdapter1: 7-per-page count capped at 3
	 * pages, 7 real items per page plus an empty ServiceSortBean cell.
	 */
	private void setGridViewAdapter(ArrayList<ServiceSortBean> beans) {
		// 全国
		int mLength = beans.size();
		int pagers = 0;
		if (mLength % 7 == 0 && mLength > 0) {
			pagers = (mLength / 7);
		} else if (mLength % 7 != 0 && mLength > 0) {
			pagers = ((mLength / 7) + 1);
		}
		if (pagers>3) {
			pagers = 3;
		}
		ArrayList<GridView> mgds = new ArrayList<GridView>();
		for (int x = 0; x < pagers; x++) {
			MyGridView gid = new MyGridView(mActivity);
			gid.setNumColumns(4);
			LocalServiceAdapter LSAdapter = new LocalServiceAdapter(mActivity,x);
			for (int b = x * 7; b < (x + 1) * 7; b++) {
				if (b < mLength) {
					LSAdapter.mDatas.add(beans.get(b));
				}
			}
			LSAdapter.mDatas.add(new ServiceSortBean());
			LSAdapter.notifyDataSetChanged();
			gid.setAdapter(LSAdapter);
			mgds.add(gid);
			// Page 0's adapter becomes LSAdapter, which onClick checks before any national toggle.
			if (x == 0 && LSAdapter != null) {
				this.LSAdapter = LSAdapter;
			}
		}
		MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(mgds);
		quanguoVp.setAdapter(molde2PagerAdapter);
		setTips(pagers, qg_imgViewGroup);
		quanguoVp.setOnPageChangeListener(new MyPagerChangLer(qg_imgViewGroup));
	}

	/**
	 * Rebuilds the dot row in the given group, with the first dot lit. With zero pages the group
	 * is hidden, and the imgs field ends up holding the dots of the latest call.
	 */
	private void setTips(int numbers, ViewGroup tips) {
		tips.removeAllViews();
		if (numbers == 0) {
			tips.setVisibility(View.GONE);
		}
		imgs = new ImageView[numbers];
		for (int i = 0; i < numbers; i++) {
			ImageView img = new ImageView(mActivity);
			LayoutParams layoutParams2 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			img.setLayoutParams(layoutParams2);
			img.setPadding(1, 10, 10, 0);
			imgs[i] = img;
			if (i == 0) {
				imgs[i].setImageDrawable(getResources().getDrawable(
						R.drawable.icon_on));
			} else {
				imgs[i].setImageDrawable(getResources().getDrawable(
						R.drawable.icon_off));
			}
			tips.addView(img);
		}
	}

	/**
	 * Appends one banner image view per item to ad_PageViews, a matching dot to group and a
	 * caption per page. It then wires the page listener and starts the rotation thread once. The
	 * 0x1a handler clears ad_PageViews and group first; without that, new pages would be added
	 * after the old ones.
	 */
	private void initViewPager(ArrayList<NewsListBean> hotindex) {
		ArrayList<NewsListBean> hotNewsListDatas = hotindex;
		for (int i = 0; i < hotNewsListDatas.size(); i++) {
			ImageView appPage = new ImageView(this);
			appPage.setScaleType(ScaleType.FIT_XY);
			final NewsListBean hotBean = hotindex.get(i);
			// An image loads only for a non-empty URL; otherwise the view stays blank.
			if (hotBean.getImgurl() != null && hotBean.getImgurl().length() > 0) {
				AsyncImageLoader.ShowView(hotBean.getImgurl(),appPage);
			}
			
			appPage.setOnClickListener(new OnClickListener() {
				private Intent intent;

				@Override
				public void onClick(View v) {
					// A non-empty source URL opens the web view; otherwise the item opens as a
					// news article by its id.
					if (hotBean.getFromurl().length() > 0) {
						intent = new Intent(LocalHomePageActivity.this,
								MyWebViewActivity.class);
						intent.putExtra("ZXing_Result", hotBean.getFromurl());
						intent.putExtra("titlename", hotBean.getTitle());
						intent.putExtra("img",hotBean.getImgurl());
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					} else {
						Intent intent1= new Intent(LocalHomePageActivity.this,NewsDetailActivity.class);
						intent1.putExtra("title", hotBean.getTitle());
						intent1.putExtra("id", hotBean.getId_N());
						intent1.putExtra("data", App.getNews());// 传递分类的所有集合
						intent1.putExtra("summary", hotBean.getSummary());// 摘要
						startActivity(intent1);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					}
				}
			});
			ad_PageViews.add(appPage);
		}
		// Dots are sized from ad_PageViews, so they match the page count even though they are
		// built in a separate loop.
		pointImages = new ImageView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointView = new ImageView(LocalHomePageActivity.this);
			LayoutParams layoutParams2 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pointView.setLayoutParams(layoutParams2);
			pointView.setPadding(1, 10, 10, 0);
			pointImages[i] = pointView;
			if (i == 0) {
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.icon_on));
			} else {
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.icon_off));
			}
			group.addView(pointImages[i]);
		}
		pointTxts = new TextView[ad_PageViews.size()];
		for (int i = 0; i < ad_PageViews.size(); i++) {
			pointTxt = new TextView(LocalHomePageActivity.this);
			LayoutParams layoutParams2 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			pointTxt.setLayoutParams(layoutParams2);
			pointView.setPadding(1, 10, 10, 0);
			pointTxt.setTextSize(16);
			pointTxt.setTextColor(Color.WHITE);
			pointTxts[i] = pointTxt;
			// Titles longer than 14 characters are cut to their first 13. A 20-character title
			// shows 13 characters, while a title of exactly 14 is kept whole.
			if (i == 0) {
				if (hDatas.get(0).getTitle().length() > 14) {
					String scrollTextContent = hDatas.get(0).getTitle().substring(0, 13);
					pointTxts[0].setText(scrollTextContent);
				} else {
					pointTxts[0].setText(hDatas.get(0).getTitle());
				}
			} else {
				if (hDatas.get(i).getTitle().length() > 14) {
					String scrollTextContent = hDatas.get(i).getTitle().substring(0, 13);
					pointTxts[i].setText(scrollTextContent);
				}else {
					pointTxts[i].setText(hDatas.get(i).getTitle());
				}
			}
		}
		adPageAdapter.notifyDataSetChanged();
		// Wired after all captions are set, so the first caption can be captured before any page
		// change overwrites it.
		viewPager
				.setOnPageChangeListener(new GuidePageChangeListener(pointTxts,
						pointImages,pointTxts[0].getText()));
		// The thread is started only once, and a later ad reply reuses it. Each step reads what,
		// pointImages and ad_PageViews afresh, so it follows the new page count.
		if (threadIndexImgs == null) {
			threadIndexImgs = new Thread(new Runnable() {
				@Override
				public void run() {
					// This loop runs until the thread is interrupted. While isContinue is true, it
					// posts the current page index to the UI handler and then sleeps 5 s inside whatOption().
					while (!Thread.currentThread().isInterrupted()) {
						if (isContinue) {
							viewHandler.sendEmptyMessage(what.get());
							whatOption();
						}
					}
				}
			});
			threadIndexImgs.start();
		}
	}

	/**
	 * Non-null once banner rotation has started; onDestroy interrupts it.
	 */
	private Thread threadIndexImgs;

	@Override
	protected void onDestroy() {
		// Interrupting ends the rotation loop, even while it sleeps. Removing queued messages
		// stops a late setCurrentItem on the destroyed pager.
		if (threadIndexImgs != null) {
			threadIndexImgs.interrupt();
		}
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Advances the banner index and wraps it, then sleeps 5 s on the rotation thread. With 3 pages
	 * the index runs 0, 1, 2; then 3 is past the last index 2, and subtracting 3 gives 0.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > pointImages.length - 1) {
			what.getAndAdd(-ad_PageViews.size());
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			// Restoring the interrupt flag lets the loop in the rotation thread see it and stop.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Created with the activity on the main thread, so a page change sent from the rotation thread
	 * runs where views may be touched.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	public void weatherChange(String text, int id) {
		// Receives a caption and an image resource id from WeatherActivity.
		weatherImg.setBackgroundResource(id);
		weatherTv.setText(text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return from region selection clears the hot and local lists before refetching, so the
		// appended hot pages start over from the first page.
		if (requestCode == REQUEST_CODE) {
				// resultCode is not checked, so any return from region selection, including a
				// cancelled pick, triggers the refetch.
				mcAdapter.mDatas.clear();
				if (lrAdapter != null) {
					lrAdapter.mDatas.clear();
				}
				pageIndex = 1;
				getLocalService();
				getIndexImgsContent();
				getBusinessHot();
		}
		// These two lines run for every request code and result: the region label is reread and
		// mENU0 is clicked programmatically.
		areTv.setText(App.getDiquText());
		mENU0.performClick();
	}

	/**
	 * Serves the prebuilt views in ad_PageViews. Each view is its own key, which is why
	 * isViewFromObject compares by identity.
	 */
	class AdPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			if (ad_PageViews != null) {
				return ad_PageViews.size();
			}
			return 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		/**
		 * The inherited result keeps existing pages in place on notifyDataSetChanged, so only
		 * newly counted pages are instantiated.
		 */
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/**
		 * Removes a page that scrolled out of range; instantiateItem adds the same view back when
		 * it is needed again.
		 */
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((View) arg2);
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(ad_PageViews.get(arg1));
			return ad_PageViews.get(arg1);
		}
	}

	/**
	 * Updates the banner caption and dots on page change. ss holds page 0's caption, because
	 * pointTxts[0] doubles as the visible caption and is overwritten for other pages.
	 */
	public class GuidePageChangeListener implements OnPageChangeListener {
		TextView[] pointTxts;
		ImageView[] pointImages;
		CharSequence ss;
		private int pageNum;

		public GuidePageChangeListener(TextView[] pointTxts,ImageView[] pointImages,CharSequence ss) {
			this.pointTxts = pointTxts;
			this.pointImages = pointImages;
			this.ss = ss;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			pageNum = arg0;
			if (arg0 == 0) {
				pointTxts[0].setText(ss);
			}else {
			pointTxts[0].setText(pointTxts[arg0].getText());
			}
			// Each pass lights the selected dot and dims the others, so only the selected one ends
			// up lit.
			for (int i = 0; i < pointImages.length; i++) {
				pointImages[arg0].setImageDrawable(getResources().getDrawable(
						R.drawable.icon_on));
				if (arg0 != i) {
					pointImages[i].setImageDrawable(getResources().getDrawable(
							R.drawable.icon_off));
				}
			}
		}
	}
	
	/**
	 * Lights the dot matching the selected page in one tab's dot group and records that page in Z.
	 * Children are cast to ImageView, so the group must hold only the dots added by setTips.
	 */
	class MyPagerChangLer implements OnPageChangeListener {
		private ViewGroup viewGroup;

		public MyPagerChangLer(ViewGroup viewGroup) {
			super();
			this.viewGroup = viewGroup;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int y = 0; y < viewGroup.getChildCount(); y++) {
				ImageView img = (ImageView) viewGroup.getChildAt(y);
				if (y == (position)) {
					Z = position;
					img.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_on));
				} else {
					img.setImageDrawable(getResources().getDrawable(
							R.drawable.icon_off));
				}
			}
		}
	}

	/**
	 * 滑动到底部时加载下一页热门数据的TouchListener
	 * 
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:// 重置滑动数据
				scrollY = 0;
				height = 0;
				scrollViewMeasuredHeight = 0x7fffffff;
				break;
			case MotionEvent.ACTION_UP:// 处理上拉加载
				System.out.println("scrollViewMeasuredHeight=" + (scrollViewMeasuredHeight - 30));
				System.out.println("(scrollY+height)=" + (scrollY + height));
				// Loads when the bottom of the view is within 30 px of the content end. For
				// example, content 2000, view 800 and scroll 1180 give 1980 ≥ 1970. A tap without
				// a move keeps the MAX_VALUE sentinel, so it never loads.
				if ((scrollY + height) >= scrollViewMeasuredHeight - 30) {
					showProgress();
					// pageIndex is advanced before the request, and the reply under 0x3b appends
					// that page to the hot list.
					pageIndex += 1;
					int page = pageIndex;
					Log.e("pageIndex=", page+"");
					System.out.println(page);
					HttpInterface.getLife(LocalHomePageActivity.this, 
							mHandler, 1, 0x0000003b,
							App.getUid(), ((CustomerNavigationBean) App.getShop().get(0)).getBid_N(),
							"", "", "", App.getRegion(), "", pageIndex, 10, "", "HOTLIST");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				scrollY = view.getScrollY();
				height = view.getHeight();
				// Measures the scroll view's first child, which is the full content height.
				scrollViewMeasuredHeight = Sv.getChildAt(0).getMeasuredHeight();
				Log.e("pageIndexHeight=",scrollViewMeasuredHeight +"");
				if (scrollY == 0)
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
				break;
			default:
				break;
			}
			// Returning false leaves the event to the ScrollView, so scrolling works as usual.
			return false;
		}
	}

	/**
	 * Time of the last back press that showed the toast. Starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches super, so the default handling does not finish the activity; exit()
		// decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void exit() {
		// A second press within 2000 ms calls App.finishActivity and ends the process with
		// System.exit. A later press only shows the toast again and restarts the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			App.finishActivity();
			System.exit(0);
		}
	}
}
