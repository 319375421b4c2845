package com.yd.ydzhichengshi.model;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.IndexBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.beans.YellowBean;
import com.yd.ydzhichengshi.tools.ACache;

/**
 * 全局状态: the session, the region, the app's style and navigation, and the shared loaders.
 */
public class YidongApplication extends Application {

	/**
	 * Set in onCreate, like the other statics below; until then they are null.
	 */
	public static YidongApplication App;
	public static com.yd.ydzhichengshi.tools.AsyncImageLoader AsyncImageLoader;
	public static com.yd.ydzhichengshi.tools.ImageLoader ImageLoader;
	/** The last reply of each request, under its URL mark. */
	public static ACache mAcache;
	/** Offline icons. */
	public static ACache mMark;
	/** Whether the located region was offered once already. */
	public static boolean isClickedRegionAPP = false;

	/** The selected bottom tab, 0 to 4. */
	public int which = 0;
	/** The city of the current region, ending in "-". */
	public String localRegion = "";
	public String region = "";
	/** The open screens, finished together when the app is left. */
	public List<Activity> activities = new ArrayList<Activity>();
	public BMapManager mBMapManager;

	private UserBean currentBean;
	private BussinessBean bsBean;
	private YellowBean yellowBean;
	private LoadingBean styleBean;
	private String uid = "";
	private String secret = "";
	private String regionValue = "";
	private String diquText = "";
	private String gpsRegion = "";
	private double self_weidu;
	private double self_jindu;
	private String color = "";
	private String appid = "";
	private String token = "";
	private String access_id = "";
	private String access_key = "";
	private String oldpassword = "";
	private String yoldpassword = "";
	private String cname = "";
	private String businessName = "";
	private String businessPwd = "";
	private String userName = "";
	private int messageNum;
	private boolean one, two, three, four;

	private ArrayList<CustomerNavigationBean> shop = new ArrayList<CustomerNavigationBean>();
	private ArrayList<CustomerNavigationBean> mLocal = new ArrayList<CustomerNavigationBean>();
	private ArrayList<CustomerNavigationBean> yellow = new ArrayList<CustomerNavigationBean>();
	private ArrayList<CustomerNavigationBean> news = new ArrayList<CustomerNavigationBean>();
	private ArrayList<CustomerNavigationBean> forum = new ArrayList<CustomerNavigationBean>();
	private ArrayList<CustomerNavigationBean> invas = new ArrayList<CustomerNavigationBean>();
	private ArrayList<IndexBean> indexBeans = new ArrayList<IndexBean>();
	private CustomerNavigationBean currentNavigation;

	/** Scratch values of the item being shared or opened. */
	private String t_id, tid, eventid, sort, sort_id, hotline, vipexpiredate;
	private String title = "", picture = "", content = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Content providers are created before Application.onCreate, so code run from them sees
		// these statics as null.
		App = this;
		AsyncImageLoader = new com.yd.ydzhichengshi.tools.AsyncImageLoader();
		ImageLoader = new com.yd.ydzhichengshi.tools.ImageLoader();
		// These are two folders, "acache" and "mark", so the same key can live in both.
		mAcache = ACache.get(this, "acache");
		mMark = ACache.get(this, "mark");
	}

	public static YidongApplication getInstance() {
		return App;
	}

	/** Starts the map manager's services (the map screens call it before their map opens). */
	public void init() {
		// Only the first call creates the manager. Later calls do nothing, whatever the first
		// call's outcome.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(this);
			mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MyGeneralListener());
		}
	}

	/** The map manager's listener of network and key errors. */
	public static class MyGeneralListener implements MKGeneralListener {
		/**
		 * Both errors are ignored.
		 */
		public void onGetNetworkState(int iError) {
		}

		public void onGetPermissionState(int iError) {
		}
	}

	/** Finishes every open screen. */
	public void finishActivity() {
		// The list must not change during this loop. Screens already finishing are skipped, so
		// finish is called once for each. The list is cleared afterwards either way.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	// 会话

	public UserBean getCurrentBean() {
		return currentBean;
	}

	public void setCurrentBean(UserBean currentBean) {
		this.currentBean = currentBean;
	}

	/** Clears the personal info that the user screens show (null: logged out). */
	public void setPesernInfo(UserBean bean) {
		this.currentBean = bean;
		// Only the uid is cleared on log-out; secret, token, passwords and names keep their
		// values.
		if (bean == null) {
			uid = "";
		}
	}

	public BussinessBean getBsBean() {
		return bsBean;
	}

	public void setBsBean(BussinessBean bsBean) {
		this.bsBean = bsBean;
	}

	public YellowBean getYellowBean() {
		return yellowBean;
	}

	public void setYellowBean(YellowBean yellowBean) {
		this.yellowBean = yellowBean;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getOldpassword() {
		return oldpassword;
	}

	public void setOldpassword(String oldpassword) {
		this.oldpassword = oldpassword;
	}

	/** The user's password as it was given at log-in. */
	public String getOld() {
		return oldpassword;
	}

	public String getYoldpassword() {
		return yoldpassword;
	}

	public void setYoldpassword(String yoldpassword) {
		this.yoldpassword = yoldpassword;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessPwd(String businessPwd) {
		this.businessPwd = businessPwd;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** The name of whoever is logged in: the user, else the merchant. */
	public String getSssss() {
		// Both names start as "", so this gives "" until one is set. A null user name fails here.
		return userName.length() > 0 ? userName : businessName;
	}


	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
	}

	// 地区

	public String getRegion() {
		// This is the region kept by setRegion; the public field region is a separate value.
		return regionValue;
	}

	/** Sets the whole region, "city-" or "city-area". */
	public void setRegion(String region) {
		keepRegion(region);
		// split drops trailing empty strings. "A-" gives ["A"] and the label "A"; "A-B" gives "B";
		// "-" gives an empty array and "". The region must not be null.
		String[] parts = region.split("-");
		this.diquText = parts.length == 0 ? "" : parts[parts.length - 1];
	}

	/**
	 * Sets the region from its city ("city-"), area and zone; the label shows the narrowest one
	 * given.
	 */
	public void setRegion(String city, String address, String diqu) {
		// City "A-", area "B" and zone "C" give "A-B-C" and the label "C". With zone "", they give
		// "A-B" and "B". With only "A-", they give "A-" and "A". None may be null.
		keepRegion(city + address + (diqu.length() > 0 ? "-" + diqu : ""));
		if (diqu.length() > 0) {
			diquText = diqu;
		} else if (address.length() > 0) {
			diquText = address;
		} else {
			diquText = city.replace("-", "");
		}
	}

	/** Sets the region and keeps it for the next start (LoadingActivity reads it back). */
	private void keepRegion(String region) {
		this.regionValue = region;
		// commit writes to disk before returning, on the calling thread, so the value is there for
		// the next start even if the app is killed right after.
		getSharedPreferences("region", MODE_PRIVATE).edit().putString("region", region).commit();
	}

	/** The region kept by the last run, or "" before any. */
	public String getKeptRegion() {
		// Read from the preferences, not from regionValue, so before any setRegion in this run it
		// still gives the last run's region.
		return getSharedPreferences("region", MODE_PRIVATE).getString("region", "");
	}

	public String getDiquText() {
		return diquText;
	}

	public String getGpsRegion() {
		return gpsRegion;
	}


	public double getSelf_weidu() {
		return self_weidu;
	}

	public double getSelf_jindu() {
		return self_jindu;
	}

	public void setSelf_weidu(double self_weidu) {
		this.self_weidu = self_weidu;
	}

	public void setSelf_jindu(double self_jindu) {
		this.self_jindu = self_jindu;
	}


	// 应用配置

	public LoadingBean getStyleBean() {
		return styleBean;
	}

	public void setStyleBean(LoadingBean styleBean) {
		this.styleBean = styleBean;
	}

	public String getlayout() {
		// Gives "" until a style is loaded.
		return styleBean == null ? "" : styleBean.getLayout();
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAccess_id() {
		return access_id;
	}

	public void setAccess_id(String access_id) {
		this.access_id = access_id;
	}

	public String getAccess_key() {
		return access_key;
	}

	public void setAccess_key(String access_key) {
		this.access_key = access_key;
	}

	/** Whether the bottom tabs use their alternative labels. */
	public boolean isOne() {
		return one;
	}

	public boolean isTwo() {
		return two;
	}

	public boolean isThree() {
		return three;
	}

	public boolean isFour() {
		return four;
	}


	public ArrayList<IndexBean> getIndexBeans() {
		return indexBeans;
	}

	/** The fifth index entry (the personal tab's), or null. */
	public IndexBean getIndexFiveBean() {
		// Index 4 is the fifth entry; this gives null with fewer than five entries.
		return indexBeans.size() > 4 ? indexBeans.get(4) : null;
	}

	// 导航

	public ArrayList<CustomerNavigationBean> getShop() {
		// These return the lists themselves, not copies; callers fill and read them in place.
		return shop;
	}

	public ArrayList<CustomerNavigationBean> getmLocal() {
		return mLocal;
	}

	public ArrayList<CustomerNavigationBean> getYellow() {
		return yellow;
	}

	public ArrayList<CustomerNavigationBean> getNews() {
		return news;
	}

	public ArrayList<CustomerNavigationBean> getForum() {
		return forum;
	}

	public ArrayList<CustomerNavigationBean> getInvas() {
		return invas;
	}

	/** The navigation list that the shop screens hand on. */
	public ArrayList<CustomerNavigationBean> getc() {
		// The same list as getShop and getSysnBean, so a change through one shows in all three.
		return shop;
	}

	public ArrayList<CustomerNavigationBean> getSysnBean() {
		return shop;
	}

	public CustomerNavigationBean getCurrentNavigation() {
		return currentNavigation;
	}

	public void setCurrentNavigation(CustomerNavigationBean currentNavigation) {
		this.currentNavigation = currentNavigation;
	}

	// 分享与详情

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void seteventid(String eventid) {
		this.eventid = eventid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPicture() {
		return picture;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public void setVipexpiredate(String vipexpiredate) {
		this.vipexpiredate = vipexpiredate;
	}
}
