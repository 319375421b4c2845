/*
 * Lists a business's life-activity coupons and lets the user create new ones, reloading after
 * changes. Each load calls PostLifeActive with the "LIST" action. The reply comes back to
 * myHandleMessage as code 70, which refills the static mDatas list on the adapter class and
 * switches between the list and a placeholder image. Code 69 reports a delete result; on success
 * it clears the list and loads it again. The create screen opened from the insert button triggers
 * a reload when it returns RESULT_OK.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.BusinessCouponsAdapter;
import com.yd.ydzhichengshi.beans.BusinessCouponBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCouponsActivity extends BaseActivity implements View.OnClickListener {
    private BusinessCouponsActivity mActivity;
    private BusinessCouponsAdapter mAdapter;
    private ListView mListView;
    public static int REQUESTCODE_IMG = 0;
    private String titleName;
    /**
     * The last coupon parsed by the latest list load, or null before any load; it is passed to the
     * create screen as "data".
     */
    private BusinessCouponBeans bcBean;
    private TextView insert;
    private TextView head_title;
    private ImageView default_business;

    @Override
    protected int getLayoutId() {
	return R.layout.activity_business_selects;
    }

    @Override
    protected int getTitleType() {
	return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	mActivity = this;

	titleName = getIntent().getStringExtra("titleName");
	head_title.setText(titleName);
	// The adapter is handed mHandler, so messages it sends through that handler arrive in
	// myHandleMessage.
	mAdapter = new BusinessCouponsAdapter(mActivity, titleName, mHandler);
	mListView.setAdapter(mAdapter);

 
	showProgress();
	// Only the "LIST" action is set; every other field is sent empty for a plain list load.
	HttpInterface.PostLifeActive(mActivity, mHandler, 1, 70, "LIST", "",
		"", "", "", "", "", "", "", "");

    }

    @Override
    protected void myHandleMessage(Message msg) {
	super.myHandleMessage(msg);

	Bundle b = msg.getData();
	String content = b.getString("msg");
	switch (msg.what) {
	// 删除
	case 69:
	    try {
		JSONObject json = new JSONObject(content);
		if (json.has("State")
			&& json.getString("State").equals("0")) {
		    makeToast("删除成功");

		    // Clearing first empties the visible list while the reload started below is in flight.
		    BusinessCouponsAdapter.mDatas.clear();
		    mAdapter.notifyDataSetChanged();

		    showProgress();
		    HttpInterface.PostLifeActive(mActivity, mHandler, 1, 70,
			    "LIST", "", "", "", "", "", "", "", "", "");

		}
	    } catch (JSONException e1) {
		e1.printStackTrace();

	    }
	    break;
	// 列表
	case 70:
	    closeProgress();
	    // The static list is cleared before parsing, so a JSON failure leaves the list empty.
	    BusinessCouponsAdapter.mDatas.clear();
	    try {
		ArrayList<BusinessCouponBeans> slBeanLists = new ArrayList<BusinessCouponBeans>();

		JSONArray array = new JSONArray(content);
		if (array.length() > 0) {
		    // A non-empty array hides the placeholder image and shows the list; an empty array
		    // does the reverse.
		    default_business.setVisibility(View.GONE);
		    mListView.setVisibility(View.VISIBLE);

		    for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);
			bcBean = (BusinessCouponBeans) new JsonObjectParse(
				json.toString(), BusinessCouponBeans.class)
				.getObj();
    
			slBeanLists.add(bcBean);

		    }

		    // The parsed beans are collected first and then added in one step, after which the
		    // adapter is told to redraw.
		    BusinessCouponsAdapter.mDatas.addAll(slBeanLists);
		    mAdapter.notifyDataSetChanged();

		} else {
		    mListView.setVisibility(View.GONE);
		    default_business.setVisibility(View.VISIBLE);
		}

	    } catch (JSONException e) {
		e.printStackTrace();

	    }
	default:
	    break;
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back:
	    // 判断网络
	    if (!MyUtil.checkNet(mActivity)) {
		makeToast("网络出现异常，请稍后再试！");
	    } else {
		finish();
	    }
	    break;
	case R.id.insert:
	    // 判断网络
	    if (!MyUtil.checkNet(mActivity)) {
		makeToast("网络出现异常，请稍后再试！");
	    } else {

		Intent intent = new Intent(mActivity,
			BusinessLifeActiveActivity.class);
		intent.putExtra("titleName", titleName);
		// bcBean is whichever coupon was parsed last, or null if no list has loaded yet.
		intent.putExtra("data", bcBean);
		intent.putExtra("sate", "0"); //0 创建
		startActivityForResult(intent, REQUESTCODE_IMG);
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
	default_business = (ImageView) findViewById(R.id.default_business);

    }

    @Override
    protected int getTitleLayout() {
	return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// 带刷新
	if (requestCode == REQUESTCODE_IMG)
	    if (resultCode == RESULT_OK) {

		// Only RESULT_OK for the insert request reloads the list; any other result is only logged.
		showProgress();
		HttpInterface.PostLifeActive(mActivity, mHandler, 1, 70, "LIST",
			"", "", "", "", "", "", "", "", "");

	    } else {
		Log.d("calceled", "取消");
	    }

    }

}
