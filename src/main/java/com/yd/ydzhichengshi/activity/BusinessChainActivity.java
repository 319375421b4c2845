/*
 * Lists the user's service chain entries and lets them add new ones. Every load is a PostLink
 * "LIST" request answered as message 70, which replaces the adapter's data with parsed ServiceBean
 * objects. A what 69 reply with State "0" means a delete succeeded and triggers a fresh list
 * request. The add button opens the details screen for a result, and a RESULT_OK return reloads
 * the list the same way.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.BusinessChainAdapter;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-商户-服务链（展示）
 * 
 */
public class BusinessChainActivity extends BaseActivity implements View.OnClickListener {
	public static int REQUESTCODE_IMG = 0;
	private BusinessChainActivity mActivity;
	private ListView mListView;
	private BusinessChainAdapter mAdapter;
	private TextView insert,defaultTv;
	private ServiceBean serBean;
	private String titleName;
	private TextView head_title;
	private ImageView default_business;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		
		titleName = getIntent().getStringExtra("titleName");
		// head_title and mListView are dereferenced here, so initUI must have set them before this
		// point.
		head_title.setText(titleName);
		// The adapter receives mHandler, so any messages it sends through it are handled in
		// myHandleMessage.
		mAdapter = new BusinessChainAdapter(mActivity, titleName, mHandler);
		mListView.setAdapter(mAdapter);
		
		showProgress();
		HttpInterface.PostLink(mActivity, mHandler, 1, 70, "LIST", "", "", "", "");
	}


	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		switch (msg.what) {
		case 70:
			// The data is cleared before parsing, so a parse error or an empty array leaves an
			// empty list.
			mAdapter.mDatas.clear();
			try {
				JSONObject json;
				ArrayList<ServiceBean> slBeanLists = new ArrayList<ServiceBean>();
				JSONArray array = new JSONArray(content);
				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						json = (JSONObject) array.get(i);
						JsonObjectParse parse = new JsonObjectParse(json.toString(), ServiceBean.class);
						serBean = (ServiceBean) parse.getObj();
						slBeanLists.add(serBean);
					}
					mAdapter.mDatas.addAll(slBeanLists);
					mAdapter.notifyDataSetChanged();
					// The placeholder image is hidden only when at least one entry arrives. An
					// empty reply leaves its visibility as the layout set it.
					default_business.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 69: 
			try {
				JSONObject json = new JSONObject(content);
				// A missing State, or any State other than "0", shows nothing and keeps the
				// current list.
				if (json.has("State")&&json.getString("State").equals("0")) {
					makeToast("删除成功");
					mAdapter.mDatas.clear();
					mAdapter.notifyDataSetChanged();
					showProgress();
					HttpInterface.PostLink(mActivity, mHandler, 1, 70, "LIST", "", "", "", "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Back and add both check connectivity first and only show a toast when offline, so
			// this button cannot leave the screen without a network.
			if(!MyUtil.checkNet(mActivity)){
				makeToast("网络出现异常，请稍后再试！");
			}else{
				finish();
			}
			break;
		case R.id.insert:
			if(!MyUtil.checkNet(mActivity)){
				makeToast("网络出现异常，请稍后再试！");
			}else{
	            Intent intent = new Intent(mActivity,BusinessChainDetailsActivity.class);
	            intent.putExtra("titleName",titleName);
	            intent.putExtra("sate", "0");
	            // REQUESTCODE_IMG (0) is matched again in onActivityResult. The details screen
	            // receives titleName and "sate" "0".
	            startActivityForResult(intent,REQUESTCODE_IMG);
		        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initUI() {
		insert = (TextView) findViewById(R.id.insert);
		insert.setOnClickListener(this);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		mListView = (ListView) findViewById(R.id.listview);
		defaultTv = (TextView) findViewById(R.id.default_tv);
		default_business = (ImageView) findViewById(R.id.default_business);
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
		return R.layout.activity_business_selects;
	}

	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK reloads the list. A cancelled details screen just logs and keeps the
		// current entries.
		if (requestCode == REQUESTCODE_IMG) {
			if(resultCode == Activity.RESULT_OK){
				showProgress();
				HttpInterface.PostLink(mActivity, mHandler, 1, 70, "LIST" , "", "", "", "");
			}else{
				Log.d("calceled", "取消");
			}
		}
	}
}
