/*
 * Shows one merchant on a map together with the device's live location. onCreate reads the
 * merchant's coordinates, name and address as strings from the launching intent and checks
 * connectivity. It then starts the BMapManager kept on the application and adds two overlays: the
 * device-location overlay and a one-item marker overlay. The location listener turns each fix into
 * a GeoPoint and, while isFirst holds, posts message 13 so mHandler pans the map there. onResume
 * and onPause register and remove the listener and start and stop the shared manager, and
 * onDestroy destroys and nulls it so the next onCreate or onResume rebuilds it.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情地图页面
 * 
 */
public class MerchantMapActivity extends MapActivity implements View.OnClickListener{

	MerchantMapActivity mActivity;
	TextView backBtn;		// 返回按钮
     /**
      * Static, so the field is shared by every instance of this activity; mHandler reads it when
      * it pans the map.
      */
     static MapView mapView = null;
	private View popup;
	String latitude;
	String longtitude;
	String cname;
	String address;
	boolean isFirstLoc = true;// 是否首次定位
	LocationListener mLocationListener = null;//onResume时注册此listener，onPause时需要Remove
	MyLocationOverlay mLocationOverlay = null;	//定位图层
	boolean isFirst = true;		// 首次定位时，把地图移动到当前位置
	/**
	 * Latest device fix, written by the location listener and read by mHandler when it pans the
	 * map.
	 */
	GeoPoint pt;
	/**
	 * checkNet sets this true when a connection is found and false only when its lookup throws.
	 */
	public boolean net_isOK = false;	// 是否有网络
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_map);
		mActivity = this;
		// 获取
		latitude = getIntent().getStringExtra("latitude");
		longtitude = getIntent().getStringExtra("longtitude");
		cname = getIntent().getStringExtra("cname");
		address = getIntent().getStringExtra("address");
		
		// Decides the branch below: without a connection the map manager is not started, a toast
		// is shown and finish() is requested.
		checkNet();
		//显示地图需要下面一坨初始化
		if (net_isOK ) {
			//1、添加管控活动页面
			// 在初始化地图之前添加
			YidongApplication app = (YidongApplication) getApplication();
			app.init();
			YidongApplication.App.activities.add(mActivity);
			//2、初始化地图
			if (app.mBMapManager == null) {
				// The manager lives on the application object and is shared; it is only created
				// when none exists yet or onDestroy has nulled it.
				app.mBMapManager = new BMapManager(getApplication());
				app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
						new YidongApplication.MyGeneralListener());
			}
			app.mBMapManager.start();
			// Binds this MapActivity to the started manager; it runs before the MapView is looked
			// up below.
			super.initMapActivity(app.mBMapManager);
		} else {
			Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
			finish();
		}

		// 地图初始化
        mapView = (MapView)findViewById(R.id.bmapView);
        mapView.setBuiltInZoomControls(true);
        
        //设置在缩放动画过程中也显示overlay,默认为不绘制
        mapView.setDrawOverlayWhenZooming(true);
        MapController mController = mapView.getController();
        if(mController!=null){
        	// 设置地图的缩放级别
            mController.setZoom(14);
        }
        
        // 当前位置信息	---- 实时的
        mLocationListener = new LocationListener(){
			//接收位置的变化，进行相应的处理
			@Override
			public void onLocationChanged(Location location) {
				//地图基本初始化需要下面这个GeoPoint
				if (location != null){
					// Degrees are scaled to integer microdegrees, as GeoPoint takes them: a
					// latitude of 39.123456 becomes 39123456, and the cast drops any further
					// digits.
					pt = new GeoPoint((int)(location.getLatitude()*1e6),
							(int)(location.getLongitude()*1e6));
						System.out.println("pt--->"+pt.toString());
						// mHandler clears isFirst when it handles message 13, so after that later
						// fixes only refresh pt.
						if(isFirst){
							Message msg = mHandler.obtainMessage();
							Bundle bandle = new Bundle();
							// The non-empty text steers mHandler into its switch, where what 13
							// pans the map.
							bandle.putString("msg", "掌上金州:"+"地图");
							msg.what = 13;
							msg.setData(bandle);
							msg.obj = pt;
							mHandler.sendMessage(msg);
						}
				}
			}
		};
		//显示定位自己位置的状态和内容
		mLocationOverlay = new MyLocationOverlay(mActivity,mapView);
	    mapView.getOverlays().add(mLocationOverlay);
	    
		// 商家详情地图标注
	    Drawable marker = getResources().getDrawable(R.drawable.location);
	    // Gives the marker its intrinsic size before the overlay anchors it.
	    marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		mapView.getOverlays().add(new MyItemizedOverlay(marker,this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onPause(){
		// Undoes onResume: removes the listener, turns off the location overlay and compass, then
		// stops the shared manager.
		YidongApplication app = (YidongApplication) getApplication();
		//停止位置监听，确切的说是从监听队列中移除。
		app.mBMapManager.getLocationManager().removeUpdates(mLocationListener);
		//关闭显示定位自己位置的状态和内容
		mLocationOverlay.disableMyLocation();
		mLocationOverlay.disableCompass();
		app.mBMapManager.stop();
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		// Rebuilds the shared manager if onDestroy nulled it, then registers the listener and
		// enables the overlay and compass; onPause undoes each step.
		YidongApplication app = (YidongApplication) getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplication());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new YidongApplication.MyGeneralListener());
		}
		app.mBMapManager.start();
		// 注册位置监听对象并接收相关位置信息变化的数据。
		if (mLocationListener != null) {
			app.mBMapManager.getLocationManager().requestLocationUpdates(
					mLocationListener);
		}
		// 启用定位自己位置的状态和内容
		mLocationOverlay.enableMyLocation();
		mLocationOverlay.enableCompass();
		app.mBMapManager.start();
			
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		YidongApplication app = (YidongApplication) getApplication();
		// Destroys the application-wide manager and nulls the field so a later onCreate or
		// onResume creates a new one rather than reusing a destroyed one.
		if (app.mBMapManager != null) {
			app.mBMapManager.destroy();
			app.mBMapManager = null;
		}
		super.onDestroy();
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map.
		return false;
	}
	
	/**
	 * 判断网络是否可以使用
	 */
	public boolean checkNet() {
		// Requires both isConnected() and the CONNECTED state; any exception while querying counts
		// as no network.
		try {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo networkinfo = manager.getActiveNetworkInfo();
				if (networkinfo != null) {
					if (networkinfo.isConnected()) {
						if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
							net_isOK = true;
						}
					}
				}
			}
		} catch (Exception e) {
			net_isOK = false;
		}
		return net_isOK;
	}
	
	/*
	 * 地图标注
	 */
	class MyItemizedOverlay extends ItemizedOverlay<OverlayItem> {   
		 
		 /**
		  * Holds the single merchant item; createItem and size read it, so populate() must run
		  * after it is filled.
		  */
		 private List<OverlayItem> geoList = new ArrayList<OverlayItem>();
		 private Drawable marker;
		 private Context mContext;
		 
		 public MyItemizedOverlay(Drawable marker,Context context) { 
		      // boundCenterBottom anchors the marker so its bottom-centre pixel sits on the item's
		      // point.
		      super(boundCenterBottom(marker));     
		      this.marker = marker;
		      this.mContext = context;
		      
		        // The intent strings are parsed to doubles and scaled to microdegrees, e.g.
		        // "121.6" becomes 121600000; a missing or non-numeric extra makes parseDouble
		        // throw here.
		        GeoPoint p1 = new GeoPoint((int) (Double.parseDouble(latitude)* 1E6),
			              (int) (Double.parseDouble(longtitude) * 1E6));
			      geoList.add(new OverlayItem(p1,cname,address));
		        // populate() makes the base class read size() and createItem() to build its item
		        // list, which is why it follows the add above.
		        populate();  
		     }
		 
		 @Override
		 public void draw(Canvas canvas,MapView mapView,boolean shadow){                 
			 
			  Projection projection = mapView.getProjection();
		        // Draws each item's title as black 15 px text 30 px left of and 25 px above its
		        // projected point; a point at (200, 300) gets text starting at (170, 275).
		        for (int index = size() - 1; index >= 0; index--) { //遍历GeoList    
		            //得到给定索引的item    
		        	OverlayItem overLayItem = getItem(index); 
		           
		            String title = overLayItem.getTitle();		            
		           
		            //把经纬度变换到相对于MapView左上角的屏幕像素坐标   
		            Point point = projection.toPixels(overLayItem.getPoint(), null);
		            
		        	Paint	painttext=new Paint();
		        	painttext.setColor(Color.BLACK);
		        	painttext.setTextSize(15);
		        	canvas.drawText(title, point.x-30, point.y-25, painttext);// 绘制文本  
		             
		        }
		        // Markers are drawn after the titles, so a marker covers any overlapping text.
		        super.draw(canvas,mapView,shadow);
		        //调整一个drawable边界，使得（0，0）是这个drawable底部最后一行中心的一个像素
		        boundCenterBottom(marker);

		   }
		 
		 @Override
		 protected OverlayItem createItem(int i) {
		  return geoList.get(i);
		 }
		 
		 @Override
		 public int size() {
		  return geoList.size();
		 }
		 
		 @Override
		 public boolean onTap(int i) {
			 // Focuses the tapped item, then opens the merchant's position in an external map app
			 // through a geo: URI such as geo:39.9,116.4.
			 setFocus(geoList.get(i));
				// An app counts as installed when the package manager knows its package; the geo intent
				// is only sent if one of these packages is found.
				if(isInstallByread("com.baidu.BaiduMap") || isInstallByread("com.autonavi.minimap") || isInstallByread("com.google.android.apps.maps") || isInstallByread("com.tencent.map") || isInstallByread("com.sogou.map.android.maps")
						|| isInstallByread("cld.navi.mainframe") || isInstallByread("com.tigerknows") || isInstallByread("com.mapbar.android.mapbarmap"))
				{
					Uri uri = Uri.parse("geo:"+latitude+","+longtitude);  
					Intent it = new Intent(Intent.ACTION_VIEW, uri);  
					startActivity(it); 
				}	
				else
				{
					Toast.makeText(getApplicationContext(), "没有安装地图，请先安装地图", Toast.LENGTH_SHORT).show();
				}
			 // Returns true so the tap counts as handled whichever branch ran.
			 return true;
		 }
	 
		 @Override
		 public boolean onTap(GeoPoint point, MapView mapView) {
		  return super.onTap(point, mapView);
		 }
	
	}
	
    private boolean isInstallByread(String packageName)
    {
    	// Asks the package manager; a package it does not report counts as not installed.
    	try {
    		getPackageManager().getPackageInfo(packageName, 0);
    		return true;
    	} catch (PackageManager.NameNotFoundException e) {
    		return false;
    	}
    }
	
	/**
	 * Package names of the map apps that onTap checks; onTap spells the same strings out as
	 * literals.
	 */
	private static final String AMAP = "com.autonavi.minimap";
	private static final String BAIDU_MAP = "com.baidu.BaiduMap";
	private static final String TENCENT_MAP = "com.tencent.map";
	private static final String SOGOU_MAP = "com.sogou.map.android.maps";
	private static final String GOOGLE_MAP = "com.google.android.apps.maps";
	private static final String CLD_NAVI = "cld.navi.mainframe";
	private static final String TIGER_MAP = "com.tigerknows";
	private static final String MAPBAR_MAP= "com.mapbar.android.mapbarmap";

	/**
	 * makeToast的appMessage非空间提示
	 */
	protected void makeToast(String msg) {
		// Short toast placed at the bottom, raised 50 px from the edge.
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 50);
		toast.show();
	}
	
	// 知道了是否可以使用网络
	public Handler mHandler = new Handler(){
		// Empty text is shown as a toast as it is; any other text goes to the switch on what,
		// where 4 shows the network-error string and 13 clears isFirst and pans to the field pt.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String content = msg.getData().getString("msg");
		
			if(content.equals("")){
				makeToast(content);
			}else{		
				switch (msg.what) {
				case 4:
					makeToast(mActivity.getString(R.string.net_error));
					break;
					// 把地图移动
				case 13:
					isFirst = false;
					mapView.getController().animateTo(pt);
					mapView.invalidate();
					break;
				default:
					break;
				}
			}
		};
	};

}
