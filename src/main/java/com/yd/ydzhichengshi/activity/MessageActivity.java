/*
 * Shows a list of message entries for one navigation section, with a one-row strip of sibling
 * sections above it. initUI reads the title, the section list and an optional current section from
 * the launching intent, fills the strip and chooses the current section. onCreate then calls
 * MessageAdapter.getSMSList for that section's id, passing mHandler. The reply comes back through
 * myHandleMessage, which turns each JSON object into an SmsListBean and appends it to the
 * adapter's mDatas. initUI must run before that request, because the request reads
 * currentNavigaiton's id.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.MessageAdapter;
import com.yd.ydzhichengshi.adapter.NavigationGridAdapter;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.SmsListBean;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.tools.MyUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener{
	
	CouponListActivity mActivity;
	TextView headTitleTv;
	String [] navigationList;
	/**
	 * Replaced in initUI by the "data" extra; it must be non-empty when no "currentNavigaiton"
	 * extra is given, because entry 0 is then taken.
	 */
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	CustomerNavigationBean currentNavigaiton;
	GridView gd;
	
	
	ListView mListView;
	MessageAdapter mAdapter;
	
	public String titleName;
	


	private HorizontalScrollView scrollView; 
	LinearLayout horizontalLay;
	/**
	 * Page number sent with the list request; it stays at 1 in this class.
	 */
	int currentPage = 1;
	/**
	 * Index of the last section flagged clicked, used to scroll the strip.
	 */
	int Which = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		mAdapter = new MessageAdapter(MessageActivity.this);
		// The section id comes from initUI above, and mAdapter already exists here so that
		// myHandleMessage has a list to append the results to.
		mAdapter.getSMSList(MessageActivity.this , mHandler,1, 1, currentNavigaiton.getId_N(), currentPage, 10);
		mListView.setAdapter(mAdapter);
	}
	public void back(View view){
		finish();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
				if(MyUtil.checkNet(mActivity)) {
					finish();
				} else {
					makeToast("网络出现异常，请稍后再试！");
				}
			break;
		}
	
	}

	@Override
	protected void initUI() {
	
		headTitleTv = (TextView) findViewById(R.id.head_title);
		
		mListView = (ListView)findViewById(R.id.listview);
		titleName = getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) getIntent().getSerializableExtra("currentNavigaiton");
		// With no current section passed in, the first section becomes current and is flagged
		// clicked before the grid adapter below is built from the list.
		if(currentNavigaiton==null){
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}
		gd = (GridView) findViewById(R.id.gd);
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(titleName);
		NavigationGridAdapter ngd = new NavigationGridAdapter(mHandler,MessageActivity.this, navigationDatas,titleName);
		gd.setAdapter(ngd);
		setListViewWidthBasedOnChildren(gd);
		RelativeLayout lr = (RelativeLayout)findViewById(R.id.lr);
		// A single section needs no switcher, so the layout holding the strip is hidden.
		if(navigationDatas.size()==1){
			lr.setVisibility(View.GONE);
		}

		scrollView = (HorizontalScrollView)findViewById(R.id.title_lay);
		if(currentNavigaiton == null){
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}else{
			// When a current section was passed in, Which ends as the last index whose bean is
			// flagged clicked, or stays 0 if none is.
			for(int i = 0 ;i<navigationDatas.size();i++){
				if(navigationDatas.get(i).isClicked()){
					Which = i;
				}
			}
		}
		// 滚动到当前选中的导航项
		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {

			@Override
			public void onGlobalFocusChanged(View oldFocus, View newFocus) {
				// Each section is taken as 200 px wide for this offset, so Which = 2 scrolls the
				// strip to x = 400.
				scrollView.smoothScrollTo(Which*200, 0); 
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
		return R.layout.activity_message;
	}
	/**
	 * Lays the grid out as a single row: each item view is built by the adapter, measured
	 * unconstrained with measure(0, 0), and its width plus 20 px is added to the total, so three
	 * items 80 px wide give totalWidth 300. The column count is then set to the item count so that
	 * all items sit side by side inside the horizontal scroll view.
	 */
	@Override
	public void setListViewWidthBasedOnChildren(GridView gridview) {
		// 获取GridView对应的Adapter
		NavigationGridAdapter listAdapter = (NavigationGridAdapter) gridview.getAdapter();
		// Without an adapter there is nothing to measure, so the layout is left as it is.
		if (listAdapter == null) {

			return;
		}
		int totalWidth = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, gridview);
			// 计算子项View 的宽度
			listItem.measure(0, 0);

			// 统计GridView宽度
			totalWidth += listItem.getMeasuredWidth()+20;

		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.width = totalWidth + gridview.getMeasuredWidth()
				* (listAdapter.getCount() - 1);

		gridview.setLayoutParams(params);
		gridview.setNumColumns(listAdapter.getCount());

	}

	/**
	 * Replies arrive on mHandler with the payload as a string under the "msg" key. For what 1 that
	 * string is a JSON array.
	 */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if(null != content && content.equals("")){
			makeToast(content + "");
			closeProgress();
			return;
		}
		switch(msg.what)
		{
		case 1:{
			closeProgress();
			try {
					
				JSONArray array = new JSONArray(content);
				// Parsed items are appended to the entries already in the list, and the list is
				// redrawn once at the end. An empty array only shows a toast.
				if(array.length()>0){
					for(int i=0;i<array.length();i++){
						JSONObject jsonItem = array.getJSONObject(i);
						JsonObjectParse parser2 = new JsonObjectParse(jsonItem.toString(),SmsListBean.class);
						SmsListBean bean = (SmsListBean) parser2.getObj();
						mAdapter.mDatas.add(bean);
					}
					mAdapter.notifyDataSetChanged();
				}else{
					makeToast("暂无便民信息!");
				}
			} catch (JSONException e1) {
				
				// A malformed reply is only logged: the list keeps what it had, and the progress
				// view was already closed above.
				e1.printStackTrace();
			}
			
		}
			break;
		}
}
	}
