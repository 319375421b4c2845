/*
 * Shows the user's invitations as either a service list ("RELIST") or a group list ("NEWLIST");
 * the "sate" extra chooses which one ("1" service, "0" group). One getMyInviton request with
 * what=1 fills both adapters' data. Only the chosen adapter is attached to the ListView, and
 * defaultTv shows in its place when that list is empty.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.MyBBSGroupAdapter;
import com.yd.ydzhichengshi.adapter.MyInvitationAdapter;
import com.yd.ydzhichengshi.beans.GroupListBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请界面.
 */
public class MyInvitationActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView head_title;

	private MyInvitationActivity mActivity;

	private String titleName;

	private MyInvitationAdapter mAdapter;
	private MyBBSGroupAdapter groupAdapter;

	private String mSate;
	
	private ListView mListview;
	
	private TextView defaultTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// The header text comes from the launching intent's "titleName" extra.
		titleName = getIntent().getStringExtra("titleName");
		head_title.setText(titleName);
		mAdapter = new MyInvitationAdapter(mActivity, mHandler,null);
		groupAdapter = new MyBBSGroupAdapter(mActivity, mHandler,null);
		mSate = getIntent().getStringExtra("sate");
		showProgress();
		HttpInterface.getMyInviton(mActivity, mHandler, 1, 1, 
				YidongApplication.App.getCurrentBean().getUid());
		// Any value other than "0" or "1" leaves the ListView with no adapter.
		if (mSate.equals("0")) {
			mListview.setAdapter(groupAdapter);
		}
		else if (mSate.equals("1")) {
			mListview.setAdapter(mAdapter);
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (content == null || content.equals("")) {
			closeProgress();
			return;
		}
		switch (msg.what) {
		case 1:
			closeProgress();
			try {
				JSONObject hos = new JSONObject(content);
				//服务邀请
				MyInvitationAdapter.mDatas.clear();
				// getJSONArray throws if "RELIST" is missing, which jumps to the catch and also
				// skips the group list below.
				JSONArray json = hos.getJSONArray("RELIST");
				if (json.length() > 0) {
					// Both lists toggle the same defaultTv. A non-empty service list hides it even
					// when that list is not the one on screen, and the empty branch only shows it
					// for the list selected by mSate.
					defaultTv.setVisibility(View.GONE);
					for (int i = 0; i < json.length(); i++) {
						JSONObject jsonObject = json.getJSONObject(i);
						JsonObjectParse parse = new JsonObjectParse(jsonObject
								.toString(), GroupListBean.class);
						GroupListBean bean = (GroupListBean) parse
								.getObj();
						MyInvitationAdapter.mDatas.add(bean);
						// The adapter is notified after every added item rather than once after
						// the loop.
						mAdapter.notifyDataSetChanged();
						mListview.setVisibility(View.VISIBLE);
					}
				}
				else {
					if (mSate.equals("1")) {
						mListview.setVisibility(View.GONE);
						defaultTv.setVisibility(View.VISIBLE);
					}
				}
				
				//邀请群组
				MyBBSGroupAdapter.mDatas.clear();
				
				JSONArray json1 = hos.getJSONArray("NEWLIST");
				if (json1.length() > 0) {
					// Hides the empty text only when the group list is the one on screen.
					if (mSate.equals("0")) {
						defaultTv.setVisibility(View.GONE);
					}
					for (int i = 0; i < json1.length(); i++) {
						JSONObject jsonObject = json1.getJSONObject(i);
						JsonObjectParse parse1 = new JsonObjectParse(jsonObject
								.toString(), GroupListBean.class);
						GroupListBean bean1 = (GroupListBean) parse1
								.getObj();
						MyBBSGroupAdapter.mDatas.add(bean1);
						groupAdapter.notifyDataSetChanged();
					}
				}
				else {
					if (mSate.equals("0")) {
						mListview.setVisibility(View.GONE);
						defaultTv.setVisibility(View.VISIBLE);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void initUI() {
		// The shared layout has an insert action that this screen hides.
		TextView im = (TextView) findViewById(R.id.insert);
		im.setVisibility(View.GONE);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		mListview = (ListView) findViewById(R.id.listview);
		defaultTv = (TextView) findViewById(R.id.default_tv);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			 // Without a network connection the back button shows a toast and does not close the
			 // screen.
			 if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
					return;
			 }
			finish();
			break;
		default:
			break;
		}
	}
}
