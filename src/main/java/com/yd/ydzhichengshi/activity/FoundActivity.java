/*
 * Serves as the app's discovery screen: it wires a grid of entries to other activities, shows a
 * weather strip, offers a merchant menu in a popup, and handles server replies. onCreate gets the
 * WeatherActivity helper, asks it to fetch weather through mHandler and registers this activity
 * for weatherChange callbacks. Replies come back through myHandleMessage, which switches on
 * msg.what: it saves the app color (8), then requests and stores appid and token (1), or forwards
 * weather data (81). initPopuWindow builds the popup once, and initViewPop rebinds its rows on
 * every show from the merchant bean in YidongApplication.App. The back key goes through exit(),
 * which needs two presses within two seconds.
 */
package com.yd.ydzhichengshi.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.activity.WeatherActivity.WeatherChangeListener;
import com.yd.ydzhichengshi.beans.BussinessBean;
import com.yd.ydzhichengshi.beans.CircleBeans;
import com.yd.ydzhichengshi.beans.CircleCatBeans;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundActivity extends BaseActivity implements OnClickListener,WeatherChangeListener {

private RelativeLayout mShare,mInvite,mClassification,mRelaxed,mintegral,mForum,rl_allcategories;
private TextView mBack,popwind_more,username,weatherTv;
private LinearLayout zhuxiao,weatherLl;
/**
 * Kept so the anonymous click listeners and the popup dismiss listener can reach this activity
 * instance.
 */
private FoundActivity mActivity;
/**
 * Time of the last back press in milliseconds; because it starts at 0, the first press is always
 * more than 2000 ms later and only shows the hint.
 */
private long exitTime = 0;//双击退出参数
private PopupWindow popupWindow;
/**
 * Shared by some click cases; other cases declare a local intent that shadows it.
 */
private	Intent intent;
private String stringShow;
private NewsListBean bean;
private CircleCatBeans circlebean;
private CircleBeans cean;
/**
 * Inflated together with popupWindow; initViewPop looks up its rows, so initViewPop must not run
 * before initPopuWindow has created it.
 */
private View popView;
private SharedPreferences preferences;
private ImageView weatherImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The helper is obtained before the weather request and the listener registration; case 81
		// of myHandleMessage later hands weather replies to the same helper's getWeatherContent.
		WeatherActivity.getInstensts(mActivity);
		WeatherActivity.getHttpWeather(mHandler);
		WeatherActivity.getInstensts(mActivity).setOnWeatherChangListener(this);
	}

	@Override
	protected void initUI() {
		mShare = (RelativeLayout) findViewById(R.id.rl_share);
		mShare.setOnClickListener(this);
		mShare.setVisibility(View.GONE);
		mInvite = (RelativeLayout) findViewById(R.id.invite_rl);
		mInvite.setOnClickListener(this);
		mClassification = (RelativeLayout) findViewById(R.id.rl_classification);
		mClassification.setOnClickListener(this);
		rl_allcategories = (RelativeLayout) findViewById(R.id.rl_allcategories);
		rl_allcategories.setOnClickListener(this);
		mintegral = (RelativeLayout) findViewById(R.id.rl_integral);
		mintegral.setOnClickListener(this);
		mForum = (RelativeLayout) findViewById(R.id.rl_forum);
		mForum.setOnClickListener(this);
		popwind_more = (TextView) findViewById(R.id.popwind_more);
		popwind_more.setOnClickListener(this);
		weatherImg = (ImageView) findViewById(R.id.weather_img);
		weatherTv = (TextView) findViewById(R.id.weather_tv);
		weatherLl = (LinearLayout) findViewById(R.id.weather_ll);
		weatherLl.setOnClickListener(this);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// An empty reply string only closes the progress indicator and skips the switch; any other
		// reply is routed by msg.what.
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content.equals("")) {
			makeToast(content);
			closeProgress();
		} else {
			switch (msg.what) {
			case 1:
				closeProgress();
				// Case 1 carries the token reply. Both keys are read before anything is written,
				// so a missing appid or token throws inside getString and nothing is saved.
				// Otherwise each non-empty value goes to the application object and to the
				// token_msg preferences, and both are committed together.
				preferences = this.getSharedPreferences("token_msg", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				try {
					JSONObject json = new JSONObject(content);
					String appid = json.getString("appid");
					String token = json.getString("token");
					if (appid != null && appid.length() > 0) {
						YidongApplication.App.setAppid(appid);
						editor.putString("appid", appid);
						Log.i("devlog", "appid:----------> " + appid);
					}
					if (token != null && token.length() > 0) {
						YidongApplication.App.setToken(token);
						editor.putString("token", token);
						Log.i("devlog", "token:---------->  saved");
					}
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8:
				// Case 8 stores the color under appcColor in app_setting_msg when present, then
				// calls checkLocalMsg. The token request therefore follows any parsed settings
				// reply, even one without a color, while a parse error skips both closeProgress
				// and the token request.
				preferences = this.getSharedPreferences("app_setting_msg", Context.MODE_PRIVATE);
				SharedPreferences.Editor et = preferences.edit();
				try {
					JSONObject js = new JSONObject(content);
					if (js.has("color")) {
						String appcColor = js.getString("color");
						et.putString("appcColor", appcColor);
						et.commit();
						makeToast("app 配置信息保存成功!  color is: " + appcColor);
					}
					closeProgress();
					checkLocalMsg();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 37:
				showShare();
				break;
			case 81:
				WeatherActivity.getInstensts(mActivity).getWeatherContent(content);
				break;
			}

		}
	}
	
	/**
	 * Requests a token with the stored access id and key, passing 1 as the request code; case 1 of
	 * myHandleMessage parses the reply.
	 */
	public  void checkLocalMsg() {
		HttpInterface.getToken(this, mHandler, 1, 1, YidongApplication.App.getAccess_id(), YidongApplication.App.getAccess_key());
	}

	/**
	 * Title type 1, title layout 0 and activity_found as content are the values this screen
	 * supplies to BaseActivity.
	 */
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
		return R.layout.activity_found;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			LoadingActivity.getIndex(mActivity);
			break;
		case R.id.popwind_more:
			initPopuWindow(popwind_more);
			break;
		case R.id.weather_ll:
			WeatherActivity.getInstensts(mActivity).showWeatherPopuWindow();
			break;
		case R.id.invite_rl: { //生活服务
			Intent	intent = new Intent(mActivity,LifeServiceActivity.class);
			intent.putExtra("sate", "1");
			startActivity(intent);
			break;
		}
		// Offline points need a current user. Without one, the user is sent to LandActivity with
		// this class name as the screen to return to after login, and this activity finishes.
		case R.id.rl_integral: //脱机积分
			if (YidongApplication.App.getCurrentBean() != null) {
				intent = new Intent(mActivity,MyOfflineActivity.class);//脱机积分
				startActivity(intent);
			} else {
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(mActivity, LandActivity.class);
				intent.putExtra("login_success_activity", FoundActivity.class.getName());
				intent.putExtra("person_enter", getResources().getString(R.string.please_select));
				startActivity(intent);
				overridePendingTransition(com.yd.ydzhichengshi.R.anim.zoomin,com.yd.ydzhichengshi.R.anim.zoomout);
				finish();
			}
			
			break;
		case R.id.rl_share:
			intent = new Intent(mActivity, CommdiyIndexActivity.class);
			if (intent != null) {
				Bundle b = new Bundle();
				b.putSerializable("data",
						YidongApplication.App.getSssss());
				intent.putExtras(b);
				intent.putExtra("name", "分享赚");
				intent.putExtra("brandid", "");
				startActivity(intent);
			}
			break;
		// The forum entry has three outcomes: a logged-in user with a non-empty phone and a guest
		// both open IntegralIndexActivity, while a logged-in user with no phone is sent to
		// BindingPhone first.
		case R.id.rl_forum:
			if(YidongApplication.App.getCurrentBean()!=null){
				if(YidongApplication.App.getCurrentBean().getPhone() != null && YidongApplication.App.getCurrentBean().getPhone().length()>0){
					Intent intent = new Intent(mActivity,IntegralIndexActivity.class);//新用户积分
					startActivity(intent);
				}else{
					Intent intent = new Intent(mActivity,BindingPhone.class);//绑定手机号
					startActivity(intent);
				}
			}else{
				Intent intent = new Intent(mActivity,IntegralIndexActivity.class);//新用户积分
				startActivity(intent);
			}
			break;
		case R.id.rl_classification://社区论坛
			// Passes the forum data, the title and position 0 as serializable extras, plus
			// show=100, to CircleActivity.
			intent = new Intent(mActivity, CircleActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("data", YidongApplication.App.getForum());
			b.putSerializable("name", "社区论坛");
			b.putSerializable("position", 0);
			intent.putExtras(b);
			intent.putExtra("show", 100);
			startActivity(intent);
			break;
		case R.id.rl_allcategories: { //全部分类
			Intent intent = new Intent(mActivity, SearchActivity.class);
			startActivity(intent);
			break;
		}
			
			
		default:
			break;
		}
	}

	

	
	// 初始化弹出菜单
		@SuppressLint("ClickableViewAccessibility")
		@SuppressWarnings("deprecation")
		public void initPopuWindow(View v) {
			// The window and its view are created once and then reused; initViewPop still runs on
			// every show, so the rows reflect the current merchant login state.
			if (popupWindow == null) {
				LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				popView = mLayoutInflater.inflate(R.layout.popupwindow_more,null);
				popupWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			}
			initViewPop();
			// A transparent background drawable is set so that touches outside the popup can
			// dismiss it.
			ColorDrawable cd = new ColorDrawable(0); 
			popupWindow.setBackgroundDrawable(cd);
			// Dims the activity window to 40% opacity while the popup is open; the dismiss
			// listener below restores alpha 1, so every way of dismissing it, outside taps
			// included, undoes the dimming.
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.4f;
			getWindow().setAttributes(lp);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.showAsDropDown(v);
			popupWindow.update();
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
					lp.alpha = 1f;
					mActivity.getWindow().setAttributes(lp);
				}
			});
		}
		
		/**
		 * A merchant counts as logged in when the bean is present with a non-empty name; that
		 * state shows the logout and business-center rows and the name, otherwise the register row
		 * and the login label are shown. The listeners are reassigned on every call, so each one
		 * reads the current state when tapped.
		 */
		public void initViewPop() {
			LinearLayout denglu = (LinearLayout)popView.findViewById(R.id.pop_denglu);
			LinearLayout zhuce = (LinearLayout)popView.findViewById(R.id.pop_zhuce);
			LinearLayout shangwu = (LinearLayout)popView.findViewById(R.id.pop_shangwu);
			zhuxiao = (LinearLayout)popView.findViewById(R.id.pop_zhuxiao);
			username = (TextView) popView.findViewById(R.id.us);
			if(YidongApplication.App.getBsBean()!=null && YidongApplication.App.getBsBean().getCname().length()>0){
				zhuxiao.setVisibility(View.VISIBLE);
				zhuce.setVisibility(View.GONE);
				shangwu.setVisibility(View.VISIBLE);
				username.setText(YidongApplication.App.getCname());
			}else{
				zhuxiao.setVisibility(View.GONE);
				username.setText("商家登录");
				shangwu.setVisibility(View.GONE);
				zhuce.setVisibility(View.VISIBLE);
			}
			
				denglu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					 // With network, a logged-in merchant only has the name refreshed and the
					 // popup stays open; otherwise the login screen opens and the popup closes.
					 // Without network, only an error toast appears.
					 if(net_isOK){
						 if(YidongApplication.App.getBsBean()!=null &&YidongApplication.App.getBsBean().getCname()!= null &&  YidongApplication.App.getBsBean().getCname().length()>0){ 
							 BussinessBean bean = YidongApplication.App.getBsBean();
							 username.setText(bean.getCname()); 
						 }else{
							 username.setText("商家登录");
							 Intent intent = new Intent(mActivity, LandActivity.class);
							 startActivity(intent);
							 overridePendingTransition(R.anim.zoomin,R.anim.zoomin);
							 popupWindow.dismiss(); } 
					 }else {
						 Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show(); 
					 }
				}
			});
			
			shangwu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The business center opens only while a merchant bean exists; otherwise a
					// login prompt is shown and the popup stays open.
					if(YidongApplication.App.getBsBean()!=null){
						Intent intent = new Intent(mActivity, BusinessCenterActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						popupWindow.dismiss();
					}else{
						Toast.makeText(mActivity, "请先登录!", Toast.LENGTH_LONG).show();
					}
				}
			});

			
			zhuce.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(net_isOK){
						Intent intent = new Intent(mActivity, BusinessRegisterActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						popupWindow.dismiss();
					}else{
						Toast.makeText(mActivity, mActivity.getString(R.string.net_error), Toast.LENGTH_LONG).show();
					}
				}
			});
			
			zhuxiao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Logout clears the merchant bean, updates the label and hides this row at
					// once, then opens the login screen if the network is up. With no merchant
					// bean the tap does nothing.
					if(YidongApplication.App.getBsBean()!=null){
						YidongApplication.App.setBsBean(null);
						username.setText("登录");
						Toast.makeText(mActivity, "注销成功!", Toast.LENGTH_LONG).show();
						zhuxiao.setVisibility(View.GONE);
						 if(net_isOK){
							 Intent intent = new Intent(mActivity, LandActivity.class);
							 startActivity(intent);
							 overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
							popupWindow.dismiss(); } 
						 else {
							 Toast.makeText(mActivity, mActivity.getString(R.string.net_error),  Toast.LENGTH_LONG).show();
						 }
					}
				}
			});
	}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is consumed here without calling super, so leaving the app depends only on
			// exit().
			if(keyCode == KeyEvent.KEYCODE_BACK){
				 exit();
				 return false;
			 } else {
				 return super.onKeyDown(keyCode, event);
			 }
		}
		
		@Override
		public void weatherChange(String c, int id) {
			weatherImg.setBackgroundResource(id);
			weatherTv.setText(c);
		}
		
			/**
			 * A press 1000 ms after the previous one (gap ≤ 2000) finishes the app's activities
			 * and ends the process. A gap over 2000 ms only shows the hint and restarts the window
			 * from now.
			 */
			public  void exit(){
				   if((System.currentTimeMillis()-exitTime) > 2000){//如果两次按键时间间隔大于2秒，则不退出
				    Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
				                    exitTime = System.currentTimeMillis();//更新exitTime
				   }else{
					   YidongApplication.App.finishActivity();
				    System.exit(0);//否则退出程序
				   }
		}
}
