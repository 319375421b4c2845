/*
 * Drives the life-index home screen. On construction it registers for weather updates and fires
 * requests for weather, a banner carousel, service shortcuts, yellow-page categories and a promo
 * image, all answered through the shared Handler. getMessages reads each reply's JSON from the
 * "msg" entry of the message data and switches on msg.what to build adapters, pagers and click
 * handlers, then hands them to LifeIndexView. onClick switches bottom tabs by hiding and showing
 * fragments through the FragmentManager given to setfManager. Parsed service and catalog lists
 * stay in fields so the service grid can be re-paged later, and a background thread advances the
 * carousel every three seconds.
 */
package com.yd.ydzhichengshi.controls;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.LifeIndexActivity;
import com.yd.ydzhichengshi.activity.MyWebViewActivity;
import com.yd.ydzhichengshi.activity.NewsDetailActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.SearchActivity;
import com.yd.ydzhichengshi.activity.SelectRegionActivity;
import com.yd.ydzhichengshi.activity.WeatherActivity;
import com.yd.ydzhichengshi.adapter.CommonChild2Adapter;
import com.yd.ydzhichengshi.adapter.MoldePagerAdapter;
import com.yd.ydzhichengshi.adapter.YellowCatListAdapter;
import com.yd.ydzhichengshi.beans.AdGetBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.Id_NandTitleBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.beans.StoreGetBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.view.LifeIndexView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import view.MyGridView;

public class LifeIndexControl implements View.OnClickListener, WeatherActivity.WeatherChangeListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Event ids sent with the two ad requests: EVENTID with the carousel request (option AD) and
	 * EVENTID_TWO with the promo-image request (option PUSH), both with OFFSET "5".
	 */
	private static final String EVENTID = "11199929";
	private static final String EVENTID_TWO = "74253212";
	private static final String OFFSET = "5";
	private static final String OPTION = "AD";
	private static final String OPTIONTWO = "PUSH";

	/**
	 * Null until setfManager is called, and setVisibleFragment dereferences it, so it must be set
	 * before any tab is switched.
	 */
	private FragmentManager fManager;
	/**
	 * Indexed by tab as onClick uses it: 0 for the forum, 1 for the flea market and 2 for news.
	 */
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	/**
	 * Starts at 0, so fragment 0 counts as already visible and selecting tab 0 first does nothing.
	 */
	private int currentShow = 0;

	Context mContext;
	Handler mHandler;
	LifeIndexView mLifeIndexView;

	public LifeIndexControl(Context context, Handler handler, LifeIndexView lfiev) {
		mContext = context;
		mHandler = handler;
		mLifeIndexView = lfiev;
		// The listener is registered before the weather request is issued, so weatherChange is
		// already hooked up when the request goes out.
		WeatherActivity.getInstensts(mContext).setOnWeatherChangListener(this);
		getWeatherContent();
		getIndexImgsContent();
		getSeviceContent();
		getYellowCatContent();
		getIndexImageViewContent();
	}



	public FragmentManager getfManager() {
		return fManager;
	}



	public void setfManager(FragmentManager fManager) {
		this.fManager = fManager;
	}



	public ArrayList<Fragment> getmFragments() {
		return mFragments;
	}



	public void setmFragments(ArrayList<Fragment> mFragments) {
		this.mFragments = mFragments;
	}



	// 获取天气信息
	public void getWeatherContent() {
		WeatherActivity.getInstensts(mContext);
		WeatherActivity.getHttpWeather(mHandler);
	}

	// 网络获取轮播图
	public void getIndexImgsContent() {
		// The number 88 matches the case in getMessages that builds the carousel from this reply.
		HttpInterface.getAD_Get(mContext, mHandler, 1, 88, EVENTID, OFFSET, YidongApplication.App.getRegion(), OPTION);
	}

	// 获取生活服务
	public void getSeviceContent() {
		// A logged-in user gets their saved services (handled as case 66, a JSON object holding a
		// LIST array), and anyone else gets the region's service tree (case 39, a nested array).
		if (YidongApplication.App.getCurrentBean() != null)
			HttpInterface.getMyShouCang(mContext, mHandler, 1, 66, YidongApplication.App
					.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(), "", "LIST");
		else
			HttpInterface.getService(mContext, mHandler, 1, 39, "LIST", "", YidongApplication.App.getRegion());
	}

	// 通过分类获取黄页信息
	public void getYellowCatContent() {
		// The catalog is requested only when the yellow-page navigation list has an entry, and it
		// uses the first entry's Bid_N; the reply is parsed in case 82.
		if (YidongApplication.App.getYellow().size() > 0)
			HttpInterface.getStoreCat(mContext, mHandler, 1, 82,
					((CustomerNavigationBean) YidongApplication.App.getYellow().get(0)).getBid_N());
	}
	//获取小推荐的图片接口
	public void getIndexImageViewContent() {
		HttpInterface.getAD_Get(mContext, mHandler, 1, 89, EVENTID_TWO, OFFSET, YidongApplication.App.getRegion(),
				OPTIONTWO);
	}

	/**
	 * Does nothing when position is already shown. Otherwise it hides the current fragment and
	 * shows the target in one committed transaction; mFragments must contain position.
	 */
	public void setVisibleFragment(int position) {
		if (currentShow != position) {
			FragmentTransaction ft = fManager.beginTransaction();
			ft.hide(mFragments.get(currentShow));
			Fragment currentFragment = mFragments.get(position);
			// Fragments are added to R.id.fragment_content on their first selection and are only
			// hidden or shown afterwards, so they are not recreated.
			if (!currentFragment.isAdded())
				ft.add(R.id.fragment_content, currentFragment);
			ft.show(currentFragment).commit();
			currentShow = position;
		}
	}

	@Override
	public void onClick(View arg0) {
		// The network check comes first and stops every click, including tab switches and grid
		// toggles that make no request.
		if (!MyUtil.checkNet(mContext)) {
			((BaseActivity) mContext).makeToast(mContext.getResources().getString(R.string.net_error));
			return;
		}
		switch (arg0.getId()) {

		case R.id.weather_ll: {// 查看天气界面
			WeatherActivity.getInstensts(mContext).showWeatherPopuWindow();
			break;
		}
		case R.id.rl_are: {// 地区选择
			// The result returns through onActivityResult under REQUEST_CODE.
			Intent intent = new Intent(mContext, SelectRegionActivity.class);
			((LifeIndexActivity) mContext).startActivityForResult(intent, REQUEST_CODE);
			break;
		}
		case R.id.serch_ll: {// 搜索
			Intent intonr2 = new Intent(mContext,SearchActivity.class);
			intonr2.putExtra("TAG", "0");
			mContext.startActivity(intonr2);
			break;
		}
		case R.id.forum: {// 论坛

			mLifeIndexView.setTextColorAndBackGround(0);
			setVisibleFragment(0);
			break;
		}
		case R.id.ll_changyong:// 常用
			mLifeIndexView.setSelectColor(R.id.ll_changyong);
			break;
		case R.id.ll_huangye1:// 黄页
			
			mLifeIndexView.setSelectColor(R.id.ll_huangye1);
			
			break;
		// Toggles on the parity of clickEnable, which starts at 0: an even count switches to 14
		// services per page with icon_top, and an odd count goes back to 9 per page. For example,
		// a first click expands and a second collapses.
		case R.id.text_img:
			if (sBeans != null && sBeans.size() > 0) {
				if (clickEnable % 2 == 0) {
					mLifeIndexView.setClickBackGround(R.drawable.icon_top);
					setGridViewPagerMore(sBeans.size());
				} else {
					mLifeIndexView.setClickBackGround(R.drawable.icon_drowp1);
					setGridViewPager(sBeans.size());
				}
				clickEnable++;
			}
			break;
		case R.id.flea: {// 跳蚤市场
			mLifeIndexView.setTextColorAndBackGround(1);

			
			setVisibleFragment(1);
			break;
		}
		case R.id.news: {// 精彩新闻
			mLifeIndexView.setTextColorAndBackGround(2);
			setVisibleFragment(2);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Payloads that are missing or empty are ignored whatever msg.what is.
	 */
	public void getMessages(Message msg) {
		JSONObject json;
		JSONArray array;
		Bundle data = msg.getData();
		String content = data.getString("msg");
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 39:
				try {
					JSONObject json2;
					// The reply nests category, then service group, then list; only the first
					// category and its first group are read.
					array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							if (i == 0) {
								json2 = array.getJSONObject(0);// 取大类别
								ServiceSortBean bean = (ServiceSortBean) new JsonObjectParse(json2.toString(),
										ServiceSortBean.class).getObj();
								// array is reused for each deeper level, so the outer loops stop
								// after their first pass reads index 0.
								array = json2.getJSONArray("service");// 取具体下面的项目类别
								if (array.length() > 0)
									for (int j = 0; j < array.length(); j++) {
										if (j == 0) {
											json2 = array.getJSONObject(0);
											ServiceInfoBean sInfobean = (ServiceInfoBean) new JsonObjectParse(json2.toString(),
													ServiceInfoBean.class).getObj();

											array = json2.getJSONArray("list");// 具体的内容
											// sBeans is replaced only when the first group exists;
											// otherwise it keeps its previous value, which may be
											// null.
											sBeans = new ArrayList<ServiceBean>();
											for (int k = 0; k < array.length(); k++) {
												json2 = array.getJSONObject(k);
												ServiceBean sBean = (ServiceBean) new JsonObjectParse(json2.toString(),
														ServiceBean.class).getObj();
												// Each item goes both into the group's seris list
												// and into the flat sBeans list that the grid pages
												// are cut from.
												sInfobean.getSeris().add(sBean);
												sBeans.add(sBean);
											}
											bean.getService().add(sInfobean);
										}
									}
								sSortBean = bean;

							}
						}
						// With no services this passes 0, which produces a single grid holding
						// only the trailing blank item.
						setGridViewPager(sBeans != null ? sBeans.size() : 0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 66:
				try {
					json = new JSONObject(content);
					array = json.getJSONArray("LIST");
					// An empty LIST leaves the earlier sBeans and the grid untouched.
					if (array.length() > 0) {
						sBeans = new ArrayList<ServiceBean>();
						for (int i = 0; i < array.length(); i++) {
							json = array.getJSONObject(i);
							ServiceBean bean = (ServiceBean) new JsonObjectParse(json.toString(), ServiceBean.class)
									.getObj();
							sBeans.add(bean);
						}
						setGridViewPager(sBeans.size());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 81:
				try {
					json = new JSONObject(content);
					// A State of "106" hides the weather area and any other reply shows it. The
					// full content is still passed to WeatherActivity below, even after a parse
					// error.
					if (json.has("State") && json.getString("State").equals("106")) {
						mLifeIndexView.setWeatherVisable(View.GONE);
					} else {
						mLifeIndexView.setWeatherVisable(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				WeatherActivity.getInstensts(mContext).getWeatherContent(content);
				break;
			case 82:
				try {
					array = new JSONArray(content);
					sGetBeans = new ArrayList<StoreGetBean>();
					for (int i = 0; i < array.length(); i++) {
						json = array.getJSONObject(i);
						StoreGetBean bean = (StoreGetBean) new JsonObjectParse(json.toString(), StoreGetBean.class)
								.getObj();
						// getJSONArray throws when "catalog" is missing, which abandons the whole
						// reply, so setAdapter3 is not reached.
						if (json.getJSONArray("catalog").length() > 0) {

							JSONArray array2 = json.getJSONArray("catalog");
							for (int j = 0; j < array2.length(); j++) {
								// json is overwritten with a catalog entry; the outer loop reloads
								// it from array at its next index.
								json = array2.getJSONObject(j);
								Id_NandTitleBean idBean = (Id_NandTitleBean) new JsonObjectParse(json.toString(),
										Id_NandTitleBean.class).getObj();
								bean.getDatas().add(idBean);
							}

						}
						sGetBeans.add(bean);
					}
					setAdapter3(sGetBeans.size());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 88:
				try {
					array = new JSONArray(content);
					if (array.length() > 0) {
						// A fresh view list and data list are built for each reply, and each
						// image's click listener captures this reply's mDatas.
						mViews = new ArrayList<ImageView>();
						final ArrayList<AdGetBean> mDatas = new ArrayList<AdGetBean>();
						for (int h = 0; h < array.length(); h++) {
							json = array.getJSONObject(h);
							final AdGetBean agBean = (AdGetBean) new JsonObjectParse(json.toString(), AdGetBean.class)
									.getObj();
							mDatas.add(agBean);
							ImageView iv = new ImageView(mContext);
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							iv.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.FILL_PARENT,
									ActionBar.LayoutParams.WRAP_CONTENT));
							YidongApplication.AsyncImageLoader.ShowView(agBean.getImgurl(), iv);
							iv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									// Reads the field position, which onPageSelected updates and
									// which starts at 0, not the loop index, so a tap opens the ad
									// on the page currently shown.
									AdGetBean bean = mDatas.get(position);
									// An ad with a non-empty fromurl opens in the web view;
									// otherwise the news detail screen is opened by its id.
									if (bean.getFromurl().length() > 0) {
										Intent intent = new Intent(mContext, MyWebViewActivity.class);
										intent.putExtra("ZXing_Result", bean.getFromurl());
										intent.putExtra("titlename", bean.getTitle());
										((LifeIndexActivity) mContext).startActivity(intent);
									} else {
										Intent intent = new Intent(mContext, NewsDetailActivity.class);
										intent.putExtra("id", bean.getId_N());
										intent.putExtra("title", bean.getTitle());
										intent.putExtra("data", YidongApplication.App.getNews());
										((LifeIndexActivity) mContext).startActivity(intent);
									}
									((LifeIndexActivity) mContext).overridePendingTransition(R.anim.zoomin,
											R.anim.zoom_out);
								}
							});
							mViews.add(iv);
						}
						// 轮播图指示点
						addViewGroups = mLifeIndexView.addViewGroup(array.length());
						startImageToRun();
						// The listener is attached after the adapter, and from then on
						// onPageSelected keeps position and the dots in step.
						mLifeIndexView.setIndexImgsPagerAdapter(setViewPager());
						mLifeIndexView.setOnPagerChangListener(this);
					}
				} catch (JSONException e) {
				}
				break;
			case 89:
				try {
					array = new JSONArray(content);
					if (array.length() > 0) {
						// 设置一个图片
						for (int i = 0; i < array.length(); i++) {
							// Only the first element of the array is used, for the single promo
							// image.
							if (i == 0) {
								json = array.getJSONObject(0);
								final AdGetBean bean = (AdGetBean) new JsonObjectParse(json.toString(), AdGetBean.class)
										.getObj();
								mLifeIndexView.setIndexImg(bean.getImgurl());
								mLifeIndexView.setImgClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// The network is checked again because this listener runs
										// later, at tap time.
										if (!MyUtil.checkNet(mContext)) {
											((BaseActivity) mContext).makeToast(mContext.getResources().getString(
													R.string.net_error));
										} else {
											Intent intent = new Intent(mContext, MyWebViewActivity.class);
											intent.putExtra("ZXing_Result", bean.getFromurl());
											intent.putExtra("titlename", bean.getTitle());
											((LifeIndexActivity) mContext).startActivity(intent);
											((LifeIndexActivity) mContext).overridePendingTransition(R.anim.zoomin,
													R.anim.zoom_out);
										}
									}
								});
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}
	}

	// 更新天气信息 weatherChange
	@Override
	public void weatherChange(String wendu, int imgId) {
		mLifeIndexView.setWeatherTextAndImg(wendu, imgId);
	}

	/**
	 * Expects to be called with the host activity's results.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			// The services are re-requested after region selection whatever the result code is.
			getSeviceContent();
			// RESULT_OK is -1, the same value as Activity.RESULT_OK. On success the activity
			// finishes and relaunches itself with its own intent, so every section reloads for the
			// new region.
			if (resultCode == RESULT_OK) {
				Intent intent = ((LifeIndexActivity) mContext).getIntent();
				((LifeIndexActivity) mContext).finish();
				((LifeIndexActivity) mContext).startActivity(intent);
			}
		}
		// The header region text is refreshed for every request code.
		mLifeIndexView.setHeadText(YidongApplication.App.getDiquText());
	}

	/**
	 * 自动播放
	 */
	public void startImageToRun() {
		// Starts only with more than one dot and only if no thread was created before. thread is
		// never cleared, so later carousel replies do not start a second timer.
		if (addViewGroups.length > 1 && thread == null) {
			imageStates = 0;
			thread = new Thread(new Runnable() {
				@SuppressWarnings("static-access")
				@Override
				public void run() {
					boolean isContunite = true;
					// Runs until the activity is finishing or the sleep is interrupted.
					while (isContunite && !((LifeIndexActivity) mContext).isFinishing()) {
						try {
							// The counter increases while it is below the dot count and otherwise
							// resets to 0. With 3 dots, the messages carry 1, 2, 3, 0, 1 and so
							// on.
							if (imageStates < addViewGroups.length) {
								imageStates++;
							} else {
								imageStates = 0;
							}
							// Page changes are sent to viewHandler rather than made here, so the
							// timer thread itself never touches the ViewPager.
							viewHandler.sendEmptyMessage(imageStates);
							thread.currentThread().sleep(3 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
							isContunite = false;
						}

					}
				}
			});
			thread.start();
		}
	}

	/**
	 * Filled in case 88; setImgResoures and the timer read these dots.
	 */
	private ImageView[] addViewGroups;
	private ArrayList<ImageView> mViews;// 轮播图集合
	/**
	 * The selected carousel page, used by the ad click listeners.
	 */
	private int position;
	private Thread thread;
	private int imageStates;

	/**
	 * Each page is the ImageView itself, so isViewFromObject compares identity, and destroyItem
	 * removes the same view that instantiateItem added.
	 */
	private PagerAdapter setViewPager() {
		PagerAdapter mPagerAdapter = new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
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
		return mPagerAdapter;
	}

	/**
	 * A Handler made with no Looper argument binds to the thread that constructs this control; it
	 * turns each timer message's what into the carousel page index.
	 */
	Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int index = msg.what;
			mLifeIndexView.setViewPagerCurrentItem(index);
		}
	};

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Keeps the shared position field and the indicator dots in line with the page the user or the
	 * timer selected.
	 */
	@Override
	public void onPageSelected(int arg0) {
		position = arg0;
		setImgResoures(arg0);
	}

	/**
	 * Requires addViewGroups from case 88; the dot at arg0 gets icon_on and every other dot gets
	 * icon_off.
	 */
	public void setImgResoures(int arg0) {
		for (int i = 0; i < addViewGroups.length; i++) {
			if (i == arg0) {
				addViewGroups[i].setImageResource(R.drawable.icon_on);
			} else {
				addViewGroups[i].setImageResource(R.drawable.icon_off);
			}
		}
	}

	/**
	 * Shared by replies 39 and 66 and by the text_img toggle, which re-pages it.
	 */
	private ArrayList<ServiceBean> sBeans;
	private ServiceSortBean sSortBean;

	@SuppressWarnings("deprecation")
	private void setGridViewPager(int length) {
		int pagers = 0;
		// Pages are the ceiling of length over 9. For example, 20 services give 20 % 9 = 2, so 20
		// / 9 + 1 = 3 pages holding items 0–8, 9–17 and 18–19.
		int i = length % 9;
		if (i == 0 && length > 0) {
			pagers = length / 9;
		} else if (i != 0 && length > 0) {
			pagers = (length / 9) + 1;
		}

		CommonChild2Adapter adapter;
		ArrayList<GridView> mGridView = new ArrayList<GridView>();
		for (int x = 0; x < pagers; x++) {
			MyGridView gd = new MyGridView(mContext);
			gd.setNumColumns(5);
			gd.setCacheColorHint(Color.parseColor("#00000000"));
			gd.setVerticalSpacing(10);
			gd.setBackgroundResource(R.color.white);
			adapter = new CommonChild2Adapter(mContext, mHandler);
			for (int i2 = x * 9; i2 < (x + 1) * 9; i2++) {
				if (i2 < length)
					adapter.mDatas.add(sBeans.get(i2));
			}
			// Every page ends with an empty ServiceBean, so a full page shows 10 cells: two rows
			// of 5.
			adapter.mDatas.add(new ServiceBean());
			adapter.notifyDataSetChanged();
			gd.setOnItemClickListener(this);
			gd.setAdapter(adapter);
			mGridView.add(gd);
		}

		// With no services, one page still appears, holding only the blank ServiceBean.
		if (pagers == 0) {// 没定义固定服务
			MyGridView gd = new MyGridView(mContext);
			gd.setNumColumns(5);
			gd.setCacheColorHint(Color.parseColor("#00000000"));
			gd.setVerticalSpacing(10);
			gd.setBackgroundResource(R.color.white);
			adapter = new CommonChild2Adapter(mContext, mHandler);
			adapter.mDatas.add(new ServiceBean());
			adapter.notifyDataSetChanged();
			gd.setOnItemClickListener(this);
			gd.setAdapter(adapter);
			mGridView.add(gd);
		}
		MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(mGridView);
		mLifeIndexView.setGdViewPagerAdapter(molde2PagerAdapter);// 设置生活服务，分页适配器
		mLifeIndexView.setViewGroupTips(pagers);// 设置分页指示点
		// Replaces the page listener on every rebuild, so the tips follow the current grid pager.
		mLifeIndexView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mLifeIndexView.setTipsCurrentState(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private void setGridViewPagerMore(int length) {
		int pagers = 0;
		// Same paging with 14 per page. For example, 20 services give 20 % 14 = 6, so 2 pages hold
		// 14 and 6 items, each with a trailing blank, making 15 and 7 cells.
		int i = length % 14;
		if (i == 0 && length > 0) {
			pagers = length / 14;
		} else if (i != 0 && length > 0) {
			pagers = (length / 14) + 1;
		}

		CommonChild2Adapter adapter;
		ArrayList<GridView> mGridView = new ArrayList<GridView>();
		for (int x = 0; x < pagers; x++) {
			MyGridView gd = new MyGridView(mContext);
			gd.setNumColumns(5);
			gd.setCacheColorHint(Color.parseColor("#00000000"));
			gd.setVerticalSpacing(10);
			gd.setBackgroundResource(R.color.white);
			adapter = new CommonChild2Adapter(mContext, mHandler);
			for (int i2 = x * 14; i2 < (x + 1) * 14; i2++) {
				if (i2 < length)
					adapter.mDatas.add(sBeans.get(i2));
			}
			adapter.mDatas.add(new ServiceBean());
			adapter.notifyDataSetChanged();
			gd.setOnItemClickListener(this);
			gd.setAdapter(adapter);
			mGridView.add(gd);
		}

		MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(mGridView);
		mLifeIndexView.setGdViewPagerAdapter(molde2PagerAdapter);// 设置生活服务，分页适配器
		mLifeIndexView.setViewGroupTips(pagers);// 设置分页指示点
		mLifeIndexView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mLifeIndexView.setTipsCurrentState(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Counts text_img toggles; only its parity is read.
	 */
	int clickEnable = 0;

	/**
	 * Request code shared by the region picker launch and the check in onActivityResult.
	 */
	private static final int REQUEST_CODE = 0;
	private static final int RESULT_OK = -1;
	/**
	 * Every service and catalog grid registers this listener, and its body is empty.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private ArrayList<StoreGetBean> sGetBeans;

	/**
	 * Pages the catalog 8 per page in 4 columns with no trailing blank. For example, 10 entries
	 * give 2 pages of 8 and 2, and 0 entries give no pages at all.
	 */
	private void setAdapter3(int length) {
		int pagers = 0;
		int i = length % 8;
		if (i == 0 && length > 0) {
			pagers = length / 8;
		} else if (i != 0 && length > 0) {
			pagers = (length / 8) + 1;
		}

		YellowCatListAdapter adapter;
		ArrayList<GridView> mGridView = new ArrayList<GridView>();
		for (int x = 0; x < pagers; x++) {
			MyGridView gd = new MyGridView(mContext);
			gd.setNumColumns(4);
			gd.setCacheColorHint(Color.parseColor("#00000000"));
			gd.setVerticalSpacing(10);
			gd.setHorizontalSpacing(10);
			gd.setBackgroundResource(R.color.white);
			adapter = new YellowCatListAdapter(mContext);
			for (int i2 = x * 8; i2 < (x + 1) * 8; i2++) {
				if (i2 < length)
					adapter.getmDatas().add(sGetBeans.get(i2));
			}
			adapter.notifyDataSetChanged();
			gd.setOnItemClickListener(this);
			gd.setAdapter(adapter);
			mGridView.add(gd);

		}

		MoldePagerAdapter molde2PagerAdapter = new MoldePagerAdapter(mGridView);
		mLifeIndexView.setG3ViewPagerAdapter(molde2PagerAdapter);// 设置黄页分类，分页适配器
		mLifeIndexView.setViewGroupTips3(pagers);// 设置分页指示点
	}

	/**
	 * Sizes a grid's height by measuring the first item of each 4-column row and summing those
	 * heights. For example, 10 items measure indices 0, 4 and 8, giving 3 rows.
	 */
	public static void setListViewHeightBasedOnChildren(GridView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int col = 4;
		for (int i = 0; i < listAdapter.getCount(); i += col) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each item reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// The cast below requires the grid's layout params to be MarginLayoutParams; a
		// ClassCastException follows otherwise. The margins are set to 10 on all sides.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		listView.setLayoutParams(params);
	}

}
