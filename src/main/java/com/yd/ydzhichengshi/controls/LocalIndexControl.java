/*
 * Runs the local index screen: it handles clicks, pull-to-refresh and load-more, shows and
 * auto-rotates an ad banner, and turns server JSON passed to getMessage into adapters for a
 * category list and a shop grid. getIndexContent requests categories (code 56) and ads (code 88).
 * When the category reply arrives, getMessage builds the category adapter, checks the first
 * category and calls getShops, whose reply (code 40) fills the shop adapter. isPullRefresh and
 * pageIndex are shared across these calls: a refresh resets the page to 1 and replaces the shop
 * adapter, while a load-more advances the page and appends to it. The host Context must be a
 * LocalIndex activity, because many paths cast it to one.
 */
package com.yd.ydzhichengshi.controls;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.BusinessRegisterActivity;
import com.yd.ydzhichengshi.activity.CatDetailActivity;
import com.yd.ydzhichengshi.activity.LifeServiceActivity;
import com.yd.ydzhichengshi.activity.LocalBusinessActivity;
import com.yd.ydzhichengshi.activity.LocalCommonActivity;
import com.yd.ydzhichengshi.activity.LocalIndex;
import com.yd.ydzhichengshi.activity.LocalLifeActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.SearchActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.activity.ShopDetailActivity;
import com.yd.ydzhichengshi.activity.WeatherActivity;
import com.yd.ydzhichengshi.adapter.LocalShopAdapter;
import com.yd.ydzhichengshi.adapter.LocalShopCatAdapter;
import com.yd.ydzhichengshi.beans.AdGetBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.LifeCatBean;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.view.LocalIndexView;
import com.yd.ydzhichengshi.view.LocalView;
import com.yd.ydzhichengshi.widget.ChildViewPager;
import com.yd.ydzhichengshi.widget.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalIndexControl implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener,ViewPager.OnPageChangeListener,ChildViewPager.OnSingleTouchListener,WeatherActivity.WeatherChangeListener{
	private LocalIndexView lIndexView;
	private Context mContext;
	private Handler mHandler;
	private ArrayList<LifeBean> lifeBeanLists;
	private final static String LOCAL_INDEX
							=
							null;
	/**
	 * Sent together with OFFSET, the region and OPTION as the parameters of the ad request in
	 * getIndexContent.
	 */
	private final static String EVENTID
							=
							"11199929";
	private final static String OFFSET
							=
							"5";
	private final static String PULL
							=
							"pull";
	private final static String OPTION
							=
							"AD";
	private PopupWindow popWindowAdd;
	private PullToRefreshLayout pullToRefreshLayout;
	/**
	 * When true, the next shop reply replaces the shop list and closeRefresh calls refreshFinish.
	 * When false, the reply is appended and closeRefresh calls loadmoreFinish. It starts true, so
	 * the first shop load requests page 1.
	 */
	private boolean isPullRefresh
							=
							true;
	private LocalShopCatAdapter lscAdapter;
	/**
	 * The 1-based page number sent with getLife; toResetPageIndex sets it back to 1 and
	 * addPageIndex advances it.
	 */
	int pageIndex
							=
							1;
	int pageSize
							=
							10;
	private LocalShopAdapter lsAdapter;
	private LocalView mLocalView;
	private Intent intent;
	/**
	 * mDatas and mViews are parallel lists rebuilt on each ad reply: the image view at index i
	 * shows the image of the ad bean at index i.
	 */
	private ArrayList<AdGetBean> mDatas;
	private ArrayList<ImageView> mViews;
	/**
	 * Indicator dots, one per ad, returned by lIndexView.addViewGroup; setImgResoures and the
	 * rotation thread both read their length.
	 */
	private ImageView[] addViewGroups;
	/**
	 * Banner page selected last, set in onPageSelected and used by onSingleTouch to pick the ad to
	 * open.
	 */
	private int position;
	private View contentView;
	/**
	 * Every startActivityForResult in this class uses this code, and onActivityResult checks for
	 * it.
	 */
	private final static int REQUEST_CODE
							=
							0;
	/**
	 * Same value as Activity.RESULT_OK.
	 */
	private final static int RESULT_OK
							=
							-1;
	/**
	 * Becomes non-null once banner rotation has started, which stops startImageToRun from starting
	 * a second thread.
	 */
	private Thread thread;
	private int imageStates;
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates this control, so page
	 * changes sent from the rotation thread run there; msg.what is the page index to show.
	 */
	Handler viewHandler
							=
							new Handler() {
								public void handleMessage(Message msg) {
									lIndexView.setViewPagerCurrentItem(msg.what);
								}
								;
							};
	public LocalIndexControl(LocalIndexView lIndexView,Context mContext, Handler mHandler) {
		this.lIndexView=lIndexView;
		this.mContext=mContext;
		this.mHandler=mHandler;
		this.pageIndex=1;
		lsAdapter=new LocalShopAdapter(mContext);
		// Registers this control as the weather listener, so weatherChange can update the header
		// icon and text.
		WeatherActivity.getInstensts(mContext).setOnWeatherChangListener(this);
	}
	/**
	 * 生活超市首页
	 */
	private void toLifeServiceActivity() {
		// Opens the life service screen with sate "0" and position 0, then applies the zoom
		// transition.
		Intent intentS = new Intent(mContext, LifeServiceActivity.class);
		intentS.putExtra("sate", "0");
		intentS.putExtra("position", 0);
		mContext.startActivity(intentS);
		((Activity) mContext).overridePendingTransition(R.anim.zoomin,
				R.anim.zoomout);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_title:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			((LocalIndex)mContext).startActivityForResult(new Intent(mContext,SelectRegionActivity.class),REQUEST_CODE);
			break;
		case R.id.weather_ll:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// The weather popup is owned by the WeatherActivity instance; weatherChange is how
			// updates reach this screen.
			WeatherActivity.getInstensts(mContext).showWeatherPopuWindow();
			break;
		case R.id.serch_ll:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			Intent intentonr
							=
							new Intent(mContext, SearchActivity.class);
			intentonr.putExtra("TAG", "0");
			mContext.startActivity(intentonr);
			break;
		case R.id.menu:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Passes this control as the listener for the popup menu.
			lIndexView.showPopWindow(this);
			break;
		case R.id.rl3:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			toLifeServiceActivity();
			break;
		case R.id.shop_imgs:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			((LocalIndex)mContext).startActivityForResult(new Intent(mContext,LocalBusinessActivity.class),REQUEST_CODE);
			break;
		case R.id.img_public:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			((LocalIndex)mContext).startActivityForResult(new Intent(mContext,LocalCommonActivity.class),REQUEST_CODE);
			break;
		case R.id.img_life:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			((LocalIndex)mContext).startActivityForResult(new Intent(mContext,LocalLifeActivity.class),REQUEST_CODE);
			break;
		case R.id.rl4:
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Opens the shop detail screen with an empty sort id and "全部" as the category name.
			// The navigation list is cast to ArrayList because putSerializable needs a
			// Serializable.
			Intent intent = new Intent(mContext, ShopDetailActivity.class);
			intent.putExtra("sort_id", "");
			intent.putExtra("calss_id",	"calss_id" + "城");
			intent.putExtra("catname", "全部");
			Bundle b = new Bundle();
			b.putSerializable("data", (ArrayList<CustomerNavigationBean>) YidongApplication.App.getShop());
			intent.putExtras(b);
			mContext.startActivity(intent);
			((Activity) mContext).overridePendingTransition(R.anim.zoomin,
					R.anim.zoomout);
			break;
		case R.id.add_shangjia://加入商家
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Both register entries open the same activity; only the "sate" value ("0" here, "1"
			// below) and the title differ.
			Intent intent1 = new Intent(mContext,BusinessRegisterActivity.class);
			intent1.putExtra("sate", "0");
			intent1.putExtra("titleName", "商家注册");
			mContext.startActivity(intent1);
			break;
		case R.id.addjigou://加入机构
			if(!MyUtil.checkNet(mContext)){
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			Intent intent2 = new Intent(mContext,BusinessRegisterActivity.class);
			intent2.putExtra("sate", "1");
			intent2.putExtra("titleName", "黄页注册");
			mContext.startActivity(intent2);
			break;
		default:
			break;
		}
	}
	private void makeToast(String content){
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Keeps the layout so closeRefresh can end its animation when the replies arrive.
		this.pullToRefreshLayout = pullToRefreshLayout;
		this.isPullRefresh = true;
		((LocalIndex) mContext).showProgress();
		// Requests categories again; the category reply then reloads shops from page 1, because
		// isPullRefresh is now true.
		getIndexContent();
	}
	/**
	 * 滚动到底部时获取服务端数据 
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// With no categories loaded yet there is nothing to page, so the load indicator is just
		// closed.
		this.pullToRefreshLayout = pullToRefreshLayout;
		this.isPullRefresh = false;
		if (lscAdapter == null) {
			closeRefresh();
			return;
		}
		((LocalIndex) mContext).showProgress();
		// Loads the next page of whichever category is checked in the category adapter.
		LifeCatBean catBean=(LifeCatBean) lscAdapter.getItem(lscAdapter.getItemChecked());
		getShops(catBean.getId());
	}
	/**
	 * 如果有下拉刷新，或上拉加载功能 ，用它关闭
	 */
	public void closeRefresh() {
		// Does nothing until a pull or load gesture has stored a layout. A successful reply passes
		// 0 here, whereas a failed category parse passes 1.
		if (pullToRefreshLayout != null) {
			if (this.isPullRefresh)
				pullToRefreshLayout.refreshFinish(0);	
			else
				pullToRefreshLayout.loadmoreFinish(0);		
		}
	}
	public void getIndexContent(){
		try{
			// The category request sits in a try block because getShop().get(0) throws when the
			// list is empty. Any exception skips only this request, and the ad request below is
			// still sent.
			HttpInterface.getShengHuoCat(mContext, mHandler, 1, 56,((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N());
		}catch(Exception e){
		}
		HttpInterface.getAD_Get(mContext, mHandler, 1, 88, EVENTID, OFFSET,YidongApplication.App.getRegion(), OPTION);
	}
	/**
	 * isPullRefresh picks the page: a refresh or a category change requests page 1, and a
	 * load-more requests the next page. uid stays an empty string when no user bean is set.
	 */
	public void getShops(String sortid) {
		((LocalIndex) mContext).showProgress();
		if(isPullRefresh) {
			toResetPageIndex();
		}else {
			addPageIndex();
		}
		String uid = "";
		if (YidongApplication.App.getCurrentBean() != null) {
			uid = YidongApplication.App.getCurrentBean().getUid();
		}
		HttpInterface.getLife(mContext, mHandler, 1,
				40,
				uid,
				((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),
				sortid,
				"",
				YidongApplication.App.getRegion(),
				"",
				pageIndex,
				pageSize,"","");
	}
	private void toResetPageIndex() {
		this.pageIndex = 1;
	}
	private void addPageIndex() {
			this.pageIndex++;
	}
	/**
	 * A missing or empty "msg" string returns before any case runs, so no adapter changes and no
	 * refresh indicator is closed.
	 */
	public void getMessage(Message msg) {
		Bundle data = msg.getData();
		String content = data.getString("msg");
		if (content == null || content.equals(""))
			return;
		JSONObject json;
		switch (msg.what) {
			// An ad reply rebuilds the ad beans, image views and indicator dots, then sets a new
			// pager adapter. An empty array leaves the current banner as it is.
			case 88:
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						mViews
							=
							new ArrayList<ImageView>();
						JSONObject jsonObject = null;
						mDatas
							=
							new ArrayList<AdGetBean>();
						AdGetBean adGetBean = null;
						for (int index = 0; index < array.length(); index++) {
							jsonObject = array.getJSONObject(index);
							adGetBean
								=
								(AdGetBean) (new JsonObjectParse(jsonObject.toString(),	AdGetBean.class)).getObj();
							mDatas.add(adGetBean);
							ImageView imgView = new ImageView(mContext);
							imgView.setScaleType(ImageView.ScaleType.FIT_XY);
							imgView.setLayoutParams(new ActionBar.LayoutParams(
									ActionBar.LayoutParams.MATCH_PARENT,
									ActionBar.LayoutParams.WRAP_CONTENT));
							YidongApplication.AsyncImageLoader.ShowView(
									adGetBean.getImgurl(), imgView);
							mViews.add(imgView);
						}
						// addViewGroups must be assigned before startImageToRun, which reads its
						// length.
						addViewGroups = lIndexView.addViewGroup(array.length());
						startImageToRun();
						lIndexView.setViewPagerAdapter(this.setViewPager());
						lIndexView.setOnPagerChangListener(this);
						lIndexView.setOnSingleTouchListener(this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 81://天气
				// Passes the raw weather reply to the WeatherActivity instance.
				WeatherActivity.getInstensts(mContext).getWeatherContent(content);
				break;
			case 40:// 取生活超市列表
				try {
					lifeBeanLists = new ArrayList<LifeBean>();
					JSONArray array = new JSONArray(content);
					// On a refresh a fresh adapter replaces the old rows; on a load-more the new
					// rows are appended to the existing adapter.
					if (isPullRefresh) {
						lsAdapter = new LocalShopAdapter(mContext);
					}
					closeRefresh();
					LifeBean lfBean = null;
					for (int i = 0; i < array.length(); i++) {
						json = (JSONObject) array.get(i);
						lfBean = (LifeBean) (new JsonObjectParse(
								json.toString(), LifeBean.class)).getObj();
						// Distance comes from MyUtil.gps2m, using the user's stored latitude and
						// longitude and the shop's coordinates, when both shop coordinates are
						// non-empty. Otherwise it is set to 0.001.
						if(lfBean.getMap_lat().length()>0&&lfBean.getMap_lng().length()>0){
							double 	distance	
								=
								MyUtil.gps2m(YidongApplication.App.getSelf_weidu(),YidongApplication.App.getSelf_jindu(),Double.parseDouble(lfBean.getMap_lat()), Double.parseDouble(lfBean.getMap_lng()));
							lfBean.setDistance(distance);
						}else {
							lfBean.setDistance(0.001);
						}
						lsAdapter.getmDatas().add(lfBean);
					}
					lsAdapter.notifyDataSetChanged();
					// The adapter is set again on each reply, because a refresh may have replaced
					// it with a new instance.
					lIndexView.setLocalGridViewAdapter(lsAdapter);
					lIndexView.setLocalGridViewOnItemClickListener(this);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 56:// 取生活超市分类
				try {
					((LocalIndex) mContext).closeProgress();
					closeRefresh();
					JSONObject jsonObject;
					JSONArray jsonArray = new JSONArray(content);
					if (jsonArray.length() > 0) {
						lscAdapter
							=	new LocalShopCatAdapter(mContext,null,null);
						for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = jsonArray.getJSONObject(i);
							LifeCatBean bean = (LifeCatBean) (new JsonObjectParse(
									jsonObject.toString(), LifeCatBean.class)
									.getObj());
							// A category may carry a nested "catalog" array; its entries become
							// LifeCatDetailBeans attached to the category.
							if (jsonObject.has("catalog")) {
								JSONArray itemArray = jsonObject.getJSONArray("catalog");
								ArrayList<LifeCatDetailBean>	catList
									=	new ArrayList<LifeCatDetailBean>();
								for (int j = 0; j < itemArray.length(); j++) {
									JSONObject itemJson = itemArray.getJSONObject(j);
									LifeCatDetailBean	itemBean
										=	(LifeCatDetailBean) (new JsonObjectParse(
											itemJson.toString(),
											LifeCatDetailBean.class).getObj());
									catList.add(itemBean);
								}
								bean.setCatBean(catList);
							}
							lscAdapter.getmDatas().add(bean);
						}
						// The first category is checked and its shops are requested, which
						// completes the chain from refresh to categories to shops.
						lscAdapter.setItemChecked(0);
						lIndexView.setScrollGridViewAdapter(lscAdapter);
						lIndexView.setScrollGridOnItemClsner(this);
						getShops(((LifeCatBean) lscAdapter.getmDatas().get(0)).getId());
					}
				} catch (JSONException e) {
					// A category parse failure ends the refresh animation with 1 instead of 0.
					if (pullToRefreshLayout != null) {
						pullToRefreshLayout.refreshFinish(1);
					}
				}
				break;
			default:
				break;
		}
	}
	/**
	 * item 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parentView, View view, int position,
			long id) {
		// A tap in the shop grid opens that shop's detail screen. A tap in the category list
		// reloads shops for the tapped category.
		switch (parentView.getId()) {
			case R.id.local_gridView:
				if(!MyUtil.checkNet(mContext)){
					makeToast("网络出现异常，请稍后再试！");
					return;
				}
				LifeBean sBean = (LifeBean) parentView.getItemAtPosition(position);
				Intent intent = new Intent(mContext, CatDetailActivity.class);
				Bundle b = new Bundle();
				// Both "bid_N" and "eventid" are filled from the shop bean's getBid value.
				b.putSerializable("currentNavigaiton", YidongApplication.App.getCurrentNavigation());
				b.putSerializable("data", (ArrayList<CustomerNavigationBean>)YidongApplication.App.getc());
				intent.putExtras(b);
				intent.putExtra("title", sBean.getCname());
				intent.putExtra("id", sBean.getCompanyid());
				intent.putExtra("score", "");
				intent.putExtra("bid_N", sBean.getBid());
				intent.putExtra("eventid",  sBean.getBid());
				mContext.startActivity(intent);
				break;
			case R.id.local_lift_listview:
				if(!MyUtil.checkNet(mContext)){
					makeToast("网络出现异常，请稍后再试！");
					return;
				}
				// Forcing isPullRefresh makes getShops request page 1 and makes the reply build a
				// new shop adapter rather than appending.
				isPullRefresh = true;
				LifeCatBean bean = (LifeCatBean) parentView.getItemAtPosition(position);
				getShops(bean.getId());
				lscAdapter.setItemChecked(position);
				// Empties the shop rows currently shown while the new category loads.
				lsAdapter.getmDatas().clear();
				break;
			default:
				break;
		}
	}
	// 按键事件
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled: it shows a confirm dialog in which "再看看" does nothing and
		// "确认" calls App.finishActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setTitle("消息");
			alertDialog.setMessage("确认退出!");
			alertDialog.setNegativeButton("再看看",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			alertDialog.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							YidongApplication.App.finishActivity();
						}
					});
			alertDialog.show();
		}
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK for REQUEST_CODE, LocalIndex finishes and restarts with its own intent, so
		// the whole page reloads for the new choice. The header region text is refreshed in every
		// case.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			Intent intent = ((LocalIndex) mContext).getIntent();
			((LocalIndex) mContext).finish();
			((LocalIndex) mContext).startActivity(intent);
		}
		lIndexView.setHeadText(YidongApplication.App.getDiquText());
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {
		// Stores the page for onSingleTouch and highlights its indicator dot.
		Log.w("SelectedPagerPosition", position + "");
		this.position = position;
		setImgResoures(position);
	}
	public void setImgResoures(int position) {
		// Exactly one dot gets icon_on. For example, with three ads and position 1, the dots
		// become off, on, off.
		for (int i = 0; i < addViewGroups.length; i++) {
			if (i == position)
				addViewGroups[i].setImageResource(R.drawable.icon_on);
			else
				addViewGroups[i].setImageResource(R.drawable.icon_off);
		}
	}
	public void startImageToRun() {
		// Rotation runs only with more than one ad and only once. Because thread is never cleared,
		// later ad replies reuse the running thread.
		if (addViewGroups.length > 1 && thread == null) {
			imageStates = 0;
			thread = new Thread(new Runnable() {
				@Override
				public void run() {
					boolean isContunite = true;
					// The loop stops once the activity is finishing. An interruption is only
					// logged, and the loop keeps going.
					while (isContunite && !((Activity) mContext).isFinishing()) {
						try {
							// Every 3000 ms, imageStates is incremented while it is below the dot
							// count, otherwise reset to 0, and sent to viewHandler as the page
							// index.
							if (imageStates < addViewGroups.length)
								imageStates++;
							else
								imageStates = 0;
							viewHandler.sendEmptyMessage(imageStates);
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.start();
		}
	}
	private PagerAdapter setViewPager() {
		// instantiateItem adds the view for the position to the pager and returns that view as the
		// page key, so isViewFromObject can compare by identity. destroyItem removes the same
		// view.
		PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			@Override
			public int getCount() {
				return mViews.size();
			}
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(mViews.get(position));
			}
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(mViews.get(position));
				return mViews.get(position);
			}
		};
		return pagerAdapter;
	}
	@Override
	public void onSingleTouch() {
		// Opens the ad at the last selected page in the web view, passing its fromurl and title;
		// nothing happens when no ads are loaded.
		if(mDatas.size()>0){
			AdGetBean adGetBean
			=
			(AdGetBean) mDatas.get(position);
			Intent intent
				=
				new Intent(mContext,MyWebViewActivity.class);
			intent.putExtra("ZXing_Result",
					adGetBean.getFromurl());
			intent.putExtra("titlename",
					adGetBean.getTitle());
			((LocalIndex)mContext).startActivity(intent);
			((LocalIndex)mContext).overridePendingTransition(R.anim.zoomin, R.anim.zoom_out);
		}
	}
	@Override
	public void weatherChange(String c, int id) {
		// Called by WeatherActivity with the weather text and icon id, which are shown in the
		// header.
		lIndexView.setWeatherImgResouse(id);
		lIndexView.setWeatherTvText(c);
	}
}
