/*
 * Shows a life-navigation screen with a left category list, a right list or a three-column icon
 * grid, a counter of subscribed items and a share popup. onCreate reads the "sate" extra to choose
 * browse or subscribe-edit mode, builds the adapters and sends three requests; each reply returns
 * through mHandler into myHandleMessage, which picks a branch by msg.what (28 subscribed list, 47
 * share link, 1 offline navigation list, 68 subscribe result). The mode is copied into static
 * isAdd fields on LifeService2Adapter and LocalLeftAdapter, so those adapters read it without a
 * reference to the activity. ShareSDK results are wrapped in Messages and reposted through
 * UIHandler into handleMessage.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elfin.jsonparse.JsonObjectParse;
import com.mob.tools.utils.UIHandler;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.LifeService2Adapter;
import com.yd.ydzhichengshi.adapter.LifeServiceAdapter;
import com.yd.ydzhichengshi.adapter.LocalLeftAdapter;
import com.yd.ydzhichengshi.adapter.LocalRightAdapter;
import com.yd.ydzhichengshi.beans.LifeServiceBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.widget.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生活导航
 */
public class LifeServiceActivity extends BaseActivity implements OnClickListener,
		PlatformActionListener, Callback {

	/**
	 * Right-hand list in all-services mode, bound to mAdapter1; hidden in icon mode, where
	 * gridView replaces it.
	 */
	private ListView listview1;

	/**
	 * Shown only in icon mode, bound to lRAdapter.
	 */
	private GridView gridView;

	/**
	 * Set to this in initUI and used as the Context for adapters, requests, intents and ShareSDK.
	 */
	private LifeServiceActivity mActivity;

	/**
	 * Left list whose adapter switches between mAdapter (all mode) and llAdapter (icon mode).
	 */
	private ListView listview;

	private LifeServiceAdapter mAdapter1;

	/**
	 * Reads the static LifeService2Adapter.mDatas1, which the offline-list reply refills.
	 */
	private LifeService2Adapter mAdapter;

	private LinearLayout mSerch;

	/**
	 * Toggle label: "订阅" when edit mode is off, "取消" while it is on.
	 */
	private TextView mSubscribe;

	/**
	 * Categories parsed from the offline-list array entries after the first one.
	 */
	private ArrayList<ServiceSortBean> ssBeans;

	/**
	 * Services of the first offline-list array entry, which feed llAdapter's icon-mode list.
	 */
	private ArrayList<ServiceInfoBean> sInfoBeans;

	private RelativeLayout rl_are;
	private TextView area;
	
	private ViewPager viePager;

	private ArrayList<View> views;

	private TextView local, alls;
	
	/**
	 * True while subscribe-edit mode is on; every change is also written to the static adapter
	 * flags.
	 */
	public boolean isAdd ;
	
	/**
	 * Shows "已添加(n)" where n is addLength.
	 */
	private TextView mAdd;

	/**
	 * Passed to LifeService2Adapter; nothing in this class assigns it, so the adapter receives the
	 * int default 0.
	 */
	private int add_country;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(mActivity);
		
		// position picks the category in mDatas1 to highlight and childPosition the row listview1
		// scrolls to; both are applied only once the offline-list reply arrives.
		position = getIntent().getIntExtra("position", 0);
		childPosition = getIntent().getIntExtra("childPosition", 0);
		
		// "0" selects browse mode and "1" subscribe-edit mode; any other value leaves isAdd false
		// and the static flags unchanged.
		mSate =  getIntent().getStringExtra("sate");
		if(mSate.equals("0")){
			isAdd = false;
			LifeService2Adapter.isAdd = isAdd;
		}else if(mSate.equals("1")){
			isAdd = true;
			setLocalsVISIBLE();
			mSubscribe.setText("取消");
			LifeService2Adapter.isAdd = isAdd;
			LocalLeftAdapter.isAdd = isAdd;
		}
		
		// mAdapter1 is created first because mAdapter takes it as a constructor argument.
		mAdapter1 = new LifeServiceAdapter(mActivity ,mHandler);
		listview1.setAdapter(mAdapter1);
		
		mAdapter = new LifeService2Adapter(mActivity ,mHandler , mAdapter1 , add_country );
		listview.setAdapter(mAdapter);
		
		// Puts both lists back on the all-services adapters, which undoes the icon mode chosen
		// above for "sate" 1.
		setAllsVISIBLE();
		
		// The progress indicator is closed only when the offline-list reply (what 1) is handled.
		showProgress();
		
		//已定阅添加
		if (YidongApplication.App.getCurrentBean() != null) {
			// Request tagged 28 fetches the user's subscribed list to set the counter; without a
			// logged-in user the counter is set to zero directly.
			HttpInterface.getSubscribe(mActivity, mHandler, 1, 28, YidongApplication.App.getCurrentBean()
					.getUid(), YidongApplication.App.getCurrentBean()
					.getUkey(), "", "LIST") ;
		}else{
			mAdd.setText("已添加(0)");
		}

		//线上生活导航
		HttpInterface.getSubscribeTo(mActivity, mHandler, 1, 47, "", YidongApplication.App.getRegion(), "H5LINK");
		
		//线下生活导航
		HttpInterface.getLifeService(mActivity, mHandler, 1, 1,
				"LIST", "", YidongApplication.App.getRegion());
		
		// The right adapter is built first because the left adapter is given it.
		lRAdapter = new LocalRightAdapter(mActivity ,mHandler);
		llAdapter = new LocalLeftAdapter(mActivity, lRAdapter);
		
		// Icon mode is applied again here, now that llAdapter and lRAdapter exist and
		// setAllsVISIBLE has replaced the adapters.
		if(mSate.equals("1")){
			setLocalsVISIBLE();
		}
	}
	
	private LocalLeftAdapter llAdapter;
	private LocalRightAdapter lRAdapter;
	/**
	 * Raw "sate" extra, also forwarded to the login screen so the same mode is used when the user
	 * comes back.
	 */
	private String mSate;

	/**
	 * Each reply carries its body under the "msg" key of the Message data; a missing or empty body
	 * shows "数据为空" whatever the request was.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle data = msg.getData();
		String content = data.getString("msg");

		if (content != null && content.length() != 0) {
			switch (msg.what) {
			// Subscribe reply: State "0" adds one to addLength and the counter, "107" means
			// already subscribed, and any other state is ignored.
			case 68:		//订阅
				try {
					JSONObject json = new JSONObject(content);
					if(json.has("State") &&  json.getString("State").equals("0")){
						
						CustomToast.showToast(getBaseContext(), "亲，您已订阅成功", 1000);
						addLength  = addLength + 1;
						mAdd.setText("已添加("+addLength+")");
						
					}else if(json.has("State") &&   json.getString("State").equals("107")){
						
						makeToast("亲，您已订阅过，无需重复订阅。");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break ;

			// Stores the link that every share option uses as its URL; until this reply is handled
			// Link is null.
			case 47: // 线上 -- 跳转 地址
				try {
					JSONObject json = new JSONObject(content);
					if(json != null && json.length() > 0){
						LifeServiceBean lBean = (LifeServiceBean) new JsonObjectParse(json.toString(), LifeServiceBean.class).getObj();
						Link = lBean.getLink();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// The counter is set to the length of LIST; an empty or missing LIST leaves the
			// counter text as it was.
			case 28: //已订阅列表
				try {
					JSONObject job = new JSONObject(content);  
					if(job.has("LIST")){
						JSONArray itemArray = job.getJSONArray("LIST");
						if(itemArray.length()>0){
							addLength = itemArray.length();
							mAdd.setText("已添加("+addLength+")");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 break;
			// The body is a JSON array: element 0 holds services for icon mode and each later
			// element is a category for all mode. For an array of 4, element 0's services go to
			// llAdapter and 3 categories go into mDatas1.
			case 1:		//线下生活导航列表
				closeProgress();
				try {
					// mDatas1 is static and shared, so it is cleared first; without this a
					// repeated reply would duplicate categories.
					LifeService2Adapter.mDatas1.clear();
					JSONArray array = new JSONArray(content);
					// An empty array leaves the lists and counter with their previous visibility.
					if (array.length() > 0) {
						listview.setVisibility(View.VISIBLE);
						listview1.setVisibility(View.VISIBLE);
						mAdd.setVisibility(View.VISIBLE);
						
						ssBeans = new ArrayList<ServiceSortBean>();
						JSONObject jsonObject;
						for (int i = 0; i < array.length(); i++) {
							if(i == 0){
								jsonObject = array.getJSONObject(0);
								JSONArray jsonArray = jsonObject.getJSONArray("service");
									sInfoBeans = new ArrayList<ServiceInfoBean>();
									for(int j = 0 ; j < jsonArray.length() ; j++){
										JSONObject json = jsonArray.getJSONObject(j);
										ServiceInfoBean sBean = (ServiceInfoBean) new JsonObjectParse(
												json.toString(), ServiceInfoBean.class).getObj();
										// A service without a "list" key is kept with whatever
										// series it was parsed with.
										if(json.has("list")){
											JSONArray jsonArray2 = json.getJSONArray("list");
											for(int k = 0 ;k < jsonArray2.length() ; k++ ){
												JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
												ServiceBean jsonparsess = (ServiceBean) new JsonObjectParse(
														jsonObject2.toString(), ServiceBean.class).getObj();
												
												sBean.getSeris().add(jsonparsess);
											}
										}
										sInfoBeans.add(sBean);
									}
									// Appends rather than replaces, so each handled reply adds
									// element 0's services to llAdapter again.
									llAdapter.getmDatas1().addAll(sInfoBeans);
									
									// In edit mode the first icon-mode service is preselected.
									if(mSate.equals("1")){
										
										llAdapter.getmDatas1().get(0).setClicked(true);
										llAdapter.setPositionClicked(0);
										listview.setSelection(0);
									}
							}else{
								jsonObject = array.getJSONObject(i);
								ServiceSortBean bean = (ServiceSortBean) new JsonObjectParse(
										jsonObject.toString(), ServiceSortBean.class).getObj();
								if(jsonObject.has("service")){
									JSONArray jsonArray = jsonObject.getJSONArray("service");
									for(int j = 0 ; j < jsonArray.length() ; j++){
										JSONObject json = jsonArray.getJSONObject(j);
										ServiceInfoBean sBean = (ServiceInfoBean) new JsonObjectParse(
												json.toString(), ServiceInfoBean.class).getObj();
										if(json.has("list")){
											JSONArray jsonArray2 = json.getJSONArray("list");
											for(int k = 0 ;k < jsonArray2.length() ; k++ ){
												JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
												ServiceBean jsonparsess = (ServiceBean) new JsonObjectParse(
														jsonObject2.toString(), ServiceBean.class).getObj();
												
												sBean.getSeris().add(jsonparsess);
											}
										}
										bean.getService().add(sBean);
									}
								}
								LifeService2Adapter.mDatas1.add(bean);
								ssBeans.add(bean);
							}
						}
						mAdapter.notifyDataSetChanged();
						if(!LifeService2Adapter.mDatas1.isEmpty()){
							// If category 0 was requested but has no services and another category
							// exists, category 1 row 0 is highlighted instead; for example
							// position 0 with an empty service list and 3 categories becomes
							// position 1, childPosition 0.
							if(position == 0 && LifeService2Adapter.mDatas1.size() > 1 && LifeService2Adapter.mDatas1.get(position).getService().size() == 0){
								position = 1;
								childPosition = 0;
							}
							LifeService2Adapter.mDatas1.get(position).setClicked(true);
							mAdapter.setPositionClicked(position);
							listview1.setSelection(childPosition);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		} else {
			makeToast("数据为空");
		}
	}

	/**
	 * Subscribed count shown in mAdd; set from the list reply and from MyGeneralActivity's result,
	 * and raised by one on each successful subscribe.
	 */
	private int addLength ;
	/**
	 * Share URL taken from reply 47.
	 */
	private String Link ;
	

	/**
	 * Reuses one static Toast so quick calls replace the message instead of queuing. The first
	 * call creates it with the fixed text "添加成功", and later calls update the text and duration of
	 * that same instance.
	 */
	public static void showToast(LifeServiceActivity mActivity, String text, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(mActivity, "添加成功",
					1000);
		} else {
			mToast.setText(text);
			mToast.setDuration(duration);
		}
		mToast.show();
	}
	
	private static Toast mToast = null;

	/**
	 * Category index from the intent; may be moved to 1 by the fallback in the offline-list
	 * branch.
	 */
	private int position = 0;
	private int childPosition = 0;

	@Override
	protected void initUI() {
		// mActivity is assigned here before it is used as a Context.
		mActivity = this;

		rl_are = (RelativeLayout) findViewById(R.id.rl_are) ;
		rl_are.setOnClickListener(this);
		
		
		area = (TextView)findViewById(R.id.area);
		area.setText(YidongApplication.App.getDiquText());

		mSerch = (LinearLayout) findViewById(R.id.serch_ll);
		mSerch.setOnClickListener(this);

		ImageView seach = (ImageView) findViewById(R.id.btn);
		seach.setOnClickListener(this);

		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		// The id gridview refers to the left ListView; the GridView uses gridViews.
		listview = (ListView) findViewById(R.id.gridview);

		listview1 = (ListView) findViewById(R.id.listview);
		MyUtil.setListViewHeightBasedOnChildren(listview);

		mSubscribe = (TextView) findViewById(R.id.subscribe);
		mSubscribe.setOnClickListener(this);
		
		mAdd = (TextView) findViewById(R.id.add);
		mAdd.setOnClickListener(this);

		local = (TextView) findViewById(R.id.local);
		local.setOnClickListener(this);
		alls = (TextView) findViewById(R.id.alls);
		alls.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridViews);
		gridView.setNumColumns(3);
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
		return R.layout.activity_lifeservice;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The back button needs network; without it the screen stays open with a toast.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Returns the launching intent with RESULT_OK.
			setResult(Activity.RESULT_OK, getIntent());
			finish() ;
			break;
			
		case R.id.add:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			
			// Without a login, opens LandActivity with this class name and the current sate so it
			// can come back here. With a login, opens MyGeneralActivity with request code 0, and
			// its result updates the counter in onActivityResult.
			if (YidongApplication.App.getCurrentBean() == null) {
				makeToast("请先登陆");
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("flag", LifeServiceActivity.class.getName()); 
				intent.putExtra("bean", "");
				intent.putExtra("sate", mSate);
				intent.putExtra("login_success_activity", LifeServiceActivity.class.getName());
				startActivity(intent);
			}else{
				Intent intent = new Intent(mActivity,MyGeneralActivity.class);
				startActivityForResult(intent,0);
			}
			 break;

		case R.id.serch_ll:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}

			Intent sintent = new Intent(mActivity, SearchActivity.class);
			sintent.putExtra("TAG", "0");
			startActivity(sintent);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			break;

		case R.id.btn: // 分享！
			initPopuWindow(); 
			break;

		case R.id.subscribe:

			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
				
			// Reads the static flag on LifeService2Adapter so the label and both adapters flip
			// together; the notify calls below redraw the rows in the new mode.
			if(LifeService2Adapter.isAdd){
				mSubscribe.setText("订阅");
				isAdd = false;
				LifeService2Adapter.isAdd = isAdd;
				LocalLeftAdapter.isAdd = isAdd;
			}else{
				mSubscribe.setText("取消");
				isAdd = true;
				LifeService2Adapter.isAdd = isAdd;
				LocalLeftAdapter.isAdd = isAdd;
				
			}
			mAdapter.notifyDataSetChanged();
			llAdapter.notifyDataSetChanged();
			

			
			break;
		case R.id.local:
			setLocalsVISIBLE();
			break;
		case R.id.alls:
			setAllsVISIBLE();
			break;

		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) { 
		super.onSaveInstanceState(outState); 
		
		} 

	
	/**
	 * Request 0 brings back "addLength" for the counter; region selection with RESULT_OK restarts
	 * this screen with the same intent so data is loaded for the new region.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0){
			if( resultCode == Activity.RESULT_OK){
				addLength = data.getIntExtra("addLength", 0);
				mAdd.setText("已添加("+addLength+")");
			}
		}else if(requestCode == REQUEST_CODE_SELECTREGION ){
			if( resultCode == Activity.RESULT_OK){
				Intent intent = getIntent();
				startActivity( intent );
			}
		}
	}
	
	/**
	 * Back finishes with RESULT_OK and the launching intent, like the back button but without the
	 * network check; the key event still reaches super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK ){
			setResult(Activity.RESULT_OK, getIntent());
			finish() ;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 分享弹窗 **/
	private PopupWindow popupWindowtg;
	private View popViewtg;
	/**
	 * The popup view is inflated once and reused, while initViewPop1 rebinds its listeners on
	 * every show.
	 */
	public void initPopuWindow() {
		if (popupWindowtg == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popViewtg = inflater.inflate(R.layout.business_center_popuwindow, null);
			popupWindowtg = new PopupWindow(popViewtg, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		initViewPop1();
		// A background drawable is set because PopupWindow needs one to close on outside touches.
		ColorDrawable cd = new ColorDrawable(0x000000);
		popupWindowtg.setBackgroundDrawable(cd);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window to 0.4 alpha while the popup is open; the dismiss listener sets
		// it back to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		popupWindowtg.setOutsideTouchable(true);
		popupWindowtg.setFocusable(true);
		popupWindowtg.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindowtg.showAtLocation(popViewtg, Gravity.BOTTOM, 0, 0);
		popupWindowtg.update();
		
		// pop框消失时的监听
		popupWindowtg.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
				lp.alpha = 1f;
				mActivity.getWindow().setAttributes(lp);
			}
		});

	}
	
	/**
	 * Each share option builds ShareParams from Link, a region-based title, fixed text and the app
	 * icon URL. It registers this activity as the result listener, shares, and then closes the
	 * popup.
	 */
	public void initViewPop1() {
		LinearLayout wechat_ll = (LinearLayout) popViewtg.findViewById(R.id.wechat_ll);
		LinearLayout wechatmon = (LinearLayout) popViewtg.findViewById(R.id.wechatmon);
		LinearLayout short_message = (LinearLayout) popViewtg.findViewById(R.id.short_message);
		LinearLayout share_qq = (LinearLayout) popViewtg.findViewById(R.id.share_qq);
		LinearLayout del = (LinearLayout) popViewtg.findViewById(R.id.del);
		
		wechat_ll.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				makeToast("微信推广");
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setUrl(Link);
				sp.setTitle(YidongApplication.App.getRegion()+"生活导航");
				sp.setText("智城通集成全球数十万本地生活站点一键访问是您最佳手机生活帮手");
				sp.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
				Log.e("邀约地址：", String.valueOf(Link)) ;
				Platform weixin = ShareSDK.getPlatform(LifeServiceActivity.this,
						Wechat.NAME);
				weixin.setPlatformActionListener(LifeServiceActivity.this); 
				weixin.share(sp);
				popupWindowtg.dismiss();
			}
		});
		wechatmon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				makeToast("朋友圈推广");
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE); 
				sp.setUrl(Link);
				sp.setTitle(YidongApplication.App.getRegion()+"生活导航");
				sp.setText("智城通集成全球数十万本地生活站点一键访问是您最佳手机生活帮手");
				sp.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
				Log.e("邀约地址：", String.valueOf(Link)) ;
				Platform weixin = ShareSDK.getPlatform(LifeServiceActivity.this,
						WechatMoments.NAME);
				weixin.setPlatformActionListener(LifeServiceActivity.this); 
				weixin.share(sp);
				popupWindowtg.dismiss();
			}
		});
		// QQ takes the link through setTitleUrl instead of setUrl and shows no toast first.
		share_qq.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setShareType(Platform.SHARE_WEBPAGE);
				sp.setTitle(YidongApplication.App.getRegion()+"生活导航");
				sp.setTitleUrl(Link);
				sp.setText("智城通集成全球数十万本地生活站点一键访问是您最佳手机生活帮手");
				sp.setImageUrl(YidongApplication.App.getStyleBean().getAppicon()); 
				Log.e("邀约地址：", String.valueOf(Link)) ;

				Platform qqq = ShareSDK.getPlatform(LifeServiceActivity.this,QQ.NAME);
				qqq.setPlatformActionListener(LifeServiceActivity.this);
				qqq.share(sp);
				popupWindowtg.dismiss();
			}

		});
		// The SMS option sets no share type, unlike the other three.
		short_message.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				makeToast("短信推广");
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setUrl(Link);
				sp.setTitle(YidongApplication.App.getRegion()+"生活导航");
				sp.setText("智城通集成全球数十万本地生活站点一键访问是您最佳手机生活帮手");
				sp.setImageUrl(YidongApplication.App.getStyleBean().getAppicon());
				Log.e("邀约地址：", String.valueOf(Link)) ;
				
				Platform shortmessage = ShareSDK.getPlatform(LifeServiceActivity.this,ShortMessage.NAME);
				shortmessage.setPlatformActionListener(LifeServiceActivity.this); 
				shortmessage.share(sp);
				
				popupWindowtg.dismiss();

			}
		});
		del.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindowtg.dismiss();
			}
		});

	}
	
	
	//切换状态
	public void setAllsVISIBLE() {
		//列表
		listview.setAdapter(mAdapter);
		// All mode: both lists use the category adapters, listview1 is shown and the grid is
		// hidden.
		listview1.setAdapter(mAdapter1);
		
		alls.setTextColor(Color.WHITE) ;
		alls.setBackgroundColor(R.drawable.biankuang_blue);
		
		local.setTextColor(Color.BLACK) ;
		local.setBackgroundColor(Color.WHITE);
		
		listview1.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
	}
	
	//图标模式
	public void setLocalsVISIBLE() {
		// Icon mode: the left list uses llAdapter with its first row checked, the grid uses
		// lRAdapter, and listview1 is hidden.
		listview.setAdapter(llAdapter);
		listview.setItemChecked(0, true);
		gridView.setAdapter(lRAdapter);
		
		
		local.setTextColor(Color.WHITE) ;
		local.setBackgroundColor(R.drawable.biankuang_blue);
		
		alls.setTextColor(Color.BLACK) ;
		alls.setBackgroundColor(Color.WHITE);
		
		listview1.setVisibility(View.GONE);
		gridView.setVisibility(View.VISIBLE);
	}


	
	/**分享回调**/
	// 执行分享的回调
		@Override
		public boolean handleMessage(Message msg) { 
			// arg1 carries the result set by the callbacks below (1 success, 2 error, 3 cancel);
			// success is only logged, the others show a toast.
			switch (msg.arg1) { 
			case 1: // 成功
			{
				System.out.println("分享回调成功------------");
			}
				break;
			case 2: // 失败
			{
				Toast.makeText(this, "分享失败", 10000).show();
			}
				break;
			case 3: // 取消
			{
				Toast.makeText(this, "分享取消", 10000).show();
			}
				break;
			default:
				break;
			}
			return false;
		}
		
		private static final int MSG_ACTION_CCALLBACK = 2;
		private static final int MSG_CANCEL_NOTIFY = 3;
		private static final int MSG_TOAST = 1;
		private static final int REQUEST_CODE = 0;
		/**
		 * Matched in onActivityResult for the region-selection result.
		 */
		private static final int REQUEST_CODE_SELECTREGION = 3;

		@Override
		public void onCancel(Platform platform, int action) {
			// Each ShareSDK callback is wrapped in a Message with what MSG_ACTION_CCALLBACK and
			// sent through UIHandler to handleMessage, so it does no UI work itself.
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = platform;
			UIHandler.sendMessage(msg, this);
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> arg2) {
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = platform;
			UIHandler.sendMessage(msg, this);
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			t.printStackTrace();
			Message msg = new Message();
			msg.what = MSG_ACTION_CCALLBACK;
			msg.arg1 = 2;
			msg.arg2 = action;
			// On error the Throwable, not the platform, goes in obj.
			msg.obj = t;
			UIHandler.sendMessage(msg, this);
		}
		
		

}
