/*
 * Shows the list of shops for one business category, narrowed by category, region and sort order,
 * and fetches further pages of five as the list is scrolled. onCreate sends three requests through
 * HttpInterface: the category tree, the zone list and the first shop page. Each reply comes back
 * to myHandleMessage, which tells them apart by msg.what (34, 19 and 40, plus 20 and 21 for the
 * more-cities picker) and fills the adapters. Three popups (category, region and sort) change the
 * shared filter fields yfenlei, classid and hotSort and the region stored on
 * YidongApplication.App, then clear mcAdapter's rows and ask for page 1 again; case 40 appends
 * each reply to the adapter current at that moment. A Baidu location listener stores the device
 * position used for shop distances and saves the reverse-geocoded city to preferences, which
 * onCreate reads on the next start.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.CatRightAdapter;
import com.yd.ydzhichengshi.adapter.DiQuAdapter;
import com.yd.ydzhichengshi.adapter.LifeCatAdapter;
import com.yd.ydzhichengshi.adapter.MerchantAdapter;
import com.yd.ydzhichengshi.adapter.AreaAdapter;
import com.yd.ydzhichengshi.adapter.PopCityAdapter;
import com.yd.ydzhichengshi.adapter.RegionListAdapter;
import com.yd.ydzhichengshi.adapter.ShopRegionLeftAdapter;
import com.yd.ydzhichengshi.beans.AreaBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.DiQuBean;
import com.yd.ydzhichengshi.beans.LifeBean;
import com.yd.ydzhichengshi.beans.LifeCatBean;
import com.yd.ydzhichengshi.beans.LifeCatDetailBean;
import com.yd.ydzhichengshi.beans.RegionBean;
import com.yd.ydzhichengshi.beans.RegionMoreAddressBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.CharacterParser;
import com.yd.ydzhichengshi.model.ClearEditText;
import com.yd.ydzhichengshi.model.PinyinComparator;
import com.yd.ydzhichengshi.model.SideBar;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region, own coordinates and the chosen sort are kept on the YidongApplication.App singleton
 * rather than on this object, so the values set here stay after the screen closes.
 */
public class ShopDetailActivity extends BaseActivity implements OnClickListener{
	private ShopDetailActivity mActivity;
	private ListView listview;
	private LinearLayout location;
	private TextView location_city;
	private TextView tips_city;//当前城市
	private RelativeLayout nearby,sort,rank;
	private TextView none;
	private View juliview;
	private View popView,citypopView;//弹出视图
	private PopupWindow popupWindow,citypopupWindow,popujuli;//分类弹出窗口，地区弹出窗口，距离弹出窗口
	private ListView lv_left_cat,lv_right_cat;
	private ClearEditText mClearEditText2;
	private static final int APP_PAGE_SIZE = 9;	
	/**
	 * Districts of the region last picked in the region popup, with "全部" first; filterData
	 * searches this list, and the right-hand district list shows either all of it or the matching
	 * part.
	 */
	private List<DiQuBean> SourceDateList = new ArrayList<DiQuBean>();
	private SideBar sideBar2;
	private TextView dialog2;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	public int currentPage = 1;
	private final int MES_END = 10;
	private ShopRegionLeftAdapter leftAdapter;
	private AdapterView<ListAdapter> liftListView;
	private AbsListView rightListView;
	private ArrayList<CustomerNavigationBean> navigationDatas;
	private ArrayList<LifeBean> lifeBeanLists;
	private CustomerNavigationBean currentNavigaiton;
	private boolean isclick = false;
	private String themeColor = "blue";
	private TextView l1,l2,l3;
	private String dwcity = null;
	private String provice = null;
	private LifeCatDetailBean lifebean;
	private CatRightAdapter CatRightAdapter;	
	private LifeCatAdapter LefecatAdapter;
	private View regionView,catView;
	private String reg_address;
	private ExpandableListView expandListView,catelview;
	private int position =0;//地区一级分类的position
	/**
	 * Category positions taken from the intent; initViewPop adds one to ShopPosition because index
	 * 0 of catBean is the "全部" entry that case 34 inserts.
	 */
	private int ShopPosition = 0,ShopPosition1 = 0;
	private PopCityAdapter  cityAapter;
	private MerchantAdapter mcAdapter;
	private YidongApplication app;
	/**
	 * A single listener instance, so onDestroy removes exactly the object that onCreate
	 * registered.
	 */
	private final MyLocationListener locationListener = new MyLocationListener();
	private View pophyView,popfujin;
	private PopupWindow popuphyWindow,pwfujin;
	private TextView popwind_more,username;
	private LifeCatBean lefedata;
	private RegionListAdapter regionAdapter = null;
	private DiQuAdapter rightAdapter;
	/**
	 * Filter state read by the shop requests: yfenlei is the top category id and classid the
	 * sub-category. The "全部" choices set them to an empty string to drop that level of filtering.
	 */
	private String yfenlei = "",lefetile = "",classid ="",calss_id ="",sort_id = "";
	private TextView tv_sort,tv_nearby,tv_rank,title,back;
	private List<RegionBean> rg;
	private LinearLayout zhuxiao;
	private TextView line1,line2,line3;
	/**
	 * Category tree from case 34. Index 0 is an added "全部" entry; each other entry carries its
	 * sub-categories with a "全部" child first. The field stays null until that reply arrives.
	 */
	private ArrayList<LifeCatBean> catBean;
	private ArrayList<RegionMoreAddressBeans> rmaBeans;
	/**
	 * Provinces with their cities, built by case 20 for the more-cities list.
	 */
	private ArrayList<AreaBean> arrs;
	private DiQuBean ct;
	private LifeCatBean moreBean;
	/**
	 * 距离选择项
	 */
	private TextView tv_reorder,tv_recently,tv_moods,tv_px,tv_comment,tv_price;
	private View v_reorder,v_recently,v_moods,v_comment,v_price;
	private int jl;
	/**
	 * hotSort is the sort key sent with the popup and paging shop requests. mTag "recently" makes
	 * case 40 re-sort the whole list by distance after each page arrives.
	 */
	private String hotSort,mTag="";
	/**
	 * Tap counters, one per sort row. An even count sends the plain key and an odd count sends the
	 * "_asc" key, so each tap on the same row flips the direction.
	 */
	private int tag2=0,tag3=0,tag4=0,tag5=0; //标记
	private ImageView iv_nearby,search,img_sort;

	private String prov;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views used below (tv_sort, title, listview, tv_rank, tv_nearby) must already be
		// bound once super.onCreate returns, so this method depends on initUI having run by then.
		super.onCreate(savedInstanceState);
		this.mActivity = ShopDetailActivity.this;
		Log.w("Region", YidongApplication.App.getRegion());
		// The category and shop requests below take their business id from the first entry of
		// YidongApplication.App.getShop(), so that list must hold at least one
		// CustomerNavigationBean.
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		YidongApplication.App.setCurrentNavigation(currentNavigaiton);

		//获取分类
		showProgress();
		// Each of the three requests sent from onCreate is preceded by its own showProgress.
		// Replies 34, 19 and 40 each call closeProgress in myHandleMessage.
		HttpInterface.getShengHuoCat(mActivity, mHandler, 1, 34,((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N());
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		rightAdapter = new DiQuAdapter(mActivity);
		// leftAdapter is built with rightAdapter, so rightAdapter has to exist first.
		leftAdapter = new ShopRegionLeftAdapter(mActivity,rightAdapter);
		//省市县分类
		showProgress();
		// Zone list request; its reply (what 19) rebuilds leftAdapter.mDatas, which initCityPop
		// reads when the region popup opens.
		HttpInterface.getRegionLocal(mActivity, mHandler, 1, 19,"ZONE");
		//取得地区定位城市
		app = (YidongApplication)mActivity.getApplication();
		// The map manager lives on the application and is created once. Each instance of this
		// screen registers its own location listener and removes it in onDestroy.
		if(app.mBMapManager == null)
		{
			app.mBMapManager = new BMapManager(mActivity);
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new YidongApplication.MyGeneralListener());
		}
		// Fixes arrive in MyLocationListener, which stores the own coordinates used by case 40 and
		// starts reverse geocoding. The manager is started after the listener is registered.
		app.mBMapManager.getLocationManager().requestLocationUpdates(locationListener);
		app.mBMapManager.start();
		// City and province written by MyMKSearchListener after an earlier fix. Before any fix has
		// been geocoded they are empty strings. LocationCity reads them.
		SharedPreferences sp = getSharedPreferences("area", Context.MODE_APPEND);
		dwcity = sp.getString("city","");
		provice = sp.getString("provice","");
		String cla = getIntent().getStringExtra("catname");
		yfenlei = getIntent().getStringExtra("sort_id");
		classid = getIntent().getStringExtra("calss_id");
		// A category passed in through sort_id puts its catname on both tv_sort and title; without
		// one both show "全部分类".
		if(yfenlei!=null){
			tv_sort.setText(cla);
			title.setText(cla);
		}else{
			tv_sort.setText("全部分类");
			title.setText("全部分类");
		}
		// First shop page for the passed category and sub-category in the app's current region.
		// The reply is handled in case 40, which appends to mcAdapter, set up a few lines below.
		showProgress();
		//发送获取详情请求
		HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid, YidongApplication.App.getRegion(),"",1,5,"","");
		//商家列表
		regionAdapter  = new RegionListAdapter(mActivity, 6);
		mcAdapter = new MerchantAdapter(mActivity);

		listview.setAdapter(mcAdapter);
		//地区分类
		regionView = LayoutInflater.from(this).inflate(R.layout.region_view, null);//地区
		catView = LayoutInflater.from(this).inflate(R.layout.cat_view, null);//分类

		catelview = (ExpandableListView )catView.findViewById(R.id.expandlist);

		expandListView = (ExpandableListView)regionView.findViewById(R.id.expandlist);

		// themeColor is the last seven characters of the app's color string, so a value ending in
		// "#3366cc" gives "#3366cc", a form Color.parseColor accepts. The string needs at least
		// seven characters, or substring throws.
		themeColor = YidongApplication.App.getColor().substring(YidongApplication.App.getColor().length()-7, YidongApplication.App.getColor().length());
		// The category tab starts highlighted and the other two tabs start grey.
		tv_sort.setTextColor(Color.parseColor(themeColor));
		tv_rank.setTextColor(Color.parseColor("#4a4a4a"));
		tv_nearby.setTextColor(Color.parseColor("#4a4a4a"));
	}

	@Override
	protected int getTitleType() {
		return 1;
	}
	@Override
	protected void initUI() {
		img_sort = (ImageView) findViewById(R.id.img_sort);
		listview = (ListView)findViewById(R.id.listview);
		// The scroll listener is what requests every page after the first.
		listview.setOnScrollListener(new MyOnScrollListener());
		back = (TextView)findViewById(R.id.back);
		nearby = (RelativeLayout)findViewById(R.id.nearby);
		none = (TextView)findViewById(R.id.none);
		sort = (RelativeLayout)findViewById(R.id.sort);
		rank = (RelativeLayout)findViewById(R.id.rank);
		tv_nearby = (TextView)findViewById(R.id.tv_nearby);
		// The region label uses the app's district text when there is one. Otherwise it uses the
		// part after the first "-" of the region: "A-B" shows "B", and for "A-" split drops the
		// trailing empty string, leaving ["A"], so "A" shows.
		if(YidongApplication.App.getDiquText()!=null&&YidongApplication.App.getDiquText().length()>0)
		{
			tv_nearby.setText(YidongApplication.App.getDiquText());
		}else{
			String[] split = YidongApplication.App.getRegion().split("-");
			if(split.length > 1 ){
				tv_nearby.setText(split[1]);
			}else{
				tv_nearby.setText(split[0]);
			}
		}

		tv_sort = (TextView)findViewById(R.id.tv_sort);
		title = (TextView)findViewById(R.id.title);
		tv_rank = (TextView)findViewById(R.id.tv_rank);
		line1 = (TextView)findViewById(R.id.line1);
		line2 = (TextView)findViewById(R.id.line2);
		line3 = (TextView)findViewById(R.id.line3);
		iv_nearby = (ImageView)findViewById(R.id.iv_nearby);
		popwind_more = (TextView)findViewById(R.id.popwind_more);

		LayoutInflater mLayoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// This view is inflated here so that onResume can later refresh the user name and the
		// logout row in it.
		pophyView = mLayoutInflater.inflate(R.layout.popupwindow_more, null);
		username = (TextView)pophyView.findViewById(R.id.us);
		zhuxiao= (LinearLayout) pophyView.findViewById(R.id.pop_zhuxiao);

		// The user counts as logged in when a BsBean exists and the name is non-empty. In that
		// case the name and the logout row show; otherwise the row reads "登录" and the logout row
		// is hidden.
		if(YidongApplication.App.getBsBean() != null && YidongApplication.App.getCname().length()>0)
		{
			username.setText(YidongApplication.App.getCname());
			zhuxiao.setVisibility(View.VISIBLE);
		}else{
			username.setText("登录");
			zhuxiao.setVisibility(View.GONE);
		}
		// This activity listens to back, the three tabs and popwind_more. onClick handles back and
		// the tabs, and popwind_more falls to its default case.
		back.setOnClickListener(this);
		nearby.setOnClickListener(this);

		sort.setOnClickListener(this);
		rank.setOnClickListener(this);
		popwind_more.setOnClickListener(this);


	}
	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_zjjn02; 
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// A reply carries its body under the "msg" key and is identified by msg.what, which is the
		// fourth argument of the matching HttpInterface call. A null or empty body only closes the
		// progress dialog.
		String jsonStr = msg.getData().getString("msg");
		if(jsonStr != null && !jsonStr.equals("")){
			switch (msg.what) 
			{
			case 19://获取城市
				closeProgress();
				try {
					// Rebuilds the left region list with "全部" at index 0, then one entry per
					// region with its zones copied into diqu. initCityPop relies on this order,
					// treating index 1 as the first real region.
					JSONArray array=new JSONArray(jsonStr);
					if(array.length() > 0){						
						leftAdapter.mDatas.clear();
						rmaBeans = new ArrayList<RegionMoreAddressBeans>();
						RegionMoreAddressBeans regionMoreAddressBeans = new RegionMoreAddressBeans();
						regionMoreAddressBeans.setRegion("全部");
						leftAdapter.mDatas.add(0, regionMoreAddressBeans);
						leftAdapter.notifyDataSetChanged();
						leftAdapter.mDatas.addAll(rmaBeans);

						for (int i = 0; i < array.length(); i++) {	
							JSONObject obj =array.getJSONObject(i);
							JsonObjectParse  jp2=new JsonObjectParse(obj.toString(), RegionMoreAddressBeans.class);
							RegionMoreAddressBeans  rmaBean = (RegionMoreAddressBeans) jp2.getObj();
							ArrayList<String> dsize =  new ArrayList<String>();
							// A region without a "zone" array gets no zones added here, so
							// filledData later gives it an empty district list.
							if(obj.has("zone")){
								JSONArray jsonArray = obj.getJSONArray("zone");
								for (int j = 0; j < jsonArray.length(); j++) {
									String str = jsonArray.getString(j);
									dsize.add(str);
								}
							}
							rmaBean.diqu.addAll(dsize);
							leftAdapter.mDatas.add(rmaBean);
						}
					}else{
						makeToast("暂无地区数据!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("暂无地区数据!");
				}
				break;

			case 34://分类填充数据
				closeProgress();
				try {
					// Rebuilds catBean from the category tree; catBean is replaced on every reply,
					// so the list never carries entries over from an earlier reply.
					JSONArray array = new JSONArray(jsonStr);
					catBean = new ArrayList<LifeCatBean>();
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							JsonObjectParse jpb = new JsonObjectParse(json.toString(), LifeCatBean.class);
							LifeCatBean lifeCatBean = (LifeCatBean) jpb.getObj();

							// A category with a "catalog" array gets a child list that starts with
							// a "全部" entry of id 0, followed by the parsed children. An empty
							// catalog still yields that single "全部" child, and RightCat treats
							// child position 0 as this entry.
							if (json.has("catalog")) {//子类目录
								JSONArray itemArray = json.getJSONArray("catalog");
								ArrayList<LifeCatDetailBean> catList = new ArrayList<LifeCatDetailBean>();

								if (itemArray.length() > 0) {
									LifeCatDetailBean lifebean = new LifeCatDetailBean();
									lifebean.setId(0);
									lifebean.setId_N("111");
									lifebean.setTitle("全部");

									catList.add(lifebean);

									for (int j = 0; j < itemArray.length(); j++) {
										JSONObject itemJson = itemArray.getJSONObject(j);
										JsonObjectParse itemJp = new JsonObjectParse(itemJson.toString()
												, LifeCatDetailBean.class);
										LifeCatDetailBean itemBean = (LifeCatDetailBean) itemJp.getObj();
										catList.add(itemBean);
									}
								} else {

									lifebean = new LifeCatDetailBean();
									lifebean.setId(0);
									lifebean.setId_N("1111");
									lifebean.setTitle("全部");
									catList.add(lifebean);

								}
								lifeCatBean.setCatBean(catList);
							}
							catBean.add(lifeCatBean);
						}

						// The "全部" category goes to index 0 after the loop, which is why
						// initViewPop adds one to positions and LeftCat treats index 0 as "no
						// category". It is only added for a non-empty array, so an empty reply
						// leaves catBean empty.
						moreBean = new LifeCatBean();
						moreBean.setBid_N("111");
						moreBean.setTitle("全部");
						catBean.add(0,moreBean);

					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 40://商家带区间返回列表
				closeProgress();
				try {					
					// Each reply is one page. lifeBeanLists holds only this page, and it is what
					// citydistane later filters by radius.
					lifeBeanLists = new ArrayList<LifeBean>();
					JSONArray array = new JSONArray(jsonStr);
					for (int i = 0; i < array.length(); i++) {
						JSONObject json = (JSONObject) array.get(i);
						JsonObjectParse jp = new JsonObjectParse(json.toString(), LifeBean.class);
						LifeBean lfBean =  (LifeBean) jp.getObj();

						// Distance from the own position stored by MyLocationListener to the shop,
						// computed with gps2m. A shop missing either coordinate gets 0.001, so it
						// counts as the nearest.
						double distance;
						if(lfBean.getMap_lat().length()>0 && lfBean.getMap_lng().length()>0){
								distance = MyUtil.gps2m(YidongApplication.App.getSelf_weidu()
								,YidongApplication.App.getSelf_jindu(),
								Double.parseDouble(lfBean.getMap_lat()),Double.parseDouble(lfBean.getMap_lng()));
								lfBean.setDistance(distance);

						}else{
							lfBean.setDistance(0.001);
						}
						lifeBeanLists.add(lfBean);
					} 
					// A non-empty page is appended. While the distance sort is on, the whole list
					// is re-sorted, so rows from the new page fall into place among the old ones.
					// An empty page leaves the rows as they are and shows "暂无更多数据".
					if (lifeBeanLists.size() > 0 || "[]".equals(array)) {
						if(mTag.equals("recently")){
							mcAdapter.lmDatas.addAll(lifeBeanLists);
							toPaiXu(mcAdapter.lmDatas);
						}else{
							mcAdapter.lmDatas.addAll(lifeBeanLists);
						}
						mcAdapter.notifyDataSetChanged();
						// The empty-list notice is hidden once any rows have been added.
						none.setVisibility(View.GONE);
					} else {
						makeToast("暂无更多数据");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 20://更多城市
				closeProgress();
				try {
					// The cities, grouped by their province in the order they come.
					arrs = new ArrayList<AreaBean>();
					// The cities come from "list" in the first array element, where each group
					// holds an AREA array of {prov, region} objects. Cities of one province are
					// collected under a single AreaBean even when they are spread over several
					// groups: (A,x), (B,y), (A,z) gives A:[x,z] and B:[y].
					JSONArray groups = new JSONArray(jsonStr).getJSONObject(0).getJSONArray("list");
					for (int i = 0; i < groups.length(); i++) {
						JSONArray area = groups.getJSONObject(i).getJSONArray("AREA");
						for (int j = 0; j < area.length(); j++) {
							String prov = area.getJSONObject(j).getString("prov");
							AreaBean province = null;
							for (AreaBean known : arrs) {
								if (known.getProv().equals(prov)) {
									province = known;
								}
							}
							if (province == null) {
								province = new AreaBean();
								province.setProv(prov);
								arrs.add(province);
							}
							DiQuBean city = new DiQuBean();
							city.setDiqu(area.getJSONObject(j).getString("region"));
							province.getRegions().add(city);
						}
					}
					// Opening the city popup first binds liftListView through initCityPop; its
					// adapter is then swapped for the province list. AreaAdapter keeps its rows in
					// a static list, so that list is refilled before the new adapter is set.
					initCityPopuWindow(line1);
					AreaAdapter.mDatas.clear();
					AreaAdapter.mDatas.addAll(arrs);
					liftListView.setAdapter(new AreaAdapter(mActivity, mHandler));
				} catch (JSONException e) {
					makeToast("暂无地区数据!");
				}
				break;

			case 21://更多城市中点选的城市, 或整个省 ("省-")
				citypopupWindow.dismiss();
				showProgress();
				// A limit of -1 keeps a trailing empty string, so "P-C" gives ["P","C"] and "P-"
				// gives ["P",""]. For text containing "-", pick[1] therefore exists, and it is
				// empty when a whole province was picked.
				String[] pick = jsonStr.split("-", -1);
				// A city becomes the local region in the form "C-", and getAssidModel loads its
				// settings. A whole province is shown on the label instead, the rows are cleared,
				// and page 1 is requested with the picked text as the region.
				if (pick[1].length() > 0) {
					YidongApplication.App.localRegion = pick[1] + "-";
					YidongApplication.App.setRegion(YidongApplication.App.localRegion, "", "");
					getAssidModel(YidongApplication.App.localRegion);
				} else {
					tv_nearby.setText(pick[0]);
					mcAdapter.lmDatas.clear();
					mcAdapter.notifyDataSetChanged();
					HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, jsonStr,"",1,5,"","");
				}
				break;

			default:
				break;
			}
		}else{
			closeProgress();
		}
	}

	/** The app of the city picked (the home city or one of 更多城市) is set: list its districts and shops. */
	@Override
	protected void onRegionApp() {
		tv_nearby.setText(YidongApplication.App.getDiquText());
		mcAdapter.lmDatas.clear();
		mcAdapter.notifyDataSetChanged();
		// Both the zone list and the first shop page are reloaded for the new region. The rows are
		// emptied first so that case 40 starts from an empty list.
		HttpInterface.getRegionLocal(mActivity, mHandler, 1, 19, "ZONE");
		HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
	}

	public void initPopuWindow(View v) {
		// The popup is built once, at screen size, and initViewPop runs only then, so later
		// openings reuse its adapters and listeners. catBean from case 34 must have arrived before
		// the first opening.
		if (popupWindow == null) {
			popView = LayoutInflater.from(this).inflate(R.layout.pop_cat, null);
			initViewPop();
			popupWindow = new PopupWindow(popView,  getWindowManager().getDefaultDisplay().getWidth(),
					getWindowManager().getDefaultDisplay().getHeight());
		}

		ColorDrawable cd = new ColorDrawable(0);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v);

		popupWindow.update();
		// Sets the window alpha back to 1 whenever the category popup closes.
		popupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});

	}

	public void initViewPop() {
		// The starting selection comes from the intent. The +1 skips the "全部" entry at index 0 of
		// catBean, so position 2 selects catBean[3].
		ShopPosition = getIntent().getIntExtra("position", 0);
		ShopPosition1 = getIntent().getIntExtra("mposition", 0);
		Log.e("catBean", catBean.toString());
		// Each row is one twelfth of the screen height; a 1920-pixel screen gives 160-pixel rows.
		LefecatAdapter = new LifeCatAdapter(catBean, mActivity, getWindowManager().getDefaultDisplay().getHeight() / 12);

		lv_left_cat = (ListView) popView.findViewById(R.id.left_cat);
		LinearLayout all_cat = (LinearLayout)popView.findViewById(R.id.all_cat);

		lv_right_cat = (ListView) popView.findViewById(R.id.right_cat);

		if (LefecatAdapter.data.size() >= 0) {
			LefecatAdapter.setSelectedPosition(ShopPosition+1);
		}

		lv_left_cat.setAdapter(LefecatAdapter);

		LifeCatBean rcat;
		// If getItem throws, for example for a position past the end, the first real category
		// (index 1) is used, while the left highlight moves to index 0.
		try {
			rcat = (LifeCatBean)LefecatAdapter.getItem(ShopPosition+1);
		} catch (Exception e1) {
			LefecatAdapter.setSelectedPosition(0);
			rcat = (LifeCatBean)LefecatAdapter.getItem(1);
		}

		// The filter state is set to this category and its first child's classid without sending a
		// request.
		yfenlei = rcat.getId();
		lefetile = rcat.getTitle();
		classid = rcat.getCatBean().size() > 0 ? rcat.getCatBean().get(0).getClassid() : "";
		ArrayList<LifeCatDetailBean> right = rcat.getCatBean();

		// The right list only gets an adapter here when the category has children; LeftCat
		// replaces it on every pick.
		if (right.size() > 0) {
			CatRightAdapter = new CatRightAdapter(mActivity, right, 0, getWindowManager().getDefaultDisplay().getHeight() / 12);
			if (CatRightAdapter.list.size() >= 1) {
				CatRightAdapter.setrightSelectedPosition(ShopPosition1);

			}
			lv_right_cat.setAdapter(CatRightAdapter);
			lv_right_cat.setCacheColorHint(0);
			lv_right_cat.setDivider(null);
		}

		lv_left_cat.setVerticalScrollBarEnabled(true);
		lv_left_cat.setOnItemClickListener(new LeftCat());
		// 右
		lv_right_cat.setOnItemClickListener(new RightCat(popupWindow));
		all_cat.setOnClickListener(new allCat());
	}
	class LeftCat  implements OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int lposition, long id) {
			LefecatAdapter.notifyDataSetInvalidated();

			// Picking a position above 0 only selects that category and shows its children; the
			// request is sent once a child is picked in RightCat. Position 0 ("全部") clears both
			// filter levels, requests page 1 and closes the popup straight away.
			if (lposition>0) {
				LefecatAdapter.setSelectedPosition(lposition);
				lefedata = (LifeCatBean)LefecatAdapter.getItem(lposition);
				yfenlei = lefedata.getId();
				lefetile = lefedata.getTitle();
				classid = lefedata.getCatBean().size() > 0 ? lefedata.getCatBean().get(0).getClassid() : "";

				ArrayList<LifeCatDetailBean> rightdata = lefedata.getCatBean();

				CatRightAdapter = new CatRightAdapter(mActivity, rightdata, lposition, getWindowManager().getDefaultDisplay().getHeight() / 12);
				CatRightAdapter.notifyDataSetChanged();
				lv_right_cat.setAdapter(CatRightAdapter);

			} else {
				LefecatAdapter.setSelectedPosition(lposition);

				lefedata = (LifeCatBean)LefecatAdapter.getItem(lposition);
				ArrayList<LifeCatDetailBean> rightdata = lefedata.getCatBean();

				CatRightAdapter = new CatRightAdapter(mActivity, rightdata, lposition, getWindowManager().getDefaultDisplay().getHeight() / 12);
				CatRightAdapter.notifyDataSetChanged();
				lv_right_cat.setAdapter(CatRightAdapter);

				yfenlei = "";
				classid = "";
				tv_sort.setText("全部分类");
				title.setText("全部分类");
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
				popupWindow.dismiss();

			}
		}
	}
	/**
	 * Returns the last category picked in LeftCat, or an empty bean, so callers can call getId()
	 * before any pick.
	 */
	LifeCatBean getdata()
	{
		if (lefedata != null) {
			return lefedata;
		}else{
			return  new LifeCatBean();
		}
	}
	class RightCat  implements OnItemClickListener{
		PopupWindow pop;
		public RightCat(PopupWindow pop) {
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			LifeCatDetailBean rigdata = (LifeCatDetailBean)CatRightAdapter.getItem(position);
			CatRightAdapter.setrightSelectedPosition(position);
			// Child 0 is the "全部" entry added in case 34: it clears the sub-category filter and
			// shows the parent's title. Any other child sets classid to its Id_N. Both paths clear
			// the rows and request page 1.
			if (position == 0) {
				classid = "";
				tv_sort.setText(lefetile);
				title.setText(lefetile);
				mcAdapter.lmDatas.clear();
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
			} else {
				classid = rigdata.getId_N();
				tv_sort.setText(rigdata.getTitle());
				title.setText(rigdata.getTitle());
				mcAdapter.lmDatas.clear();
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
			}
			// The picked child's title and the top category id are kept on the app.
			YidongApplication.App.setSort(rigdata.getTitle());
			YidongApplication.App.setSort_id(yfenlei);
			popupWindow.dismiss();
		}
	}
	class allCat implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Clears both category levels and requests page 1 for the current region.
			classid = "";
			yfenlei = "";
			tv_sort.setText("全部");
			title.setText("全部");
			showProgress();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
			popupWindow.dismiss();

		}

	}
	private ArrayList<DiQuBean> dq;
	public void initCityPopuWindow(View v) {
		// The popup is built once. A popup that is already open is closed before it is rebound.
		// initCityPop runs on every opening, so the preselection and listeners are set again each
		// time, including when case 20 calls this method.
		if (citypopupWindow == null) {//获取地区

			citypopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate
					(R.layout.local_provice, null);

			citypopupWindow = new PopupWindow(citypopView,
					getWindowManager().getDefaultDisplay().getWidth(), LayoutParams.WRAP_CONTENT);
		} else if (citypopupWindow.isShowing()) {

			citypopupWindow.dismiss();
		}
		initCityPop();
		citypopupWindow.setOutsideTouchable(true);

		citypopupWindow.setFocusable(true);

		citypopupWindow.showAsDropDown(v);

		citypopupWindow.update();
		//设置动画效果
		MyUtil.setLiftToRightAnilimol(citypopView);

		citypopupWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});

	}
	public void initCityPop() {
		LinearLayout quanguo = (LinearLayout) citypopView.findViewById(R.id.quanguo);

		// The nationwide and located-city rows are hidden; their listeners are still attached
		// further down.
		quanguo.setVisibility(View.GONE);
		LinearLayout l22 = (LinearLayout) citypopView.findViewById(R.id.location);
		l22.setVisibility(View.GONE);
		location_city = (TextView) citypopView.findViewById(R.id.location_city);
		LinearLayout location = (LinearLayout) citypopView.findViewById(R.id.location);
		liftListView = (ListView) citypopView.findViewById(R.id.liftListView);
		// When there is at least one real region (index 0 is "全部"), the first one is preselected.
		// The app region becomes the local region plus that region, and its districts fill the
		// right list. No shop request is sent at this point.
		if (leftAdapter.mDatas.size()>1) {
			leftAdapter.setSelectItem(1);
			RegionMoreAddressBeans bean= (RegionMoreAddressBeans) leftAdapter.getItem(1);
			if (position == 1) {
				YidongApplication.App.setRegion(YidongApplication.App.localRegion,"","");
				citypopupWindow.dismiss();
				tv_nearby.setText(YidongApplication.App.localRegion);
				return;
			}
			reg_address = bean.getRegion();
			rightAdapter.list.clear();
			ArrayList<String> list = bean.diqu;
			Log.w("localRegion", YidongApplication.App.localRegion);
			YidongApplication.App.setRegion(YidongApplication.App.localRegion, reg_address, "");
			SourceDateList = filledData(list);
			rightAdapter.list.addAll(SourceDateList);
			rightAdapter.notifyDataSetChanged();
		}

		rightListView = (ListView) citypopView.findViewById(R.id.rightListView);
		liftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);

		sideBar2 = (SideBar) citypopView.findViewById(R.id.sidrbar);
		sideBar2.setVisibility(View.GONE);
		dialog2 = (TextView) citypopView.findViewById(R.id.dialog);
		dialog2.setVisibility(View.GONE);
		liftListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RegionMoreAddressBeans bean= (RegionMoreAddressBeans) leftAdapter.getItem(position);
                // Position 0 ("全部") goes back to the local region alone, requests page 1, closes
                // the popup and labels it with the part of localRegion before the first "-". Any
                // other position only sets the region and refills the districts; shops load once a
                // district is picked.
                if (position == 0) {
                    YidongApplication.App.setRegion(YidongApplication.App.localRegion,"","");
                    showProgress();
                    HttpInterface.getLife(mActivity,mHandler,1,40,YidongApplication.App.getUid(),((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei,classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
                    citypopupWindow.dismiss();
                    String a[] = YidongApplication.App.localRegion.split("-");
                    tv_nearby.setText(a[0]);
                }else{
                    reg_address = bean.getRegion();
                    rightAdapter.list.clear();
                    ArrayList<String> list = bean.diqu;
					Log.w("localRegion", YidongApplication.App.localRegion);
                    YidongApplication.App.setRegion(YidongApplication.App.localRegion, reg_address,"");
                    SourceDateList = filledData(list);
                    rightAdapter.list.addAll(SourceDateList);
                    rightAdapter.notifyDataSetChanged();
                }
            }
        });
		rightListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // "全部" keeps the region level set by the left click and shows that region's name,
                // while a district narrows the region down to it. Either way page 1 is requested
                // and the popup closes.
                DiQuBean bean = (DiQuBean) rightAdapter.list.get(position);
                if(bean.getDiqu().equals("全部")){
                    makeToast("全部");
                    tv_nearby.setText(reg_address);
                }else{
					YidongApplication.App.setRegion(YidongApplication.App.localRegion, reg_address, bean.getDiqu());
					tv_nearby.setText(bean.getDiqu());
				}
                showProgress();
                HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
                citypopupWindow.dismiss();
            }
        });
		rightListView.setAdapter(rightAdapter);
		// 过滤
		mClearEditText2 = (ClearEditText) citypopView.findViewById(R.id.filter_edit);
		// Each text change filters SourceDateList again into the district list.
		mClearEditText2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString(), rightAdapter);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		location.setOnClickListener(new LocationCity());
		tips_city = (TextView) citypopView.findViewById(R.id.tips_city);
		final TextView nomol_city = (TextView) citypopView.findViewById(R.id.nomol_city);
		// nomol_city shows the style region with its dashes removed, so "A-B-" becomes "AB". With
		// no style region it shows "全国".
		if (YidongApplication.App.getStyleBean().getRegion().length() > 0) {
			String replace = YidongApplication.App.getStyleBean().getRegion().replace("-", "");
			nomol_city.setText(replace);
		} else {
			nomol_city.setText("全国");
		}

		nomol_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label text with "-" appended goes to getAssidModel, so "X" is passed as
				// "X-".
				String string = nomol_city.getText().toString();
				citypopupWindow.dismiss();
				YidongApplication.App.setRegion(YidongApplication.App.localRegion);
				showProgress();
				getAssidModel(string + "-");
			}
		});

		TextView more_city = (TextView) citypopView.findViewById(R.id.more_city);
		more_city.setTextColor(Color.parseColor(themeColor));
		more_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Requests the province and city list. Its reply (case 20) reopens this popup
				// showing that list.
				showProgress();
				citypopupWindow.dismiss();
				HttpInterface.getRegion(mActivity, mHandler, 1, 20);
			}
		});
		quanguo.setOnClickListener(new QuanGuo());
	}
	public void checkLocalMsg(){
		// Requests a token with what 1. myHandleMessage's switch has no case 1, so that reply gets
		// only the superclass handling.
		HttpInterface.getToken(this, mHandler, 1, 1, YidongApplication.App.getAccess_id(), YidongApplication.App.getAccess_key());
	}
	class  QuanGuo implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Saves the nationwide choice in the "choosearea" preferences and requests shops with
			// an empty region. Case 40 appends to whichever mcAdapter is current when the reply is
			// handled, so the fresh adapter attached below starts from an empty list.
			tv_nearby.setText("全国");
			SharedPreferences sp = getSharedPreferences("choosearea",
					Context.MODE_APPEND);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("cprov", "");
			ed.putString("ccity", "全国");
			ed.commit();
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,"", "",1,5,"","");
			mcAdapter = new MerchantAdapter(mActivity);
			listview.setAdapter(mcAdapter);
			citypopupWindow.dismiss();
		}
	}

	/**
	 * @discription 获取用户定位
	 */
	class	LocationCity implements OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Uses the city and province read from "area" in onCreate. It stores them in
			// "choosearea" and requests shops for "province-city" under the last category picked
			// in LeftCat, if any.
			tv_nearby.setText(dwcity);
			SharedPreferences sp = getSharedPreferences("choosearea",Context.MODE_APPEND);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("cprov", provice);
			ed.putString("ccity", dwcity);
			ed.commit();
			mcAdapter.lmDatas.clear();
			HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(), getdata().getId(),"",provice+"-"+dwcity, "",1,5,"","");
			mcAdapter = new MerchantAdapter(mActivity);
			listview.setAdapter(mcAdapter);
			citypopupWindow.dismiss();
		}
	}

	/**
	 * 填充数据
	 */
	private List<DiQuBean> filledData(ArrayList<String> date) {
		List<DiQuBean> mSortList = new ArrayList<DiQuBean>();
		// The loop puts "全部" at the front once: the first pass adds it when it is missing, and
		// later passes find it already first. The caller's list is changed, so bean.diqu keeps
		// "全部" and a second call adds nothing. ["A","B"] gives rows "全部","A","B"; an empty list
		// stays empty.
		for (int i = 0; i < date.size(); i++) {
			if(!date.get(0).equals("全部")){
				date.add(0, "全部");
			}
		}
		for (int i = 0; i < date.size(); i++) {
			DiQuBean sortModel = new DiQuBean();
			sortModel.setDiqu(date.get(i));
			mSortList.add(sortModel);
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr, DiQuAdapter rightAdapter2) {
		List<DiQuBean> filterDateList = new ArrayList<DiQuBean>();
		// An empty filter restores the whole SourceDateList. Otherwise a district is kept when its
		// name contains the text, or when characterParser.getSelling of the name starts with it.
		// Both checks are case-sensitive.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (DiQuBean sortModel : SourceDateList) {
				String name = sortModel.getDiqu();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		rightAdapter2.updateListView(filterDateList);
	}

	class MyLocationListener implements LocationListener
	{
		@Override
		public void onLocationChanged(Location location) {
			// jindu1 holds the latitude and is passed to setSelf_weidu; weidu1 holds the longitude
			// and is passed to setSelf_jindu. Case 40 passes getSelf_weidu and getSelf_jindu to
			// gps2m alongside the shop's latitude and longitude, so the pairs line up.
			double jindu1=location.getLatitude();
			double weidu1=location.getLongitude();
			YidongApplication.App.setSelf_weidu(jindu1);
			YidongApplication.App.setSelf_jindu(weidu1);
			// GeoPoint takes whole microdegrees, and the cast truncates: 39.912345 × 1,000,000
			// becomes 39912345.
			int jindu = (int)(jindu1*1000000);
			int weidu = (int)(weidu1*1000000);
			// A new MKSearch is created for every fix. Its address result arrives in
			// MyMKSearchListener.onGetAddrResult.
			MKSearch msearch = new MKSearch();
			msearch.init(app.mBMapManager, new MyMKSearchListener());
			msearch.reverseGeocode(new GeoPoint(jindu,weidu));
		}
	}

	/**
	 * Only the reverse-geocoding address result is used; every other callback is left empty.
	 */
	class MyMKSearchListener implements MKSearchListener
	{
		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
											int error) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,
											int error) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
											int error) {

		}

		@Override
		public void onGetAddrResult(MKAddrInfo result, int error) {
			// With no result, a toast "定位失败!" shows and the stored city and province stay as they
			// were.
			if(result==null){
				Toast.makeText(mActivity, "定位失败!", Toast.LENGTH_SHORT).show();
				return;
			}else{
				GeoPoint geoPt = result.geoPt;
				String gpcity = result.addressComponents.city;
				String gpprovince = result.addressComponents.province;
				SharedPreferences sp = getSharedPreferences("area", Context.MODE_APPEND);
				SharedPreferences.Editor ed = sp.edit();
				// The last character of the city and province names is dropped before they are
				// stored, so a four-character name keeps its first three. onCreate reads these
				// back as dwcity and provice.
				ed.putString("city",gpcity.substring(0,gpcity.length()-1));
				ed.putString("provice",gpprovince.substring(0,gpprovince.length()-1));
				ed.commit();
			}
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

		}

		@Override
		public void onGetRGCShareUrlResult(String url, int error) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {

		}
	}


	public void initFujinpop(View v) {
		// Built once at full width. initfujinPop binds the rows and their listeners only on that
		// first build.
		if (pwfujin == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater)mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
			popfujin = mLayoutInflater.inflate(R.layout.popupwindow_fujin, null);
			initfujinPop();

			pwfujin = new PopupWindow(popfujin,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}

		pwfujin.setOutsideTouchable(true);
		pwfujin.setFocusable(true);
		pwfujin.showAsDropDown(v);

		pwfujin.update();
		pwfujin.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});
	}

	public void initfujinPop() {
		RelativeLayout rl_reorder = (RelativeLayout) popfujin.findViewById(R.id.reorder_rl);
		RelativeLayout rl_price = (RelativeLayout) popfujin.findViewById(R.id.rl_price);
		RelativeLayout rl_moods = (RelativeLayout) popfujin.findViewById(R.id.rl_moods);
		RelativeLayout rl_comment = (RelativeLayout) popfujin.findViewById(R.id.rl_comment);
		RelativeLayout rl_px = (RelativeLayout) popfujin.findViewById(R.id.px_rl);
		RelativeLayout rl_recently =(RelativeLayout)popfujin.findViewById(R.id.recently_rl);
		tv_reorder = (TextView) popfujin.findViewById(R.id.reorder_tv);
		v_reorder = popfujin.findViewById(R.id.reorder_view);
		tv_price = (TextView) popfujin.findViewById(R.id.tv_price);
		v_price = popfujin.findViewById(R.id.v_price);
		tv_moods = (TextView) popfujin.findViewById(R.id.tv_moods);
		v_moods = popfujin.findViewById(R.id.v_moods);
		tv_comment = (TextView) popfujin.findViewById(R.id.tv_comment);
		v_comment = popfujin.findViewById(R.id.view_comment);
		tv_px  = (TextView) popfujin.findViewById(R.id.px_tv);
		// Smart sort is highlighted by default.
		tv_reorder.setTextColor(Color.parseColor(themeColor));
		tv_recently = (TextView) popfujin.findViewById(R.id.recently_tv);
		v_recently = popfujin.findViewById(R.id.recently_view);

		// Sorts the rows already loaded by distance without sending a request, and sets mTag so
		// that later pages from case 40 are merged into the distance order. Distances are shown in
		// the list.
		rl_recently.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTag="recently";
				tv_recently.setTextColor(Color.parseColor(themeColor));
				v_recently.setBackgroundColor(Color.parseColor(themeColor));
				tv_reorder.setTextColor(Color.parseColor("#323232"));
				v_reorder.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_comment.setTextColor(Color.parseColor("#323232"));
				v_comment.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_moods.setTextColor(Color.parseColor("#323232"));
				tv_price.setTextColor(Color.parseColor("#323232"));
				v_moods.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_px.setTextColor(Color.parseColor("#323232"));
				tv_rank.setText("离我最近");
				toPaiXu(mcAdapter.lmDatas);
				listview.setAdapter(mcAdapter);
				mcAdapter.setShowDistence(true);
				pwfujin.dismiss();
			}
		});

		// Clears both the sort key and mTag, then reloads page 1 in the server's order with
		// distances shown.
		rl_reorder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTag="";
				tv_recently.setTextColor(Color.parseColor("#323232"));
				v_recently.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_reorder.setTextColor(Color.parseColor(themeColor));
				v_reorder.setBackgroundColor(Color.parseColor(themeColor));
				tv_comment.setTextColor(Color.parseColor("#323232"));
				v_comment.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_moods.setTextColor(Color.parseColor("#323232"));
				tv_price.setTextColor(Color.parseColor("#323232"));
				v_moods.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_px.setTextColor(Color.parseColor("#323232"));
				tv_rank.setText("智能排序");
				mcAdapter.lmDatas.clear();
				hotSort = "";
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
				mcAdapter = new MerchantAdapter(mActivity);
				listview.setAdapter(mcAdapter);
				mcAdapter.setShowDistence(true);
				pwfujin.dismiss();
			}
		});
		// tag2 starts at 0, so the first tap sends "comment" with the xia arrow, the second
		// "comment_asc" with the shang arrow, and the third "comment" again. Each row has its own
		// counter, so switching rows keeps each row's direction.
		rl_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTag="";
				tv_recently.setTextColor(Color.parseColor("#323232"));
				v_recently.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_reorder.setTextColor(Color.parseColor("#323232"));
				v_reorder.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_comment.setTextColor(Color.parseColor(themeColor));
				v_comment.setBackgroundColor(Color.parseColor(themeColor));
				tv_moods.setTextColor(Color.parseColor("#323232"));
				tv_price.setTextColor(Color.parseColor("#323232"));
				v_moods.setBackgroundColor(Color.parseColor("#ccd0d3"));
				v_price.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_px.setTextColor(Color.parseColor("#323232"));
				tv_rank.setText("点评数量");
				mcAdapter.lmDatas.clear();
				if(tag2%2==0){
					img_sort.setBackgroundResource(R.drawable.xia);
					hotSort = "comment";
				}else{
					img_sort.setBackgroundResource(R.drawable.shang);
					hotSort = "comment_asc";
				}
				tag2++;
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
				mcAdapter = new MerchantAdapter(mActivity);
				listview.setAdapter(mcAdapter);
				mcAdapter.setShowDistence(false);
				pwfujin.dismiss();
			}
		});
		// Works like the comment row, with "discount" and "discount_asc" toggled by tag3.
		rl_price.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTag="";
				tv_recently.setTextColor(Color.parseColor("#323232"));
				v_recently.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_reorder.setTextColor(Color.parseColor("#323232"));
				v_reorder.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_price.setTextColor(Color.parseColor(themeColor));
				tv_moods.setTextColor(Color.parseColor("#323232"));
				tv_comment.setTextColor(Color.parseColor("#323232"));
				v_comment.setBackgroundColor(Color.parseColor("#ccd0d3"));
				v_price.setBackgroundColor(Color.parseColor(themeColor));
				v_moods.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_rank.setText("优惠额度");
				tv_px.setTextColor(Color.parseColor("#323232"));
				mcAdapter.lmDatas.clear();
				if(tag3%2==0){
					img_sort.setBackgroundResource(R.drawable.xia);
					hotSort = "discount";
				}else{
					img_sort.setBackgroundResource(R.drawable.shang);
					hotSort = "discount_asc";
				}
				tag3++;
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
				mcAdapter = new MerchantAdapter(mActivity);
				listview.setAdapter(mcAdapter);
				mcAdapter.setShowDistence(false);
				pwfujin.dismiss();
			}
		});

		// Works like the comment row, with "visits" and "visits_asc" toggled by tag4.
		rl_moods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTag = "";
				tv_recently.setTextColor(Color.parseColor("#323232"));
				v_recently.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_reorder.setTextColor(Color.parseColor("#323232"));
				v_reorder.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_moods.setTextColor(Color.parseColor(themeColor));
				tv_price.setTextColor(Color.parseColor("#323232"));
				tv_comment.setTextColor(Color.parseColor("#323232"));
				v_comment.setBackgroundColor(Color.parseColor("#ccd0d3"));
				v_moods.setBackgroundColor(Color.parseColor(themeColor));
				v_price.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_px.setTextColor(Color.parseColor("#323232"));
				tv_rank.setText("人气指数");

				mcAdapter.lmDatas.clear();
				if(tag4%2==0){
					img_sort.setBackgroundResource(R.drawable.xia);
					hotSort = "visits";
				}else{
					img_sort.setBackgroundResource(R.drawable.shang);
					hotSort = "visits_asc";
				}
				tag4++;
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
				mcAdapter = new MerchantAdapter(mActivity);
				listview.setAdapter(mcAdapter);
				mcAdapter.setShowDistence(false);
				pwfujin.dismiss();
			}
		});
		//发布日期
		rl_px.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTag = "";
				tv_recently.setTextColor(Color.parseColor("#323232"));
				v_recently.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_reorder.setTextColor(Color.parseColor("#323232"));
				v_reorder.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_price.setTextColor(Color.parseColor("#323232"));
				tv_comment.setTextColor(Color.parseColor("#323232"));
				tv_moods.setTextColor(Color.parseColor("#323232"));
				v_moods.setBackgroundColor(Color.parseColor("#ccd0d3"));
				v_price.setBackgroundColor(Color.parseColor("#ccd0d3"));
				v_comment.setBackgroundColor(Color.parseColor("#ccd0d3"));
				tv_px.setTextColor(Color.parseColor(themeColor));
				tv_rank.setText("发布日期");
				mcAdapter.lmDatas.clear();
				// "px" and "px_asc" are toggled by tag5. Like the other server sorts, this one
				// clears mTag, so case 40 no longer re-sorts by distance.
				if(tag5%2==0){
					hotSort="px";
					img_sort.setBackgroundResource(R.drawable.xia);
				}else{
					img_sort.setBackgroundResource(R.drawable.shang);
					hotSort = "px_asc";
				}
				tag5++;
				showProgress();
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
				mcAdapter = new MerchantAdapter(mActivity);
				listview.setAdapter(mcAdapter);
				mcAdapter.setShowDistence(false);
				pwfujin.dismiss();
			}
		});
	}

	public ArrayList<LifeBean> toPaiXu(ArrayList<LifeBean> datas){
		// Sorts the list in place and returns the same list. The difference is truncated to int,
		// so distances less than one unit apart compare as equal: 0.4 against 0.9 gives
		// (int)(-0.5) = 0. Collections.sort is stable, so such ties keep their order. A very large
		// difference saturates at the int limits instead of wrapping, so the sign stays correct.
		Comparator<LifeBean> cmp = new Comparator<LifeBean>(){   
			@Override
			public int compare(LifeBean s1, LifeBean s2) {   
				if(s1.getDistance()!=s2.getDistance()){
					return (int) (s1.getDistance() - s2.getDistance());
				}else{
					return (int) (s1.getDistance() - s2.getDistance());
				}
			}   
		};
		Collections.sort(datas, cmp);
		return datas;
	}

	/**
	 * Asks for the 5-row page after the rows the list holds when scrolling stops with the last row
	 * visible.
	 */
	class MyOnScrollListener implements OnScrollListener 
	{
		public void onScrollStateChanged(AbsListView view, int scrollState) 
		{
			// Acts only when scrolling comes to rest with the last row in view.
			if(scrollState==OnScrollListener.SCROLL_STATE_IDLE)
			{
				if(view.getLastVisiblePosition() == view.getCount()-1)
				{
					showProgress(); 
					// The next page number comes from the number of rows held, counted in fives
					// and rounded up: 0 rows asks for page 1, 5 for page 2, 7 for page 3 and 10
					// for page 3.
					int pageIndex = (mcAdapter.lmDatas.size() + 4) / 5 + 1;
					HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",pageIndex,5,"","");
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {
			
		}
	}

	/** Removes this screen's location listener; a map screen that closed has dropped the manager. */
	@Override
	protected void onDestroy() {
		if (app.mBMapManager != null) {
			app.mBMapManager.getLocationManager().removeUpdates(locationListener);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sp = getSharedPreferences("bsBean", Context.MODE_APPEND);
		String name = sp.getString("truename","登录");
		// Refreshes the user row on return, for example after logging in; the logged-out state is
		// not reset here.
		if(YidongApplication.App.getBsBean() != null
				&& YidongApplication.App.getCname().length()>0){
			username.setText(YidongApplication.App.getCname());
			zhuxiao.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				// Every button checks the network first. Without a connection only a toast shows,
				// and even back does not close the screen.
				if(!MyUtil.checkNet(mActivity)){
					makeToast("网络出现异常，请稍后再试！");
				}else{
					finish();
				}

				break;
			case R.id.nearby://地区选择
				if(!MyUtil.checkNet(mActivity)){
					makeToast("网络出现异常，请稍后再试！");
				}else{
					tv_nearby.setTextColor(Color.parseColor(themeColor));
					tv_sort.setTextColor(Color.parseColor("#323232"));
					tv_rank.setTextColor(Color.parseColor("#323232"));
					iv_nearby.setFocusable(true);
					// While "全国" is shown, a nationwide request for a page of 6 rows is sent and a
					// new adapter attached. After that the rows are cleared and the region popup
					// opens.
					if("全国".equals(tv_nearby.getText().toString())){
						mcAdapter.lmDatas.clear();
						HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid, getdata().getId(),  "",1,6,"","");
						mcAdapter = new MerchantAdapter(mActivity);
						listview.setAdapter(mcAdapter);
					}
					mcAdapter.lmDatas.clear();
					mcAdapter.notifyDataSetChanged();
					initCityPopuWindow(line1);
				}

				break;
			case R.id.sort://分类选择
				if(!MyUtil.checkNet(mActivity)){
					makeToast("网络出现异常，请稍后再试！");
				}else{
					tv_sort.setTextColor(Color.parseColor(themeColor));
					tv_nearby.setTextColor(Color.parseColor("#323232"));
					tv_rank.setTextColor(Color.parseColor("#323232"));
					// The rows are cleared before the category popup opens. They only come back
					// once a category choice sends a new request.
					mcAdapter.lmDatas.clear();
					mcAdapter.notifyDataSetChanged();
					initPopuWindow(line1);
				}
				break;

			case R.id.rank:
				if(!MyUtil.checkNet(mActivity)){
					makeToast("网络出现异常，请稍后再试！");
				}else{
					tv_rank.setTextColor(Color.parseColor(themeColor));
					tv_sort.setTextColor(Color.parseColor("#323232"));
					tv_nearby.setTextColor(Color.parseColor("#323232"));
					// The sort popup opens without touching the rows.
					initFujinpop(line3);
				}

				break;

			default:
				break;
		}
	}

	/**
	 * 距离选择
	 */
	public ArrayList<LifeBean> getDistence(ArrayList<LifeBean> list,double k){
		// Keeps the rows closer than k and orders them nearest first with an exchange sort: [300,
		// 50, 800] with k = 500 becomes [300, 50], then [50, 300]. Rows exactly at k are dropped.
		// The result is a new list, and the input list keeps its order.
		ArrayList<LifeBean> beans = new ArrayList<LifeBean>();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).getDistance();
			if(list.get(i).getDistance()<k){
				beans.add(list.get(i));
			}
		}
		for (int i = 0; i < beans.size(); i++) {
			for (int j = i + 1; j < beans.size(); j++) {
				if (beans.get(i).getDistance() > beans.get(j).getDistance()) {
					LifeBean bean = beans.get(i);
					beans.set(i, beans.get(j));
					beans.set(j, bean);
				}
			}
		}
		return beans;
	}
	//里面有arrayList<LifeBean>的排序
	class citydistane implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {

			ct = (DiQuBean) cityAapter.getItem(position);
			cityAapter.setrightSelectedPosition(position);
			// Position 0 shows its label, or "全国" when it has none, and requests shops for the
			// local region. Any other label is read as a radius from the number before "米", so
			// "500米" gives 500.0, and only rows of the last fetched page closer than that are
			// kept. Either way a new adapter is attached and the popup closes.
			if (position == 0) {
				if(ct.getDiqu()!=null){
					tv_nearby.setText(ct.getDiqu());
				}else{
					tv_nearby.setText("全国");
				}
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.localRegion,"",1,5,"","");
				mcAdapter = new MerchantAdapter(mActivity);

			} else {
				tv_nearby.setText(ct.getDiqu());
				String diqu = ct.getDiqu();
				mcAdapter = new MerchantAdapter(mActivity);
				mcAdapter.lmDatas.clear();
				ArrayList<LifeBean> sw = getDistence(lifeBeanLists, Double.parseDouble(diqu.substring(0, diqu.indexOf("米"))));
				mcAdapter.lmDatas.addAll(sw);
			}
			listview.setAdapter(mcAdapter);
			citypopupWindow.dismiss();
		}
	}
	class cityitem implements OnItemClickListener{
		PopupWindow pop;
		public cityitem(PopupWindow pop) {
			this.pop = pop;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			DiQuBean ct = (DiQuBean) cityAapter.getItem(position);
			cityAapter.setrightSelectedPosition(position);
			// Position 0 stands for the whole province and is stored as "P-"; any other position
			// is stored as "P-district". In both cases the rows are cleared and page 1 is
			// requested.
			if (position == 0) {
				tv_nearby.setText(prov);
				mcAdapter.lmDatas.clear();
				YidongApplication.App.setRegion(prov+"-");
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
			} else {
				tv_nearby.setText(ct.getDiqu());
				mcAdapter.lmDatas.clear();
				YidongApplication.App.setRegion(prov + "-" + ct.getDiqu());
				HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
			}
			// A fresh adapter is attached after the request is sent, so case 40 appends that reply
			// to this new adapter.
			mcAdapter = new MerchantAdapter(mActivity);
			listview.setAdapter(mcAdapter);
			citypopupWindow.dismiss();
		}
	}


	/**
	 * 分类选择
	 */
	class MySubItemClickListener implements OnItemClickListener{
		LinearLayout btn;
		PopupWindow pop;
		public MySubItemClickListener(View btn,PopupWindow pop) {
			this.btn = (LinearLayout)btn;
			this.pop =pop;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The picked sub-category becomes classid and its title shows on the region label.
			// Page 1 is requested, and the popup passed to the constructor is closed.
			LifeCatDetailBean  rigdata = (LifeCatDetailBean)CatRightAdapter.getItem(position);
			tv_nearby.setText(rigdata.getTitle());
			mcAdapter.lmDatas.clear();
			classid = rigdata.getId_N();

			HttpInterface.getLife(mActivity, mHandler, 1, 40, YidongApplication.App.getUid(), ((CustomerNavigationBean) YidongApplication.App.getShop().get(0)).getBid_N(),yfenlei, classid,hotSort, YidongApplication.App.getRegion(),"",1,5,"","");
			pop.dismiss();
		}
	}

}
