/*
 * Shows the user's subscriptions as three tabs: common ("LIST"), custom ("MY") and groups
 * ("GROUPS"). All three share one GridView, and each tab just swaps in its own adapter. Every
 * load, whether at start, on a tab switch or after a clear, delete or return from the add screen,
 * sends the same getSubscribe request with what=1. myHandleMessage then refills all three adapters
 * from that one reply. ischeck and FLAG record the selected tab and steer the clear dialog and the
 * "jia" button. addLength is handed back to the caller when the screen closes.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.CustomAdapter;
import com.yd.ydzhichengshi.adapter.MyGeneralAdapter;
import com.yd.ydzhichengshi.adapter.MyGroupsAdapter;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的常用.
 */
public class MyGeneralActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView head_title;

	private MyGeneralActivity mActivity;

	private GridView mGeneral;

	private String titleName;

	private MyGeneralAdapter mAdapter;
	private CustomAdapter customAdapter;
	private MyGroupsAdapter groupsAdapter;
	private ListView mListview;

	private LinearLayout bottom;
	private Button commonBt,customBt, groupsBt;
	/**
	 * Selected tab: 0 common, 1 custom, 2 groups; read only by the clear dialog to pick which
	 * clear request to send.
	 */
	private int ischeck = 0;
	private TextView seach;
	private static final int REQUEST_CODE = 0;
	/**
	 * Decides where the "jia" view navigates: 0 opens the service picker, 2 the forum. The custom
	 * tab leaves it unchanged, so after groups then custom it is still 2.
	 */
	private int FLAG = 0;

	private TextView mEmpty;
	/**
	 * Size of the "LIST" array in the last reply that had one; returned to the caller as the
	 * "addLength" extra on back.
	 */
	private int addLength;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// head_title and mGeneral are assigned only in initUI, so the lines below depend on
		// super.onCreate having bound the views first.
		super.onCreate(savedInstanceState);
		mActivity = this;
		head_title.setText("我的常用");
		mAdapter = new MyGeneralAdapter(mActivity, mHandler);
		groupsAdapter = new MyGroupsAdapter(mActivity, mHandler);
		customAdapter = new CustomAdapter(mActivity, mHandler);
		mGeneral.setAdapter(mAdapter);
		showProgress();
		// 获取订阅
		HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		// Every reply carries its body under the "msg" key. A null or empty body closes the
		// progress dialog and is dropped, whatever msg.what is.
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			closeProgress();
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				// All three lists are rebuilt from scratch on each reply, so a reload never
				// duplicates entries.
				mAdapter.mDatas.clear();
				groupsAdapter.mDatas.clear();
				customAdapter.mDatas.clear();
				
				// A blank ServiceBean is seeded into each list. Because every parsed item is also
				// inserted at index 0, the blank ends up last and the items come out reversed. For
				// example, LIST [a, b] becomes [b, a, blank].
				mAdapter.mDatas.add(0, new ServiceBean());
				customAdapter.mDatas.add(0, new ServiceBean());
				groupsAdapter.mDatas.add(0, new ServiceBean());
				mAdapter.notifyDataSetChanged();
				JSONObject job = new JSONObject(content);
				// If "LIST" is absent, addLength keeps its value from an earlier reply.
				if (job.has("LIST")) {
					JSONArray itemArray = job.getJSONArray("LIST");
					/* 获取我常用数组的长度 */
					addLength = itemArray.length();
					for (int i = 0; i < itemArray.length(); i++) {
						JSONObject jsonObject = itemArray.getJSONObject(i);
						JsonObjectParse parse = new JsonObjectParse(
								jsonObject.toString(), ServiceBean.class);
						ServiceBean bean = (ServiceBean) parse.getObj();
						mAdapter.mDatas.add(0, bean);
					}
				}
				mAdapter.notifyDataSetChanged();
				if (job.has("MY")) {
					JSONArray itemArray = job.getJSONArray("MY");
					for (int i = 0; i < itemArray.length(); i++) {
						JSONObject jsonObject = itemArray.getJSONObject(i);
						JsonObjectParse parse = new JsonObjectParse(
								jsonObject.toString(), ServiceBean.class);
						ServiceBean bean = (ServiceBean) parse.getObj();
						customAdapter.mDatas.add(0, bean);
					}
				} 
				customAdapter.notifyDataSetChanged();
				// Only a missing "GROUPS" key raises the "no data" toast; a missing "LIST" or "MY"
				// passes silently.
				if (job.has("GROUPS")) {
					JSONArray itemArray = job.getJSONArray("GROUPS");
					if (itemArray.length() > 0) {
						for (int i = 0; i < itemArray.length(); i++) {
							JSONObject jsonObject = itemArray.getJSONObject(i);
							JsonObjectParse parse = new JsonObjectParse(
									jsonObject.toString(), ServiceBean.class);
							ServiceBean bean = (ServiceBean) parse.getObj();
							groupsAdapter.mDatas.add(0, bean);
						}
					}
					groupsAdapter.notifyDataSetChanged();
				}
				else {
					makeToast("暂无数据");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		 // what=79 is the reply to any of the three clear requests sent from the dialog. Success
		 // needs State "0" and Message "OK"; a missing key stays "" and counts as failure. On
		 // success the full list is reloaded.
		 case 79:
			try {
				JSONObject obj = new JSONObject(content);
				String state = "";
				String message = "";
				if (obj.has("State")) {
					state = obj.getString("State");
				}
				if (obj.has("Message")) {
					message = obj.getString("Message");
				}
				if (state.equals("0") && message.equals("OK")) {
					makeToast("清空成功~");
					HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");
				} else {
					makeToast("清空失败~");
				}
				closeProgress();
			} catch (JSONException e) {
				
				e.printStackTrace();
				makeToast("网络出现异常，请稍后再试！!");
				closeProgress();
			}
			break;
		// No request in this class uses what=69; it handles a delete reply. State "0" reloads the
		// lists, and any other state is ignored without a message.
		case 69:
			 try {
					JSONObject json = new JSONObject(content);
					if (json.has("State") && json.getString("State").equals("0")) {
						makeToast("删除成功");
						HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");
					} 
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			 break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current intent carries addLength back as the result. false is returned for every
		// key, including back after finish.
		if( keyCode ==  KeyEvent.KEYCODE_BACK ){
			Intent intent =  getIntent();
			intent.putExtra("addLength", addLength);
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			 // Without a network connection the back button shows a toast and the screen stays
			 // open.
			 if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
					return;
			 }
			 Intent intent =  getIntent();
				intent.putExtra("addLength", addLength);
				setResult(RESULT_OK, intent);
				finish();
			break;
		case R.id.empty:
			 if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
					return;
			 }
			 // Confirmation dialog; the negative button just dismisses it.
			 AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);  
			 alertDialog.setTitle("消息");  
			 alertDialog.setMessage("确定全部订阅清除数据？");  
			 alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			 public void onClick(DialogInterface dialog, int which) {  
			 }  
			 });  
			 alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
			 public void onClick(DialogInterface dialog, int which) {  
				 // Each clear reports back as what=79. The notifyDataSetChanged calls right after
				 // the request still show the old data; the lists change only when case 79 reloads
				 // them.
				 if (ischeck == 0) {
					 	//常用订阅
					 	HttpInterface.getSubscribe(mActivity, mHandler, 1, 79, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(), "", "CLEAR");
						mAdapter.notifyDataSetChanged();
					}
					else if (ischeck == 1) {
						//自定义订阅
						HttpInterface.PostLifeExtinfo(mActivity, mHandler,1, 79, YidongApplication.App.getAppid(), YidongApplication.App.getToken(),"","","","", "CLEARADD", "",YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"");
						customAdapter.notifyDataSetChanged();
					}
					else if (ischeck == 2) {
						//群组
						HttpInterface.PostLifeExtinfo(mActivity, mHandler,1, 79, YidongApplication.App.getAppid(), YidongApplication.App.getToken(),"","","","", "CLEARBBSADD", "",YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"");
					}
			 }  
			 });  
			 alertDialog.show();
			break;
		case R.id.common_bt:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// Each tab switch re-fetches the same full response, because one reply fills all three
			// adapters; only the adapter attached to the grid differs.
			FLAG = 0;
			ischeck = 0;
			commonBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
			customBt.setTextColor(Color.parseColor("#333333"));
			groupsBt.setTextColor(Color.parseColor("#333333"));
			showProgress();
			HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");
			mGeneral.setAdapter(mAdapter);
			break;
		case R.id.custom_bt:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			// FLAG is not set here, so "jia" keeps acting for the previously chosen common or
			// groups tab.
			ischeck = 1;
			customBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
			commonBt.setTextColor(Color.parseColor("#333333"));
			groupsBt.setTextColor(Color.parseColor("#333333"));
			showProgress();
			HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");
			mGeneral.setAdapter(customAdapter);
			break;
		case R.id.groups_bt:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				return;
			}
			FLAG = 2;
			ischeck = 2;
			groupsBt.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
			customBt.setTextColor(Color.parseColor("#333333"));
			commonBt.setTextColor(Color.parseColor("#333333"));
			showProgress();
			HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");
			mGeneral.setAdapter(groupsAdapter);
			break;
		case R.id.btn:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				
				return;
			}
			// Logged-in users go to the add screen. Otherwise the login screen is opened with
			// LifeServiceActivity as the page to show after login.
			if (YidongApplication.App.getCurrentBean() != null) {
				Intent intent5 = new Intent(mActivity, LifeServiceAddActivity.class);
				startActivity(intent5);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			} else {
				Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
				Intent intent1 = new Intent(mActivity, LandActivity.class);
				intent1.putExtra("flag", LifeServiceActivity.class.getName());
				intent1.putExtra("bean", "");
				intent1.putExtra("login_success_activity",LifeServiceActivity.class.getName());
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initUI() {
		// Binds the views that onCreate and the handler use and routes the header and tab clicks
		// to onClick.
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		mGeneral = (GridView) findViewById(R.id.general_gv);
		mEmpty = (TextView) findViewById(R.id.empty);
		mEmpty.setOnClickListener(this);
		commonBt = (Button) findViewById(R.id.common_bt);
		commonBt.setOnClickListener(this);
		customBt = (Button) findViewById(R.id.custom_bt);
		customBt.setOnClickListener(this);
		groupsBt = (Button) findViewById(R.id.groups_bt);
		groupsBt.setOnClickListener(this);
		seach = (TextView) findViewById(R.id.jia);
		seach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
					
					return;
				}
				if (YidongApplication.App.getCurrentBean() != null) {
					// FLAG 0 starts LifeServiceActivity for a result, so onActivityResult can
					// reload. FLAG 2 opens the forum with the app's forum data at position 0 and
					// expects no result.
					if (FLAG == 0) {
						Intent intent2 = new Intent(MyGeneralActivity.this, LifeServiceActivity.class);
						intent2.putExtra("sate", "1");
						intent2.putExtra("position", 0);
						startActivityForResult(intent2, REQUEST_CODE);
					}
					
					else if (FLAG == 2) {
						Intent intent1 = new Intent(MyGeneralActivity.this, CircleActivity.class);
						Bundle b1 = new Bundle();
						b1.putSerializable("data",YidongApplication.App.getForum());
						b1.putSerializable("name", "社区论坛");
						b1.putSerializable("position", 0);
						intent1.putExtras(b1);
						intent1.putExtra("show", 100);
						startActivity(intent1);
					}
				} else {
					Toast.makeText(mActivity, "请先登陆", Toast.LENGTH_LONG).show();
					Intent intent3 = new Intent(mActivity, LandActivity.class);
					intent3.putExtra("flag", LifeServiceActivity.class.getName());
					intent3.putExtra("bean", "");
					intent3.putExtra("login_success_activity",LifeServiceActivity.class.getName());
					startActivity(intent3);
				}
			}
		});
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
		return R.layout.activity_general;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads all lists only when the service picker returns RESULT_OK; a cancelled picker
		// leaves the grid as it was.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			HttpInterface.getSubscribe(mActivity, mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),"","LIST");

		}
	}
}
