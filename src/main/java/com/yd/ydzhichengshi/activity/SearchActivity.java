/*
 * Runs a search screen with four modes (forum, life merchants, yellow pages and a "common" list of
 * services), each reached from a tab label, plus a button that searches in whatever mode is
 * current. A tab method records the mode in yes, highlights its label and cleans the input. With
 * text, it sends a keyword search through HttpInterface. Without text, it loads that mode's
 * category tree into gd1 instead. Replies come back to myHandleMessage, where msg.what picks the
 * case that parses the JSON into beans, refills an adapter and switches which of gd, gd1 and
 * rightListView is shown. Common mode makes no request per keyword: filterData matches against the
 * service list loaded once at startup into scBean1.
 */
package com.yd.ydzhichengshi.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.ChildServiceAdapter;
import com.yd.ydzhichengshi.adapter.CommodityCatAdapter;
import com.yd.ydzhichengshi.adapter.CommunityCatAdapter;
import com.yd.ydzhichengshi.adapter.SearchBusinessShopAdapter;
import com.yd.ydzhichengshi.adapter.SearchCircleAdapter;
import com.yd.ydzhichengshi.adapter.SearchShopAdapter;
import com.yd.ydzhichengshi.adapter.SearchYellowAdapter;
import com.yd.ydzhichengshi.adapter.ShopperCatAdapter;
import com.yd.ydzhichengshi.adapter.YellowCatAdapter;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.CircleCatBeans;
import com.yd.ydzhichengshi.beans.CommdityCategoryListBean;
import com.yd.ydzhichengshi.beans.CommodityCategoryBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.beans.Id_NandTitleBean;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.LifeCatBean;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.beans.MapChildBean;
import com.yd.ydzhichengshi.beans.SearchBean;
import com.yd.ydzhichengshi.beans.SearchBusinessShopBean;
import com.yd.ydzhichengshi.beans.SearchCircleBeans;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.beans.ShengHuoDetailBean;
import com.yd.ydzhichengshi.beans.SpecBean;
import com.yd.ydzhichengshi.beans.StoreGetBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.CharacterParser;
import com.yd.ydzhichengshi.model.PinyinComparator;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.widget.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类搜索
 * 
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	TextView backBtn, headTitle;
	SearchActivity mActivity;
	private ShopperCatAdapter businessAdapter;
	private CommodityCatAdapter commodityAdapter;
	private CommunityCatAdapter communityAdapter;
	private YellowCatAdapter yellowCatAdapter;
	private SearchCircleAdapter groupAdapter;
	private TextView circle;
	public ArrayList<SearchBean> SearchBeans = new ArrayList<SearchBean>();
	/**
	 * Shows keyword search results; gd1 shows category lists and rightListView shows the common
	 * service grid, and the handlers toggle between them.
	 */
	MyListView gd;
	private String tag;
	String inpurS;
	int pageNum = 0;
	private ChildServiceAdapter childAdapter;
	private SearchYellowAdapter commonAdapter;
	private SearchBusinessShopAdapter bsAdapter;
	/**
	 * Filled with news results by case 20 of myHandleMessage.
	 */
	SearchAdapter mAdapter;
	private SearchShopAdapter shopAdapter;
	private GridView rightListView;
	/**
	 * Points at the same list as scBean1 once case 1 has run, so the grid and the filter work on
	 * one set of services.
	 */
	private ArrayList<ServiceBean> scBean2;
	TextView serach_shangjia, serach_album;

	ImageView btn;
	String titleName;
	private PinyinComparator pinyinComparator;
	private TextView common;
	TextView xinwen;
	private TextView mYellow;
	private ArrayList<LifeBean> lifeBeanLists;
	/**
	 * Scratch holder for the last parsed map child; cases 23 and 86 overwrite it for each map
	 * entry they read.
	 */
	private MapChildBean mcBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Kept so the handler code and anonymous listeners can start activities and build adapters
		// from this instance.
		mActivity = this;
		// The category and result adapters receive mHandler as well as the activity.
		businessAdapter = new ShopperCatAdapter(mActivity, mHandler);
		commodityAdapter = new CommodityCatAdapter(mActivity, mHandler);
		communityAdapter = new CommunityCatAdapter(mActivity, mHandler);
		yellowCatAdapter = new YellowCatAdapter(mActivity, mHandler);
		groupAdapter = new SearchCircleAdapter(mActivity, null);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		childAdapter = new ChildServiceAdapter(mActivity, mHandler, null);
		commonAdapter = new SearchYellowAdapter(mActivity);
		bsAdapter = new SearchBusinessShopAdapter(mActivity, mHandler);
		mAdapter = new SearchAdapter(this, getBaseContext());
		shopAdapter = new SearchShopAdapter(mActivity, mHandler);
		// Looked up here rather than in initUI, because the tab methods called below read its
		// text.
		input = (EditText) findViewById(R.id.input);
		input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Consumes the hardware Enter key so the editor's own action does not run; a
				// search only starts from the btn click.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// Loads the service list that common mode filters, then opens the screen in forum mode.
		// circleSearch needs the views found in initUI to be in place already.
		getServise();
		circleSearch();
	}

	/**
	 * Requests the life service list for the current region in "LIST" form. The reply is parsed by
	 * case 1, which fills scBean1 and the service grid.
	 */
	private void getServise() {
		showProgress();
		HttpInterface.getLifeService(mActivity, mHandler, 1, 1, "LIST", "", YidongApplication.App.getRegion());
	}

	/**
	 * Shows the progress indicator and requests a page of news for the current user with the given
	 * event id and page size.
	 */
	public void getNewsList(int flag, String eventId, int page, int pageSize, String nId) {
		showProgress();
		HttpInterface.getNewsList(this, mHandler, 1, flag, YidongApplication.App.getUid(), eventId, page, pageSize, "",
				"", "");

	}

	@Override
	protected void initUI() {
		gd = (MyListView) findViewById(R.id.gridview);
		gd1 = (ListView) findViewById(R.id.gridview1);
		headTitle = (TextView) findViewById(R.id.head_title);
		searchin = (LinearLayout) findViewById(R.id.searchin1);
		circle = (TextView) findViewById(R.id.tv_circle);
		// Forum, news and life merchant labels start in the normal title colour; the tab methods
		// later set the active one to the app colour.
		circle.setTextColor(getResources().getColor(R.color.titleColor));
		circle.setOnClickListener(this);
		rightListView = (GridView) findViewById(R.id.rightListView);
		backBtn = (TextView) findViewById(R.id.back);
		xinwen = (TextView) findViewById(R.id.left);
		common = (TextView) findViewById(R.id.tv_common);
		common.setOnClickListener(this);
		xinwen.setTextColor(getResources().getColor(R.color.titleColor));
		serach_shangjia = (TextView) findViewById(R.id.serach_shenghuo);
		serach_album = (TextView) findViewById(R.id.serach_album);
		headTitle.setText("分类搜索");
		mYellow = (TextView) findViewById(R.id.yellow);
		mYellow.setOnClickListener(this);

		btn = (ImageView) findViewById(R.id.btn);
		serach_shangjia.setOnClickListener(this);
		serach_album.setOnClickListener(this);
		// The album label is the only one set to gray, and no tab method recolours it.
		serach_album.setTextColor(getResources().getColor(R.color.gray));
		serach_shangjia.setTextColor(getResources().getColor(R.color.titleColor));
		btn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		xinwen.setOnClickListener(this);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		// Hides the bottom bar while the access_id string resource still holds the placeholder
		// text "YOUR_ACCESS_ID".
		if (getResources().getString(R.string.access_id).equals("YOUR_ACCESS_ID")) {
			bottom.setVisibility(View.GONE);
		}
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
		return R.layout.activity_search;
	}

	/**
	 * Search box; every tab method and the search button read and clean its text.
	 */
	EditText input;
	/**
	 * Last cleaned query; the tab methods and the search button overwrite it.
	 */
	String inpurStr = "";
	/**
	 * Full service list that filterData searches. It starts empty, so a common search made before
	 * case 1 has arrived matches nothing.
	 */
	private ArrayList<ServiceBean> scBean1 = new ArrayList<ServiceBean>();
	private CharacterParser characterParser;
	private ArrayList<ServiceSortBean> ssBeans;
	private ListView gd1;
	private LinearLayout bottom;
	LinearLayout searchin;

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// Each reply carries its raw text under the "msg" key of the message bundle.
		Bundle bundle = msg.getData();
		String content = bundle.getString("msg");
		// An empty-string payload only produces a toast of that text and closes the progress
		// indicator. A null payload still falls through to the switch.
		if (content != null && content.equals("")) {
			makeToast(content);
			closeProgress();
		} else
			switch (msg.what) {

			// Every match for the service list is added to scBean2 (also scBean1, the list that the
			// common search filters), and childAdapter is then refilled and reattached. The adapter
			// is emptied before parsing, so a JSON error leaves the grid blank.
			case 1: // 获取子目录
				closeProgress();
				try {
					childAdapter.mDatas.clear();
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						ArrayList<ServiceBean> scBean = new ArrayList<ServiceBean>();
						// One new list is given both names, which replaces whatever an earlier
						// reply loaded. For example, two service entries whose "list" arrays hold
						// 3 and 2 items leave 5 services for both the grid and filterData.
						scBean2 = scBean1 = new ArrayList<ServiceBean>();
						JSONObject jsonObject = array.getJSONObject(0);
						JSONArray jsonArray = jsonObject.getJSONArray("service");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							ServiceInfoBean obj = (ServiceInfoBean) new JsonObjectParse(json.toString(),
									ServiceInfoBean.class).getObj();
							if (json.has("list")) {
								JSONArray jsonArray2 = json.getJSONArray("list");
								if (jsonArray2.length() > 0) {
									for (int j = 0; j < jsonArray2.length(); j++) {
										JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
										ServiceBean jsonparsess = (ServiceBean) new JsonObjectParse(jsonObject2
												.toString(), ServiceBean.class).getObj();
										scBean2.add(jsonparsess);

									}
									childAdapter.mDatas.clear();
									childAdapter.mDatas.addAll(scBean2);
									rightListView.setAdapter(childAdapter);
									childAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// News results: gd is made visible before parsing, and an empty array only shows a
			// toast and leaves mAdapter empty.
			case 20:
				closeProgress();
				gd.setVisibility(View.VISIBLE);
				try {

					JSONArray jsonArray = new JSONArray(content);
					mAdapter.mDatas.clear();
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							SearchBean bean = (SearchBean) new JsonObjectParse(json.toString(), SearchBean.class)
									.getObj();
							mAdapter.mDatas.add(bean);
						}
						mAdapter.notifyDataSetChanged();
					} else {
						makeToast("新闻搜索为空！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Product search results. Each entry's optional "spec" array becomes its SpecBean
			// list.
			case 21:
				closeProgress();
				try {

					JSONArray jsonArray1 = new JSONArray(content);
					shopAdapter.mDatas.clear();
					// An empty result hides gd and shows gd1 again, so the category list the tab
					// loaded becomes visible.
					if (jsonArray1.length() > 0) {

						for (int i = 0; i < jsonArray1.length(); i++) {
							JSONObject json = jsonArray1.getJSONObject(i);
							SearchBean bean = (SearchBean) new JsonObjectParse(json.toString(), SearchBean.class)
									.getObj();

							if (json.has("spec")) {
								JSONArray array = json.getJSONArray("spec");
								ArrayList<SpecBean> list = new ArrayList<SpecBean>();
								for (int j = 0; j < array.length(); j++) {
									JSONObject itemObj = array.getJSONObject(j);
									SpecBean spec = (SpecBean) new JsonObjectParse(itemObj.toString(), SpecBean.class)
											.getObj();
									list.add(spec);
								}
								bean.setSpecList(list);
							}
							shopAdapter.mDatas.add(bean);
						}
						shopAdapter.notifyDataSetChanged();
						gd.setVisibility(View.VISIBLE);
						gd1.setVisibility(View.GONE);
					} else {
						gd1.setVisibility(View.VISIBLE);
						gd.setVisibility(View.GONE);
						makeToast("暂无任何资源");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Merchant search results. Every entry must carry a "map" array; if one lacks it,
			// getJSONArray throws, the loop stops there and notifyDataSetChanged is not reached
			// for the entries already added.
			case 23: // 搜索——生活商家
				closeProgress();

				bsAdapter.mDatas.clear();
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							SearchBusinessShopBean sbsBean = (SearchBusinessShopBean) new JsonObjectParse(jsonObject
									.toString(), SearchBusinessShopBean.class).getObj();
							JSONArray jsonMap = jsonObject.getJSONArray("map");
							if (jsonMap.length() > 0) {
								for (int j = 0; j < jsonMap.length(); j++) {
									JSONObject jsonObject2 = jsonMap.getJSONObject(j);
									mcBean = (MapChildBean) new JsonObjectParse(jsonObject2.toString(),
											MapChildBean.class).getObj();
									sbsBean.getMaps().add(mcBean);
								}
							}
							bsAdapter.mDatas.add(sbsBean);
						}
						bsAdapter.notifyDataSetChanged();
						gd.setVisibility(View.VISIBLE);
						gd1.setVisibility(View.GONE);
					} else {
						makeToast("暂无任何资源");
						gd1.setVisibility(View.VISIBLE);
						gd.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 33:
				// 搜索论坛
				closeProgress();
				// mDatas is reached through the class, so this list is shared by every
				// SearchCircleAdapter, not just groupAdapter.
				SearchCircleAdapter.mDatas.clear();
				try {
					JSONArray arrays = new JSONArray(content);
					if (arrays.length() > 0) {
						for (int i = 0; i < arrays.length(); i++) {
							JSONObject json = (JSONObject) arrays.get(i);
							SearchCircleBeans gBean = (SearchCircleBeans) new JsonObjectParse(json.toString(),
									SearchCircleBeans.class).getObj();
							SearchCircleAdapter.mDatas.add(gBean);
							// The adapter is notified and gd shown inside the loop, once per
							// parsed post.
							groupAdapter.notifyDataSetChanged();
							gd.setVisibility(View.VISIBLE);
							gd1.setVisibility(View.GONE);
						}

					} else {
						gd1.setVisibility(View.VISIBLE);
						gd.setVisibility(View.GONE);
						makeToast("暂无任何资源");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Life merchant categories for gd1. Each entry's optional "catalog" array becomes its
			// detail list, and an empty reply shows no toast.
			case 34: // 获取生活分类
				closeProgress();
				ShopperCatAdapter.mDatas.clear();
				try {
					JSONArray jsonArray = new JSONArray(content);

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						LifeCatBean bean = (LifeCatBean) new JsonObjectParse(json.toString(), LifeCatBean.class)
								.getObj();
						if (json.has("catalog")) {
							JSONArray itemArray = json.getJSONArray("catalog");
							ArrayList<LifeCatDetailBean> catList = new ArrayList<LifeCatDetailBean>();
							for (int j = 0; j < itemArray.length(); j++) {
								JSONObject itemJson = itemArray.getJSONObject(j);
								LifeCatDetailBean itemBean = (LifeCatDetailBean) new JsonObjectParse(itemJson
										.toString(), LifeCatDetailBean.class).getObj();
								catList.add(itemBean);
							}
							bean.setCatBean(catList);
						}
						ShopperCatAdapter.mDatas.add(bean);
						businessAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Forum categories nest three levels deep: category, then "catalog" sections, then
			// each section's "bbslist" groups. The adapter is notified once, after the whole tree
			// is built.
			case 90:
				closeProgress();
				CommunityCatAdapter.mDatas.clear();
				try {
					JSONArray array = new JSONArray(content);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = (JSONObject) array.get(i);
						CircleCatBeans circlebean = (CircleCatBeans) new JsonObjectParse(json.toString(),
								CircleCatBeans.class).getObj();
						if (json.has("catalog")) {
							JSONArray jsonArray = json.getJSONArray("catalog");
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject itemJson = jsonArray.getJSONObject(j);
								CircleBeans cean = (CircleBeans) new JsonObjectParse(itemJson.toString(),
										CircleBeans.class).getObj();
								if (itemJson.has("bbslist")) {
									JSONArray jsonArray2 = itemJson.getJSONArray("bbslist");
									for (int k = 0; k < jsonArray2.length(); k++) {
										JSONObject itemJson1 = jsonArray2.getJSONObject(k);
										GroupListBean itemBean = (GroupListBean) new JsonObjectParse(itemJson1
												.toString(), GroupListBean.class).getObj();
										cean.getGroupListBean().add(itemBean);
									}
								}
								circlebean.getLists().add(cean);
							}
						}
						CommunityCatAdapter.mDatas.add(circlebean);
					}
					communityAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 82: // 店铺获取分类
				closeProgress();
				// Every store entry must contain a "catalog" array, or getJSONArray throws.
				YellowCatAdapter.mDatas.clear();
				try {
					// Store categories for the yellow page tab, shown in gd1 through
					// yellowCatAdapter.
					JSONArray storeArray = new JSONArray(content);
					if (storeArray.length() > 0) {
						for (int i = 0; i < storeArray.length(); i++) {
							JSONObject jsonObject = storeArray.getJSONObject(i);
							StoreGetBean bean = (StoreGetBean) new JsonObjectParse(jsonObject.toString(),
									StoreGetBean.class).getObj();
							if (jsonObject.getJSONArray("catalog").length() > 0) {
								JSONArray jsonArray = jsonObject.getJSONArray("catalog");
								for (int j = 0; j < jsonArray.length(); j++) {
									JSONObject jsonObject2 = jsonArray.getJSONObject(j);
									Id_NandTitleBean titleBean = (Id_NandTitleBean) new JsonObjectParse(jsonObject2
											.toString(), Id_NandTitleBean.class).getObj();
									bean.getDatas().add(titleBean);
								}
							}
							YellowCatAdapter.mDatas.add(bean);
							yellowCatAdapter.notifyDataSetChanged();
						}
					} else {
						makeToast("暂无任何资源");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			// Reply is a single object rather than an array. When it has a "company" object that
			// parses, CatDetailActivity opens with that company's name and id and with the app's
			// current navigation and data.
			case 40: // 取分类数据(店铺)
				closeProgress();
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.has("company")) {
						JSONObject companyObj = obj.getJSONObject("company");
						ShengHuoDetailBean currentBean = (ShengHuoDetailBean) new JsonObjectParse(companyObj
								.toString(), ShengHuoDetailBean.class).getObj();
						if (null != currentBean) {
							Intent intent = new Intent(mActivity, CatDetailActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("currentNavigaiton", YidongApplication.App.getCurrentNavigation());
							b.putSerializable("data", YidongApplication.App.getc());
							intent.putExtras(b);
							intent.putExtra("title", currentBean.getCname());
							// Both "id" and "bid_N" carry the company id, while "eventid" carries
							// the company's bid_N.
							intent.putExtra("id", currentBean.getCompanyid_N());
							intent.putExtra("score", "");
							intent.putExtra("bid_N", currentBean.getCompanyid_N());
							intent.putExtra("eventid", currentBean.getBid_N());
							mActivity.startActivity(intent);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Commodity first-level categories. Each parsed item is stored in the class field bean
			// before being added, and catalog items that parse to null are skipped.
			case 56: // 获取一级分类
				CommodityCatAdapter.mDatas.clear();
				try {
					closeProgress();
					JSONArray arrayCat = new JSONArray(content);
					for (int i = 0; i < arrayCat.length(); i++) {
						JSONObject json = (JSONObject) arrayCat.get(i);
						bean = (CommdityCategoryListBean) new JsonObjectParse(json.toString(),
								CommdityCategoryListBean.class).getObj();
						if (json.has("catalog")) {
							JSONArray itemListArray = json.getJSONArray("catalog");
							if (itemListArray.length() > 0) {
								ArrayList<CommodityCategoryBean> itemDatas = new ArrayList<CommodityCategoryBean>();
								for (int j = 0; j < itemListArray.length(); j++) {
									JSONObject itemObj = itemListArray.getJSONObject(j);
									CommodityCategoryBean itemBean = (CommodityCategoryBean) new JsonObjectParse(
											itemObj.toString(), CommodityCategoryBean.class).getObj();
									if (itemBean != null) {
										itemDatas.add(itemBean);
									}
								}
								bean.settCategoryBeans(itemDatas);
							}
						}
						CommodityCatAdapter.mDatas.add(bean);
					}
					commodityAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Yellow page keyword results, built like case 23 (each entry needs a "map" array) but
			// into commonAdapter.lmDatas.
			case 86:
				try {
					closeProgress();
					commonAdapter.lmDatas.clear();
					// Reset on every reply but not filled in this case.
					lifeBeanLists = new ArrayList<LifeBean>();
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							SearchBusinessShopBean sbsBean = (SearchBusinessShopBean) new JsonObjectParse(jsonObject
									.toString(), SearchBusinessShopBean.class).getObj();
							JSONArray jsonMap = jsonObject.getJSONArray("map");
							if (jsonMap.length() > 0) {
								for (int j = 0; j < jsonMap.length(); j++) {
									JSONObject jsonObject2 = jsonMap.getJSONObject(j);
									mcBean = (MapChildBean) new JsonObjectParse(jsonObject2.toString(),
											MapChildBean.class).getObj();
									sbsBean.getMaps().add(mcBean);
								}
							}
							commonAdapter.lmDatas.add(sbsBean);
						}
						commonAdapter.notifyDataSetChanged();
						gd.setVisibility(View.VISIBLE);
						gd1.setVisibility(View.GONE);
					} else {
						gd1.setVisibility(View.VISIBLE);
						gd.setVisibility(View.GONE);
						makeToast("暂无任何资源");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
	}

	/**
	 * Last commodity category parsed by case 56.
	 */
	private CommdityCategoryListBean bean;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn:// 搜索按钮
			yess = true;

			// Strips # ' % ; & < > ^ and then trims. For example, " a#b% " becomes "ab". Unlike
			// commonSearch, this path keeps the letter case.
			inpurStr = input.getText().toString().replace("#", "").replace("'", "").replace("%", "").replace(";", "")
					.replace("&", "").replace("<", "").replace(">", "").replace("^", "").trim();
			// A query that is empty after cleaning sends no request in any mode.
			if (inpurStr.length() < 1) {
				childAdapter.notifyDataSetChanged();
				makeToast("请输入您想要搜索的内容");
			} else if (yes.equals("right")) {
				// The 21 passed below matches case 21, which fills shopAdapter, the adapter
				// attached here. gd stays hidden until that case shows it.
				rightListView.setVisibility(View.GONE);
				gd.setAdapter(shopAdapter);
				gd.setVisibility(View.GONE);
				showProgress();
				HttpInterface.getSearch(getBaseContext(), mHandler, 1, 21, "noeventid", inpurStr, 3);
			} else if (yes.equals("shangjia")) {// 搜索商家
				rightListView.setVisibility(View.GONE);
				gd.setAdapter(bsAdapter);
				gd.setVisibility(View.GONE);
				showProgress();
				// The 23 passed here matches the case that fills bsAdapter and shows gd when
				// results exist.
				HttpInterface.getSearch(getBaseContext(), mHandler, 1, 23, "noeventid", inpurStr, 16);

			} else if (yes.equals("circle")) {// 搜索论坛
				// The outer check has already ruled out an empty query, so the hint branches in
				// this and the later modes are not reached from the button.
				if (inpurStr.length() > 0) {
					gd.setVisibility(View.GONE);
					rightListView.setVisibility(View.GONE);
					gd.setAdapter(groupAdapter);
					showProgress();
					HttpInterface.getSearch(getBaseContext(), mHandler, 1, 33, "noeventid", inpurStr, 26);
				} else {
					input.setHint("搜索论坛关键字");
				}
			} else if (yes.equals("common")) {// 搜索常用
				if (inpurStr.length() > 0) {
					// Common mode filters the already loaded service list locally, with no network
					// call.
					gd.setVisibility(View.GONE);
					gd1.setVisibility(View.GONE);
					rightListView.setVisibility(View.VISIBLE);
					filterData(inpurStr);
				} else {
					input.setHint("搜索常用关键字");
					childAdapter.notifyDataSetChanged();
				}

			} else if (yes.equals("yellow")) {// 搜索黄页
				if (inpurStr.length() > 0) {
					gd.setVisibility(View.GONE);
					// gd1 is left as it was here; case 86 hides or shows it once the reply
					// arrives.
					gd.setAdapter(commonAdapter);
					showProgress();
					HttpInterface.getSearch(getBaseContext(), mHandler, 1, 86, "noeventid", inpurStr, 32);
				} else {
					input.setHint("搜索黄页关键字");
				}
			}
			break;
		case R.id.tv_common:// 搜索常用
			// Clearing the box first makes commonSearch take its empty-query branch, which reloads
			// the service list.
			input.setText("");
			commonSearch();
			break;
		case R.id.serach_shenghuo:// 搜索生活
			shenghuoSearch();
			break;
		case R.id.tv_circle: // 搜索论坛
			circleSearch();
			break;
		case R.id.yellow:// 搜索黄页
			yellowSearch();
			break;

		default:
			break;
		}
	}

	/**
	 * Filters scBean1 against the query. It collects title matches (title contains the query, or
	 * its pinyin starts with it) and tag matches (the tag with spaces removed contains it) into
	 * separate lists. Title matches win, and tag matches are used only when no title matched. With
	 * services titled "A" and "B" tagged "x y", the query "xy" matches no title, so B is shown
	 * through its tag. If nothing matches, the grid is set to an empty list.
	 */
	private void filterData(String filterStr) {
		ArrayList<ServiceBean> filterDateList = new ArrayList<ServiceBean>();
		ArrayList<ServiceBean> filterDateList2 = new ArrayList<ServiceBean>();

		if (filterStr.length() > 0) {
			filterDateList.clear();

			for (int i = 0; i < scBean1.size(); i++) {
				ServiceBean sortModel = scBean1.get(i);
				String name = sortModel.getTitle();
				String tag = sortModel.getTag().toString().replace(" ", "");
				// 汉字转拼音
				String sortString = characterParser.getSelling(name).substring(0, 1).toUpperCase();

				if (sortString.matches("[A-Z]")) {// 字母大写
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
				if (tag != null && tag.indexOf(filterStr.toString()) != -1) {
					filterDateList2.add(sortModel);
				}
			}
		}

		// 名称匹配优先，否则用标签匹配的结果
		if (filterDateList.size() > 0) {
			childAdapter.setmDatas(filterDateList);
		} else {
			childAdapter.setmDatas(filterDateList2);
		}
		childAdapter.notifyDataSetChanged();
	}

	/**
	 * 返回键监听， 用于退出程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when the style layout is "4" does Back ask for confirmation; otherwise the default
		// Back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && YidongApplication.App.getStyleBean() != null
				&& YidongApplication.App.getStyleBean().getLayout().equals("4")) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("消息");
			alertDialog.setMessage("确认退出!");
			alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					return;

				}
			});
			alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) { // 确认
					// Confirming finishes every non-null activity in the app's list that is not
					// already finishing, then ends the process with System.exit(0).
					for (int i = 0; i < YidongApplication.App.activities.size(); i++) {
						if (null != YidongApplication.App.activities.get(i)) {
							if (!YidongApplication.App.activities.get(i).isFinishing()) {
								YidongApplication.App.activities.get(i).finish();
							}
						}
					}
					System.exit(0);
				}
			});
			alertDialog.show();
			// Returning true consumes Back, so the screen stays until the dialog is answered.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private int which;

	public int getWhich() {
		return which;
	}

	/**
	 * Current mode: commonSearch, circleSearch, shenghuoSearch and yellowSearch set "common",
	 * "circle", "shangjia" and "yellow". onCreate switches it to "circle" straight away, and the
	 * search button branches on it.
	 */
	String yes = "common";

	/******* 搜索黄页 ******/
	private void yellowSearch() {
		// Each tab method colours its own label with the app colour and resets the other four to
		// titleColor.
		rightListView.setVisibility(View.GONE);
		mYellow.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
		serach_shangjia.setTextColor(getResources().getColor(R.color.titleColor));
		common.setTextColor(getResources().getColor(R.color.titleColor));
		circle.setTextColor(getResources().getColor(R.color.titleColor));
		xinwen.setTextColor(getResources().getColor(R.color.titleColor));

		yes = "yellow";

		inpurStr = input.getText().toString().replace("#", "").replace("'", "").replace("%", "").replace(";", "")
				.replace("&", "").replace("<", "").replace(">", "").replace("^", "").trim();
		// With text, runs the yellow page keyword search (reply in case 86). Otherwise it loads
		// the store categories of the first yellow page navigation entry into gd1 (reply in case
		// 82), which needs getYellow() to hold at least one entry.
		if (inpurStr.length() > 0) {
			gd.setAdapter(commonAdapter);
			showProgress();
			HttpInterface.getSearch(getBaseContext(), mHandler, 1, 86, "noeventid", inpurStr, 32);
		} else {
			gd1.setVisibility(View.VISIBLE);
			gd.setVisibility(View.GONE);
			showProgress();
			HttpInterface.getStoreCat(SearchActivity.this, mHandler, 1, 82,
					((CustomerNavigationBean) YidongApplication.App.getYellow().get(0)).getBid_N());
			gd1.setAdapter(yellowCatAdapter);
			input.setHint("搜索黄页/栏目关键字");
		}
	}

	boolean yess = false;

	/* 搜索常用 */
	private void commonSearch() {

		mYellow.setTextColor(getResources().getColor(R.color.titleColor));
		serach_shangjia.setTextColor(getResources().getColor(R.color.titleColor));
		common.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
		circle.setTextColor(getResources().getColor(R.color.titleColor));
		xinwen.setTextColor(getResources().getColor(R.color.titleColor));
		yes = "common";

		// Uppercases before cleaning, so a query typed as "abc" is filtered as "ABC" when reached
		// through this tab.
		inpurStr = input.getText().toString().toUpperCase().replace("#", "").replace("'", "").replace("%", "")
				.replace(";", "").replace("&", "").replace("<", "").replace(">", "").replace("^", "").trim();
		if (inpurStr.length() > 0) {
			gd.setVisibility(View.GONE);
			gd1.setVisibility(View.GONE);
			rightListView.setVisibility(View.VISIBLE);
			filterData(inpurStr);
		} else {
			gd.setVisibility(View.GONE);
			gd1.setVisibility(View.GONE);
			rightListView.setVisibility(View.VISIBLE);
			// An empty query reloads the full service list through case 1 instead of filtering.
			getServise();
			input.setHint("搜索常用关键字");
		}
	}

	/********** 搜索论坛 *******/
	private void circleSearch() {
		mYellow.setTextColor(getResources().getColor(R.color.titleColor));
		rightListView.setVisibility(View.GONE);
		circle.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
		xinwen.setTextColor(getResources().getColor(R.color.titleColor));
		common.setTextColor(getResources().getColor(R.color.titleColor));
		serach_shangjia.setTextColor(getResources().getColor(R.color.titleColor));
		yes = "circle";

		inpurStr = input.getText().toString().replace("#", "").replace("'", "").replace("%", "").replace(";", "")
				.replace("&", "").replace("<", "").replace(">", "").replace("^", "").trim();
		// With text, runs the forum search (reply in case 33). Otherwise it loads the forum
		// categories of the first getmLocal() entry into gd1 (reply in case 90).
		if (inpurStr.length() > 0) {
			gd.setAdapter(groupAdapter);
			showProgress();
			HttpInterface.getSearch(getBaseContext(), mHandler, 1, 33, "noeventid", inpurStr, 26);
		} else {
			gd1.setVisibility(View.VISIBLE);
			gd.setVisibility(View.GONE);
			showProgress();
			HttpInterface.getGroupsCatList(SearchActivity.this, mHandler, 1, 90,
					((CustomerNavigationBean) YidongApplication.App.getmLocal().get(0)).getBid_N());
			gd1.setAdapter(communityAdapter);
			input.setHint("搜索论坛关键字");
		}
	}

	/********** 搜索生活 *******/
	private void shenghuoSearch() {
		mYellow.setTextColor(getResources().getColor(R.color.titleColor));
		rightListView.setVisibility(View.GONE);
		serach_shangjia.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
		circle.setTextColor(getResources().getColor(R.color.titleColor));
		common.setTextColor(getResources().getColor(R.color.titleColor));
		xinwen.setTextColor(getResources().getColor(R.color.titleColor));
		yes = "shangjia";

		inpurStr = input.getText().toString().replace("#", "").replace("'", "").replace("%", "").replace(";", "")
				.replace("&", "").replace("<", "").replace(">", "").replace("^", "").trim();
		// With text, runs the merchant search (reply in case 23). Otherwise it loads the life
		// categories of the first getShop() entry into gd1 (reply in case 34), so that list must
		// not be empty.
		if (inpurStr.length() > 0) {
			gd.setAdapter(bsAdapter);
			showProgress();
			HttpInterface.getSearch(getBaseContext(), mHandler, 1, 23, "noeventid", inpurStr, 16);
		} else {
			gd1.setVisibility(View.VISIBLE);
			gd.setVisibility(View.GONE);
			showProgress();
			HttpInterface.getShengHuoCat(SearchActivity.this, mHandler, 1, 34,
					((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N());
			gd1.setAdapter(businessAdapter);
			input.setHint("搜索商家关键字");
		}
	}

}
