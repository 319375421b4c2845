/*
 * Lists ads for one navigation entry chosen from a set passed in the launching intent. onCreate
 * reads the title, the navigation list and the current entry from the intent, may show the entries
 * as a one-row grid inside a horizontal scroller, and requests ads for the current entry's id and
 * the app's region. myHandleMessage turns the JSON reply into AdListBean objects, each with an
 * optional list of note items, and loads them into the list adapter. An empty array shows a
 * placeholder text instead.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.AdListAdapter;
import com.yd.ydzhichengshi.adapter.AdListBean;
import com.yd.ydzhichengshi.adapter.NavigationGridAdapter;
import com.yd.ydzhichengshi.adapter.emailBean;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListActivity extends BaseActivity implements View.OnClickListener {
	ListView LV;
	AdListAdapter mAdapter;
	GridView gd;
	/**
	 * Replaced by the list from the intent's "data" extra in onCreate.
	 */
	ArrayList<CustomerNavigationBean> navigationDatas = new ArrayList<CustomerNavigationBean>();
	boolean disPlayCacheData = false;
	AdListActivity mActivity;
	TextView headTitleTv;
	CustomerNavigationBean currentNavigaiton;
	TextView backBtn;
	String titleName;
	private TextView defaultTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mAdapter = new AdListAdapter(this);
		// LV is assigned in initUI, so this line relies on super.onCreate having already called
		// initUI.
		LV.setAdapter(mAdapter);
		
		titleName = this.getIntent().getExtras().getString("name");
		navigationDatas = (ArrayList<CustomerNavigationBean>) this
				.getIntent().getSerializableExtra("data");
		currentNavigaiton = (CustomerNavigationBean) this.getIntent()
				.getSerializableExtra("currentNavigaiton");
		// 处理当前导航被选中
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		}

		gd = (GridView) findViewById(R.id.gd);
		RelativeLayout lr = (RelativeLayout) findViewById(R.id.lr);
		// Style "2" hides the navigation strip entirely; other styles build the grid and size it
		// to its items.
		if("2".equals(YidongApplication.App.getStyleBean().getStyle())){
			lr.setVisibility(View.GONE);
		}else{
			lr.setVisibility(View.VISIBLE);

			NavigationGridAdapter ngd = new NavigationGridAdapter(mHandler,
					this, navigationDatas, titleName);
			gd.setAdapter(ngd);
			setListViewWidthBasedOnChildren(gd);
		}
		
		/**如果只有一个子导航,则不显示gridview*/
		if(navigationDatas.size()==1){
			lr.setVisibility(View.GONE);
		}
		headTitleTv = (TextView) findViewById(R.id.head_title);
		headTitleTv.setText(titleName);
		showProgress();
		getAdList();
		scrollView = (HorizontalScrollView) findViewById(R.id.title_lay);
		if (currentNavigaiton == null) {
			currentNavigaiton = navigationDatas.get(0);
			navigationDatas.get(0).setClicked(true);
		} else {
			// Which ends as the index of the last entry marked clicked, or stays 0 if none is.
			for (int i = 0; i < navigationDatas.size(); i++) {
				if (navigationDatas.get(i).isClicked()) {
					Which = i;
				}
			}
		}

		scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(
				new ViewTreeObserver.OnGlobalFocusChangeListener() {
					@Override
					public void onGlobalFocusChanged(View oldFocus,
							View newFocus) {
						// Scrolls 200 px per entry before the selected one, e.g. Which = 3 gives x
						// = 600; it runs on any focus change in the window.
						scrollView.smoothScrollTo(Which * 200, 0);
					}
				});
	}

	int Which = 0;
	private HorizontalScrollView scrollView;

	private void getAdList() {
		showProgress();
		// The reply comes back with what = 1 and is parsed in myHandleMessage.
		HttpInterface.getAdList(this, mHandler, 1, 1,
				currentNavigaiton.getId_N(), YidongApplication.App.getRegion());
	}

	@Override
	protected void initUI() {
		headTitleTv = (TextView) findViewById(R.id.head_title);
		LV = (ListView) findViewById(R.id.gridview);
		gd = (GridView) findViewById(R.id.gd);
		backBtn = (TextView) findViewById(R.id.back);
		defaultTv=(TextView) findViewById(R.id.default_tv);
		backBtn.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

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
		return R.layout.activity_adlist;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if (!content.equals("")) {
			switch (msg.what) {
			case 1:
				closeProgress();
				JSONArray jsonArray;

				try {
					jsonArray = new JSONArray(content);

					if (jsonArray.length() > 0) {
						// Old rows are cleared only when the new array has items; an empty reply
						// keeps them but hides the list.
						mAdapter.mDatas.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject json = jsonArray.getJSONObject(i);
							JsonObjectParse parse = new JsonObjectParse(json
									.toString(), AdListBean.class);
							AdListBean bean = (AdListBean) parse.getObj();
							// "note" is optional; without it the bean gets no note list.
							if(json.has("note")) {
							JSONArray array = json.getJSONArray("note");
							ArrayList<emailBean> itemList = new ArrayList<emailBean>();
							for (int t = 0; t < array.length(); t++) {
								JSONObject itemObj = array.getJSONObject(t);
								JsonObjectParse mapParse = new JsonObjectParse(
										itemObj.toString(), emailBean.class);
								emailBean itemBean = (emailBean) mapParse
										.getObj();
								itemList.add(itemBean);
							}
							bean.seteBeans(itemList);
							}
							mAdapter.mDatas.add(bean);
						}
						mAdapter.notifyDataSetChanged();
					}else{
						LV.setVisibility(View.GONE);
						defaultTv.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			}
		} else {
			makeToast(content);
			closeProgress();
		}

	}

	@Override
	public void setListViewWidthBasedOnChildren(GridView gridview) {

		NavigationGridAdapter  listAdapter = (NavigationGridAdapter) gridview.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalWidth = 0;
		int len = listAdapter.getCount();
		for (int i = 0; i < len; i++) {
			// measure(0, 0) measures each item with no size limit, giving its natural width.
			View listItem = listAdapter.getView(i, null, gridview);
			listItem.measure(0, 0);
			totalWidth += listItem.getMeasuredWidth()+2;
		}

		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		
		// Example: 3 items of 100 px and a grid measured at 50 px give 3 × (100 + 2) = 306, plus
		// 50 × 2 = 100, so 406 px.
		params.width = totalWidth + gridview.getMeasuredWidth()*(listAdapter.getCount() -1);
		gridview.setLayoutParams(params);
		// One column per item keeps all entries in a single row that the horizontal scroller can
		// move through.
		gridview.setNumColumns(listAdapter.getCount());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			// Back goes through LoadingActivity.getIndex instead of finish().
			LoadingActivity.getIndex(mActivity);
			break;

		}
	}
}
