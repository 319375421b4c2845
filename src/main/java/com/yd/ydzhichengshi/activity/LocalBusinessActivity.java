/*
 * Shows a local-business screen with a rotating ad list, a paged grid of store categories, a
 * horizontal category strip and a shop list for the chosen category. getContent sends requests
 * through HttpInterface, and each reply comes back to myHandleMessage under the number passed with
 * its request (for example 82, 56 and 40). That method parses the JSON string from the bundle's
 * "msg" key and fills the matching adapter; reply 56 also selects the first category and calls
 * getShops, whose reply 40 appends shops. A Timer scrolls the ad list every three seconds, a
 * background thread posts banner page numbers to viewHandler, and onDestroy stops both. The back
 * key goes through exit, which needs a second press within two seconds.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.LocalBusinessAdAdapter;
import com.yd.ydzhichengshi.adapter.LocalBusinessAdapter;
import com.yd.ydzhichengshi.adapter.LocalShopAdapter;
import com.yd.ydzhichengshi.adapter.LocalShopCatAdapter;
import com.yd.ydzhichengshi.adapter.MoldePagerAdapter;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.LifeCatBean;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.beans.StoreGetBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.MyGridView;

public class LocalBusinessActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request code for the region picker; onActivityResult reloads content only when the returned
	 * code matches it.
	 */
	private static final int REQUEST_CODE = 0;
	private TextView mBack;
	private TextView moreTv;
	private ImageView mImg;
	private Intent intent;
	private LocalShopAdapter mcAdapter;
	private LocalBusinessAdAdapter adAdapter;
	private TextView areTv;
	Display display;
	private LinearLayout areLL;
	private ViewPager businessVp;
	private ViewGroup imgViewGroup;
	private ListView adLv;
	private GridView hotLv;
	private String uid;
	private PopupWindow popuphyWindow;
	private View pophyView;
	private ImageView mSettled;
	private LocalBusinessActivity mActivity;
	private LocalShopCatAdapter lscAdapter;
	private HorizontalListView mScrollListView;
	private PullToRefreshScrollView pullRefresh;
	private boolean isPullRefresh;
	/**
	 * Rebuilt from scratch on every shop reply (case 40) before being appended to the shop
	 * adapter.
	 */
	private ArrayList<LifeBean> lifeBeanLists;
	private ArrayList<NewsListBean> newLists;
	/**
	 * Number of ad items from the latest ad reply (case 5); the ad Timer wraps its scroll index at
	 * this bound.
	 */
	private int Length;
	/**
	 * Dot indicators for the category pager, recreated by setTips each time the category grid is
	 * rebuilt.
	 */
	private ImageView[] imgs;
	private Timer autoUpdate;
	private ImageView seachImg;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For Back, super is skipped and false is returned, so the default back handling does not
		// run and exit alone decides whether to close.
		boolean isKeyDown = true ;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			isKeyDown = false ;
		}else {
			isKeyDown = super.onKeyDown(keyCode, event) ;
		}

		return isKeyDown;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so anonymous listeners and timer tasks can reach the activity as a Context.
		mActivity = this;
		display = getWindowManager().getDefaultDisplay();
		Window mWindow = getWindow();
		mWindow.getAttributes();
		// The progress shown here is closed when the ad reply or a banner reply arrives, or when a
		// reply body is empty.
		showProgress();
		// Must exist before any banner reply, because initViewPager calls notifyDataSetChanged on
		// it.
		adPageAdapter = new AdPageAdapter();
		mcAdapter = new LocalShopAdapter(mActivity);
		// hotLv and adLv are not looked up here; they are found in initUI and must already be set
		// when their adapters are attached below.
		getContent();
		hotLv.setAdapter(mcAdapter);

		adAdapter = new LocalBusinessAdAdapter(mActivity);
		adLv.setAdapter(adAdapter);
		autoUpdate = new Timer();
		// TimerTask runs on the Timer's own thread, so the scroll is posted with runOnUiThread
		// because it touches views. With Length 3 the index goes 1, 2, 0, 1 on each three-second
		// tick; while Length is still 0 the index is reset to 0 on every tick.
		autoUpdate.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						index++;
						if (index >= Length) {
							index = 0;
						}
						adLv.smoothScrollToPosition(index);
					}
				});
			}
		}, 0, 3 * 1000);
	}

	@Override
	protected void onDestroy() {
		// Cancels the ad timer, interrupts the banner thread (its sleep throws and re-sets the
		// flag, ending the loop) and drops queued page messages so setCurrentItem is not run after
		// destroy.
		if (autoUpdate != null) {
			autoUpdate.cancel();
		}
		if (threadIndexImgs != null) {
			threadIndexImgs.interrupt();
		}
		viewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void getContent() {
		// Sends the ad request and two category requests. Both category calls read the first entry
		// of App.getShop() as a CustomerNavigationBean, so that list must be non-empty here.
		HttpInterface.getAd(mActivity, mHandler, 1, 5, "", "",
				"15176979", "", YidongApplication.App.getRegion(),"");
		HttpInterface.getShengHuoCat(mActivity, mHandler,1, 82, ((CustomerNavigationBean) YidongApplication.App.getShop()
				.get(0)).getBid_N());
		HttpInterface.getShengHuoCat(mActivity, mHandler, 1, 56,
				((CustomerNavigationBean) YidongApplication.App.getShop().get(0))
						.getBid_N());
		// Emptied so the shop list is rebuilt after a region change instead of appending to old
		// results.
		mcAdapter.getmDatas().clear();
		// Falls back to an empty uid when no user is signed in.
		if (YidongApplication.App.getCurrentBean() != null) {

			uid = YidongApplication.App.getCurrentBean().getUid();
		} else {
			uid = "";
		}
	}

	@Override
	protected void initUI() {
		mBack = (TextView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		businessVp = (ViewPager) findViewById(R.id.business_viewpager);
		imgViewGroup = (ViewGroup) findViewById(R.id.imgViewGroup);
		group = (LinearLayout) findViewById(R.id.viewGroup);
		hotLv = (GridView) findViewById(R.id.hot_lv);
		adLv = (ListView) findViewById(R.id.ad_lv);
		moreTv = (TextView) findViewById(R.id.more_tv);
		mScrollListView = (HorizontalListView) findViewById(R.id.horscroll_gridview);
		// A category tap needs network; it empties the shop list, asks for that category's shops
		// and highlights the tapped item. Without network only a toast is shown.
		mScrollListView.setmOnItemClicked(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				if(MyUtil.checkNet(mActivity)){
					isPullRefresh = true;
					LifeCatBean lcb = (LifeCatBean) parent
							.getItemAtPosition(position);
					mcAdapter.getmDatas().clear();
					getShops(lcb.getId());
					lscAdapter.setItemChecked(position);
				}else{
					makeToast(mActivity.getResources().getString(R.string.net_error));
				}
				
			}
		});
		moreTv.setOnClickListener(this);
		mImg = (ImageView) findViewById(R.id.img);
		mImg.setImageResource(R.drawable.icon_business_integral);
		seachImg = (ImageView) findViewById(R.id.seach_img);
		seachImg.setOnClickListener(this);
		areLL = (LinearLayout) findViewById(R.id.rl_are);
		areLL.setOnClickListener(this);
		areTv = (TextView) findViewById(R.id.are_tv);
		areTv.setText(YidongApplication.App.getDiquText());
		mSettled = (ImageView) findViewById(R.id.settled);
		mSettled.setOnClickListener(this);
		pullRefresh = (PullToRefreshScrollView) findViewById(R.id.pullRefresh);
		
		
	}
	/**
	 * Page number and page size sent with every getLife request; pageIndex starts at 1.
	 */
	int pageIndex = 1;
	int pageSize=10;
	
	private void toResetPageIndex(){
		pageIndex = 1;
	}
	
	private void addPageIndex(){
		pageIndex++;
	}

	@Override
	public void onClick(View v) {
		// All buttons, back included, sit behind this network check; with no network each press
		// only shows the error toast.
		if(MyUtil.checkNet(mActivity)){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.seach_img:
			intent = new Intent(mActivity, SearchActivity.class);
			intent.putExtra("TAG", "0");
			startActivity(intent);
			break;
		case R.id.more_tv:
			intent = new Intent(mActivity, ShopDetailActivity.class);
			// Opens the shop list with empty sort and class ids and the "TAG" extra set to "true".
			intent.putExtra("catname", "全部分类");
			intent.putExtra("sort_id", "");
			intent.putExtra("calss_id", "");
			intent.putExtra("TAG", "true");
			startActivity(intent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;
		case R.id.rl_are:
			intent = new Intent(mActivity, SelectRegionActivity.class);

			// The picked region comes back in onActivityResult under REQUEST_CODE.
			startActivityForResult(intent, REQUEST_CODE);
			break;
		case R.id.settled:
			PopupWindow(mSettled);
			break;

		default:
			break;
		}
		}else{
			makeToast(getResources().getString(R.string.net_error));
			
		}
	}

	/**
	 * The popup view is inflated and wrapped once, then reused; inithyPop rebinds its click
	 * handler each time it is shown.
	 */
	private void PopupWindow(View v) {
		if (popuphyWindow == null) {
			pophyView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popupwindow_yellow, null);
			popuphyWindow = new PopupWindow(pophyView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		inithyPop();
		// A background drawable, here a fully transparent color, lets a touch outside the popup
		// dismiss it together with setOutsideTouchable.
		ColorDrawable cd = new ColorDrawable(0x000000);
		popuphyWindow.setBackgroundDrawable(cd);
		popuphyWindow.setOutsideTouchable(true);
		popuphyWindow.setFocusable(true);
		popuphyWindow.showAsDropDown(v);
		popuphyWindow.update();
		popuphyWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow()
						.getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});

	}

	public void inithyPop() {
		// 注册
		LinearLayout zhuce = (LinearLayout) pophyView
				.findViewById(R.id.pop_zhuce);

		TextView tv = (TextView) pophyView.findViewById(R.id.tv);
		tv.setText("商家入驻");
		zhuce.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks net_isOK, a flag on BaseActivity, instead of calling MyUtil.checkNet; the
				// popup is dismissed only after registration is started.
				if (net_isOK) {
					Intent intent = new Intent(mActivity,
							BusinessGradeRegister.class);
					intent.putExtra("sate", "0");
					intent.putExtra("titleName", "商家注册");
					startActivity(intent);
					overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
					popuphyWindow.dismiss();
				} else {
					Toast.makeText(mActivity,
							mActivity.getString(R.string.net_error),
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		// Layout used for this screen; the two title methods above return 0.
		return R.layout.activity_business;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// Each reply carries its body as a string under "msg". A null or empty body only closes
		// the progress and skips parsing.
		Bundle b = msg.getData();
		String content = b.getString("msg");
		if (null == content || content.equals("")) {

			closeProgress();
		} else {

			switch (msg.what) {
			// Category grid: items are split into pages of 8 shown in 4 columns. For 19 items, 19
			// % 8 = 3, so pagers = 3 with 8, 8 and 3 items; for 16 items pagers = 2.
			case 82:
				try {

					JSONArray jsonLArray = new JSONArray(content);
					if (jsonLArray.length() > 0) {
						ArrayList<GridView> mgds = new ArrayList<GridView>();
						int mLength = jsonLArray.length();
						int pagers = 0;
						if (mLength % 8 == 0 && mLength > 0) {
							pagers = mLength / 8;
						} else if (mLength % 8 != 0 && mLength > 0) {
							pagers = mLength / 8 + 1;
						}
						for (int x = 0; x < pagers; x++) {
							MyGridView gid = new MyGridView(mActivity);
							gid.setNumColumns(4);
							LocalBusinessAdapter mmdpAdapter = new LocalBusinessAdapter(
									mActivity, x);
							for (int i = x * 8; i < (x + 1) * 8; i++) {
								if (i < mLength) {
									JSONObject jsonobj = (JSONObject) jsonLArray
											.get(i);

									StoreGetBean bean = (StoreGetBean) new JsonObjectParse(
											jsonobj.toString(),
											StoreGetBean.class).getObj();
									mmdpAdapter.mDatas.add(bean);
								}
							}
							// the last page gets an extra empty item
							if (x == pagers - 1)
							{
								// Only the last page's adapter is told its index as pagers - 1;
								// the others keep the index given to their constructor.
								mmdpAdapter.setPagerIndex(pagers-1);
								mmdpAdapter.mDatas.add(new StoreGetBean());
							}

							mmdpAdapter.notifyDataSetChanged();
							gid.setAdapter(mmdpAdapter);
							mgds.add(gid);
						}
						MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(
								mgds);

						businessVp.setAdapter(molde2PagerAdapter);
						// One dot per grid page, with the first lit; the listener then lights the
						// dot for the page in view.
						setTips(pagers,imgViewGroup);
						businessVp.setOnPageChangeListener(new MyPagerChangLer(imgViewGroup));
					
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Shop list: distance is measured from the app's own latitude and longitude only when
			// the shop has both coordinates; otherwise it is set to 0.001.
			case 40:
				try {
					lifeBeanLists = new ArrayList<LifeBean>();
					JSONArray jsonLArray = new JSONArray(content);
					for (int i = 0; i < jsonLArray.length(); i++) {
						JSONObject json = (JSONObject) jsonLArray.get(i);
						LifeBean lfBean = (LifeBean) new JsonObjectParse(json.toString(),
								LifeBean.class).getObj();
						if (lfBean.getMap_lat().length() > 0
								&& lfBean.getMap_lng().length() > 0) {
							double distance = MyUtil.gps2m(
									YidongApplication.App.getSelf_weidu(),
									YidongApplication.App.getSelf_jindu(),
									Double.parseDouble(lfBean.getMap_lat()),
									Double.parseDouble(lfBean.getMap_lng()));
							lfBean.setDistance(distance);
						} else {
							lfBean.setDistance(0.001);
						}
						lifeBeanLists.add(lfBean);

					}
					if (lifeBeanLists.size() > 0
							|| "[]".equals(jsonLArray)) {
						// Appends rather than replaces, so callers clear the shop list before
						// requesting (getContent and the category tap both do).
						mcAdapter.getmDatas().addAll(lifeBeanLists);
						mcAdapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// Banner reply: the data list, page views and dots are all cleared first because
			// initViewPager appends to them, so a repeat reply would otherwise stack pages.
			case 26:
				closeProgress();
				try {
					JSONArray jsonarr = new JSONArray(content);
					if (jsonarr.length() > 0) {
						hDatas.clear();
						ad_PageViews.clear();
						group.removeAllViews();
						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject jsonobj = jsonarr.getJSONObject(i);
							NewsListBean newsListBean = (NewsListBean) new JsonObjectParse(
									jsonobj.toString(), NewsListBean.class)
									.getObj();
							hDatas.add(newsListBean);
						}

						initViewPager(hDatas);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Category strip: each category's optional "catalog" array becomes its detail list.
			// After the strip is filled, the first item is checked and its shops requested. A
			// JSONException here is dropped without a log.
			case 56:
				try {

					JSONArray jsonarr = new JSONArray(content);
					if (jsonarr.length() > 0) {
						lscAdapter = new LocalShopCatAdapter(this, mHandler,
								mcAdapter);
						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject jsonobj = jsonarr.getJSONObject(i);

							LifeCatBean bean = (LifeCatBean) new JsonObjectParse(
									jsonobj.toString(), LifeCatBean.class)
									.getObj();
							if (jsonobj.has("catalog")) {
								JSONArray typeJSONArray = jsonobj
										.getJSONArray("catalog");

								ArrayList<LifeCatDetailBean> catList = new ArrayList<LifeCatDetailBean>();
								for (int j = 0; j < typeJSONArray.length(); j++) {
									JSONObject typeJSONObject = typeJSONArray
											.getJSONObject(j);
									LifeCatDetailBean typeBean = (LifeCatDetailBean) new JsonObjectParse(
											typeJSONObject.toString(),
											LifeCatDetailBean.class).getObj();
									catList.add(typeBean);
								}

								bean.setCatBean(catList);
							}
							lscAdapter.getmDatas().add(bean);
						}

						mScrollListView.setAdapter(lscAdapter);
						lscAdapter.setItemChecked(0);
						lscAdapter.notifyDataSetChanged();
						getShops(((LifeCatBean)lscAdapter.getmDatas().get(0)).getId());
					}
				} catch (JSONException e) {
				}
				break;
			// Ad list reply: the adapter is refilled and Length updated, so the ad Timer wraps
			// within the new list size.
			case 5:
				try {
					closeProgress();
					JSONArray jsonArray = new JSONArray(content);
					newLists = new ArrayList<NewsListBean>();
					adAdapter.mDatas.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						NewsListBean inBean = (NewsListBean) new JsonObjectParse(
								json.toString(), NewsListBean.class).getObj();
						adAdapter.mDatas.add(inBean);
						newLists.add(inBean);
					}
					Length = newLists.size();
					adAdapter.notifyDataSetChanged();
				} catch (JSONException e) {

					e.printStackTrace();
				}

				break;
			}
		}

	}

	private void getShops(String id) {
		// The request goes out with the app uid, the first shop's id, the category id, the region
		// and the current page; its reply is handled as case 40.
		showProgress();
		if (YidongApplication.App.getCurrentBean() != null) {
			YidongApplication.App.getCurrentBean().getUid();
		} 
		HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(),
				((CustomerNavigationBean) YidongApplication.App.getShop()
						.get(0)).getBid_N(), id, "",
				YidongApplication.App.getRegion(), "", pageIndex,
				pageSize, "", "");
	}

	/**
	 * One ImageView per banner item; AdPageAdapter serves exactly these views.
	 */
	ArrayList<View> ad_PageViews = new ArrayList<View>();
	private LinearLayout group;
	private ViewPager viewPager;
	private ImageView pointView;
	private ImageView[] pointImages;
	private TextView[] pointTxts;
	private TextView pointTxt;
	private AdPageAdapter adPageAdapter;
	ArrayList<NewsListBean> hDatas = new ArrayList<NewsListBean>();
	/**
	 * Created once on the first banner reply and kept running until onDestroy interrupts it.
	 */
	private Thread threadIndexImgs;
	private boolean isContinue = true;

	/**
	 * Serves the stored banner views: instantiateItem adds the stored view and returns it as the
	 * page key, so isViewFromObject can compare by identity. saveState returns null and
	 * restoreState is empty, so no page state is kept.
	 */
	class AdPageAdapter extends PagerAdapter {

		public int getCount() {// 获取总页面数
			return ad_PageViews != null ? ad_PageViews.size() : 0;
		}

		public boolean isViewFromObject(View view, Object obj) {
			return view == obj; // 判断显示的是否是同意对象
		}

		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(ad_PageViews.get(position)); // 移除当前页面
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(ad_PageViews.get(position));

			return ad_PageViews.get(position);
		}

		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View container) {
		}

		public void finishUpdate(View container) {

		}
	}

	/**
	 * Builds one clickable image per banner item, a dot row with the first dot lit, and a title
	 * view per item. A tap opens the web view when fromurl is non-empty, else the news detail
	 * screen with the item and App.getNews().
	 */
	private void initViewPager(
			final ArrayList<NewsListBean> hotindex) {
		final ArrayList<NewsListBean> hotNewsListDatas = hotindex;
		int i = 0;
		// 设置自动轮播图片
		for (i = 0; i < hotNewsListDatas.size(); i++) {
			final ImageView appPage = new ImageView(mActivity);
			appPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			final NewsListBean hotBean = hotindex.get(i);
			if (hotBean.getImgurl() != null && hotBean.getImgurl().length() > 0) {
				YidongApplication.AsyncImageLoader.ShowView(
						hotBean.getImgurl(), appPage);
			}

			appPage.setOnClickListener(new View.OnClickListener() {
				private Intent intent;

				@Override
				public void onClick(View v) {
					if (hotBean.getFromurl() != null
							&& !hotBean.getFromurl().equals("")) {
						intent = new Intent(mActivity, MyWebViewActivity.class);
						intent.putExtra("ZXing_Result", hotBean.getFromurl());
						intent.putExtra("titlename", hotBean.getTitle());
						intent.putExtra("img", hotBean.getImgurl());
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						
					} else {
						 intent = new Intent(mActivity, NewsDetailActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("data", YidongApplication.App.getNews());
						b.putSerializable("newsList", hotBean);
						intent.putExtras(b);
						intent.putExtra("title", "");
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						
					}
				}
			});

			ad_PageViews.add(appPage);
		}

		pointImages = new ImageView[ad_PageViews.size()];
		for (i = 0; i < ad_PageViews.size(); i++) {
			pointView = new ImageView(mActivity);
			pointView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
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
		for (i = 0; i < ad_PageViews.size(); i++) {
			pointTxt = new TextView(mActivity);
			pointTxt.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pointView.setPadding(1, 10, 10, 0);
			pointTxt.setTextSize(16);
			pointTxt.setTextColor(Color.WHITE);
			pointTxts[i] = pointTxt;
			if (i == 0) {
				String scrollTextContent = null;
				// Titles longer than 14 characters are cut to their first 13: a 20-character title
				// shows 13, and a title of exactly 14 stays whole.
				if (hDatas.get(0).getTitle().length() > 14) {
					scrollTextContent = hDatas.get(0).getTitle()
							.substring(0, 13);
					pointTxts[0].setText(scrollTextContent);
				} else {
					pointTxts[0].setText(hDatas.get(0).getTitle());
				}
			} else {
				String scrollTextContent = null;
				if (hDatas.get(i).getTitle().length() > 14) {
					scrollTextContent = hDatas.get(i).getTitle()
							.substring(0, 13);
					pointTxts[i].setText(scrollTextContent);
				} else {
					pointTxts[i].setText(hDatas.get(i).getTitle());
				}
			}
		}

		adPageAdapter.notifyDataSetChanged();
		// The first title is passed separately because slot 0 of pointTxts is overwritten on every
		// page change.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(
				pointTxts, pointImages, pointTxts[0].getText()));

		// Later banner replies reuse the running thread, which keeps reading the shared page
		// counter.
		if (threadIndexImgs == null) {
			threadIndexImgs = new Thread(new Runnable() {
				public void run() {
					// Loops until the thread is interrupted in onDestroy. Each pass posts the current page number
					// to viewHandler and then waits in whatOption; isContinue pauses the posting.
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

	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		private int pageNum;
		TextView[] pointTxts;
		ImageView[] pointImages;
		CharSequence ss;

		public GuidePageChangeListener(TextView[] pointTxts,ImageView[] pointImages,CharSequence charSequence) {
			this.pointTxts = pointTxts;
			this.pointImages = pointImages;
			this.ss = charSequence;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * pointTxts[0] serves as the visible caption: it takes the selected page's title, or ss
		 * for page 0. The loop lights the selected dot and turns all others off.
		 */
		public void onPageSelected(int position) {
			pageNum = position;

			if (position == 0) {
				pointTxts[0].setText(ss);
			} else{
				pointTxts[0].setText(pointTxts[position].getText());
			}

			for (int i = 0; i < pointImages.length; i++) {
				pointImages[position].setImageDrawable(getResources()
						.getDrawable(R.drawable.icon_on));
				if (position != i) {
					pointImages[i].setImageDrawable(getResources().getDrawable(
							R.drawable.icon_off));
				}
			}

		}

	}

	/**
	 * Advances the banner page with wrap-around and then waits five seconds. With 3 pages the
	 * counter goes 0, 1, 2, then 3 exceeds 2 and becomes 3 - 3 = 0. The check uses the dot count
	 * and the subtraction uses the page count; initViewPager makes both the same size. An
	 * interrupt during the sleep re-sets the flag so the caller's loop ends.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > pointImages.length - 1) {
			what.getAndAdd(-ad_PageViews.size());
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Page counter advanced by the banner thread; its value is copied into each message's what
	 * field.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Created in a field initializer on the main thread, so setCurrentItem runs on the UI thread
	 * although the messages come from the banner thread.
	 */
	private final Handler viewHandler = new Handler() {

		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	/**
	 * Current ad-list position, changed only by the ad Timer.
	 */
	private int index = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the region picker returns OK with a non-empty REGION; the region label
		// is refreshed in every case.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			String region = data.getStringExtra("REGION");
			if (region != null && region.length() > 0) {
				getContent();

			}
		}
		areTv.setText(YidongApplication.App.getDiquText());

	}

	/**
	 * Rebuilds the page dots with the first lit; for zero pages the group is hidden.
	 */
	private void setTips(int numbers, ViewGroup tips) {
		tips.removeAllViews();
		if(numbers==0)tips.setVisibility(View.GONE);
			 imgs = new ImageView[numbers];
		
		for (int i = 0; i < numbers; i++) {
			ImageView img = new ImageView(mActivity);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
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

	class MyPagerChangLer implements ViewPager.OnPageChangeListener {

		private ViewGroup viewGroup;

		public MyPagerChangLer(ViewGroup tips) {
			viewGroup = tips;

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int positon) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				ImageView img = (ImageView) viewGroup.getChildAt(i);
				if (i == positon) {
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
	 * Plain accessor pair for the position field.
	 */
	public void setPosition (int position) {
        this.position = position;
	}
	
	public int getPosition() {
		return position;
	}
	
	/**
	 * Starts at 0, so the first Back press is always more than 2000 ms after it and shows the
	 * toast.
	 */
	private long exitTime;
	private int position = 0;
	public void exit(){
		// A press more than two seconds after the last recorded one shows the toast and restarts
		// the window; a press within it finishes and ends the process through System.exit(0).
		// Presses at 0 s and 1.5 s exit, while a second press at 2.5 s only shows the toast again.
		if((System.currentTimeMillis()-exitTime)>2000){
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime=System.currentTimeMillis();
		}else{
			finish();
			System.exit(0);
		}
	}
	

}
