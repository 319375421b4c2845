/*
 * Lets the user pick a region, either from a two-pane list (regions on the left, their zones on
 * the right, sorted by pinyin initial) or from a full-screen popup of more cities that is loaded
 * on demand. Every network reply arrives on mHandler and is dispatched by msg.what: 66 fills the
 * two panes, and 19 fills the hot grids and the lettered city list and then opens the popup.
 * Picking an open city in the popup chains 73, then 11, then 8 (credentials, then token and push
 * tag, then app style) before the screen closes. Each successful pick stores the region in
 * YidongApplication.App and finishes with RESULT_OK and a "REGION" extra. The "TAG" extra equal to
 * "0" turns off the leading "全部" entries that otherwise stand for a whole region.
 */
package com.yd.ydzhichengshi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mapapi.LocationListener;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.ChildAddress2Adapter;
import com.yd.ydzhichengshi.adapter.ChildAddress3Adapter;
import com.yd.ydzhichengshi.adapter.RegionLeftAdapter;
import com.yd.ydzhichengshi.adapter.SortAdapter;
import com.yd.ydzhichengshi.adapter.SortListViewAdapter;
import com.yd.ydzhichengshi.beans.ApiRegionBeans;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.MoreRegionsBean;
import com.yd.ydzhichengshi.beans.RegionMoreAddressBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.CharacterParser;
import com.yd.ydzhichengshi.model.ClearEditText;
import com.yd.ydzhichengshi.model.PinyinComparator;
import com.yd.ydzhichengshi.model.SideBar;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;
import com.yd.ydzhichengshi.tools.UnrecognizedCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectRegionActivity extends Activity implements OnClickListener{
	/**
	 * Kept so anonymous listeners and the handler can pass this activity as a Context without a
	 * qualified this.
	 */
	private SelectRegionActivity mActivity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = SelectRegionActivity.this;
		Log.d("SelectRegionActivity", "SelectRegionActivity");
		// The layout is inflated by hand and kept in viewPage1 because initViewOnewPager looks up
		// the pane views through this reference.
		viewPage1 = LayoutInflater.from(mActivity).inflate(R.layout.item_provice, null);
		setContentView(viewPage1);

		// The two pane adapters are created here and must exist before the reply to request 66 is
		// handled, since that case fills them.
		initViewOnewPager();
		HttpInterface.getRegionLocal(mActivity, mHandler, 1,
				66, "ZONE");

		findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		head = (RelativeLayout)findViewById(R.id.head);
		// adapter2 and adapter3 are filled by the reply to request 19 and bound to the popup's two
		// grids in initMoreArea.
		adapter2 = new ChildAddress2Adapter(mActivity, mHandler);// 适配器
		adapter3 = new ChildAddress3Adapter(mActivity, mHandler);
		closeProgress();

		// A tag of "0" removes the "全部" entry from both panes and makes every left row load its
		// zones, including row 0.
		tag = getIntent().getStringExtra("TAG");

	}

	private ListView   liftListView,rightListView;
	private RegionLeftAdapter leftAdapter;
	private SortAdapter rightAdapter;
	private View viewPage1;
	private SideBar sideBar2;
	private TextView dialog2;
	private PinyinComparator 	pinyinComparator;
	private ClearEditText mClearEditText,mClearEditText2;
	private TextWatcher mMoreCityWatcher;
	
	/**
	 * Builds the two-pane picker: the adapters, the side bar that jumps by letter, the click
	 * handlers of both lists and the filter box over the right list.
	 */
	void initViewOnewPager(){ 
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		rightAdapter = new SortAdapter(mActivity);
		leftAdapter = new RegionLeftAdapter(mActivity,rightAdapter);
		liftListView = (ListView) viewPage1.findViewById(R.id.liftListView);
		rightListView = (ListView) viewPage1.findViewById(R.id.rightListView);
		more_city = (TextView) findViewById(R.id.more_city);
		more_city.setOnClickListener(this);
		liftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);
		
		sideBar2 = (SideBar) viewPage1.findViewById(R.id.sidrbar);
		dialog2 = (TextView) viewPage1.findViewById(R.id.dialog);
		sideBar2.setTextView(dialog2);
		sideBar2.setOnTouchingLetterChangedListener(
				new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// The touched letter is mapped to the first right-list row in that
						// section; -1 means no zone starts with that letter, so the list is left
						// where it is.
						int position = rightAdapter.getPositionForSection(s
								.charAt(0));
						if (position != -1) {
							rightListView.setSelection(position);
						}
					}
				});
		
		liftListView
		.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				RegionMoreAddressBeans bean = (RegionMoreAddressBeans)leftAdapter.getItem(position);
				// With tag "0", row 0 is a real region and is handled like any other row.
				// Otherwise row 0 is the "全部" entry inserted in case 66, and choosing it returns
				// the local region alone.
				if (tag != null  && tag.equals("0")) {
					reg_address = bean.getRegion();
					rightAdapter.list.clear();
					Log.w("localRegion", YidongApplication.App.localRegion);
					ArrayList<String> list = bean.diqu;
					// filledData may insert "全部" into bean.diqu itself, so the bean's own list
					// changes; it checks the first element first, so clicking the same row again
					// does not add it twice.
					SourceDateList = filledData(list);
					Collections.sort(SourceDateList, pinyinComparator);
					rightAdapter.list.addAll(SourceDateList);
					rightAdapter.notifyDataSetChanged();
					leftAdapter.setCurrentColor(position);
				} else {
					if (position == 0) {
						Intent intent = new Intent();
						intent.putExtra("REGION", YidongApplication.App.localRegion);
						// Empty second and third parts mean no sub-region was chosen.
						YidongApplication.App.setRegion(YidongApplication.App.localRegion, "", "");
						setResult(RESULT_OK, intent);

						overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
						finish();

					} else {
						// reg_address remembers the chosen left region so a click on the right
						// list can build the full region from it.
						reg_address = bean.getRegion();
						rightAdapter.list.clear();
						Log.w("localRegion", YidongApplication.App.localRegion);
						ArrayList<String> list = bean.diqu;
						SourceDateList = filledData(list);
						Collections.sort(SourceDateList, pinyinComparator);
						rightAdapter.list.addAll(SourceDateList);
						rightAdapter.notifyDataSetChanged();
						leftAdapter.setCurrentColor(position);
					}
				}
				
			}
		});
		
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				SortModel bean = (SortModel) rightAdapter.list.get(position);
				Intent intent = new Intent();
				// "全部" on the right stands for the whole left region, so REGION is localRegion
				// followed by reg_address; for example "A-" and "B" give "A-B".
				if(bean.getName().equals("全部")){
					intent.putExtra("REGION",YidongApplication.App.localRegion+reg_address);
					YidongApplication.App.setRegion(YidongApplication.App.localRegion, reg_address, "");
				} else {
					YidongApplication.App.setRegion(YidongApplication.App.localRegion, reg_address, bean.getName());
					// In this branch REGION is read back from App.getRegion after all three parts
					// are set, so its format comes from setRegion.
					intent.putExtra("REGION", YidongApplication.App.getRegion());

				}
				setResult(RESULT_OK, intent);

				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
				finish();
			}
		});

		rightListView.setAdapter(rightAdapter);
		mClearEditText2 = (ClearEditText) viewPage1.findViewById(R.id.filter_edit);			
		//根据输入框输入值的改变来过滤搜索
		mClearEditText2.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each change of the text refilters the right pane against SourceDateList.
				filterData(s.toString(),rightAdapter);
				
			}	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	 /**
	  * 根据输入框中的值来过滤数据并更新ListView
	  * @param filterStr
	  */
		private void filterData(String filterStr,SortAdapter adapter){
			// A name matches when it contains the typed text or when its pinyin starts with it. An
			// empty filter restores the full SourceDateList itself, not a copy of it.
			List<SortModel> filterDateList = new ArrayList<SortModel>();
			
			if(TextUtils.isEmpty(filterStr)){
				filterDateList = SourceDateList;
			}else{
				filterDateList.clear();
				for(SortModel sortModel : SourceDateList){
					String name = sortModel.getName();
					if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
						filterDateList.add(sortModel);
					}
				}
			}
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
		
		/**
		 * Turns zone names into SortModel rows with a section letter. The first loop only makes
		 * sure "全部" is at index 0 when tag is not "0"; it changes the caller's list, and for an
		 * empty list it does nothing and get(0) is never reached.
		 */
		private List<SortModel> filledData(ArrayList<String> date) {
			List<SortModel> mSortList = new ArrayList<SortModel>();

			for (int i = 0; i < date.size(); i++) {
				if (tag != null  && tag.equals("0")) {
					
				} else {
					if (!date.get(0).equals("全部")) {
						date.add(0, "全部");
					}
				}
				
			}
			// The section letter is the upper-cased first character of the text that
			// UnrecognizedCharacter.toCharacter builds from the name and its pinyin.
			for (int i = 0; i < date.size(); i++) {
				SortModel sortModel = new SortModel();
				sortModel.setName(date.get(i));
				String pinyin = characterParser.getSelling(date.get(i));
				String sortString = UnrecognizedCharacter.toCharacter(
						sortModel.getName(), pinyin).substring(0, 1)
						.toUpperCase();
				// Only A–Z become section letters; for example a pinyin starting with "b" gives
				// "B", while a digit or a symbol falls into "#".
				if (sortString.matches("[A-Z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
			return mSortList;
		}
		TextView more_city;
		String tag;
		private LocationListener mLocationListener;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more_city:
				if (!MyUtil.checkNet(mActivity)) {
					makeToast("网络出现异常，请稍后再试！");
					break;
				}
				showProgress();
				HttpInterface.getRegion(mActivity, mHandler,
						1, 19);
				break;

		default:
			break;
		}
	}

	/**
	 * Every reply carries its body in the Bundle key "msg". A null or empty body closes the
	 * progress dialog and ends handling, whatever the request code.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String content = msg.getData().getString("msg");
			if (content == null || content.equals("")) {
				closeProgress();
				return;
			}
			switch (msg.what) {
			case 19:
				closeProgress();
				try {
					// Only the first object of the reply array is read. Its optional "hot", "xhot"
					// and "list" keys feed adapter2, adapter3 and the lettered list.
					JSONArray array = new JSONArray(content);
					if (array.length() > 0 ) {
						JSONObject jsonObject = array.getJSONObject(0);

						if (jsonObject.has("hot")) {
							JSONArray jsonArray = jsonObject.getJSONArray("hot");
							adapter2.mDatas = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonregion = jsonArray
										.getJSONObject(i);
								ApiRegionBeans apiBean = (ApiRegionBeans) new JsonObjectParse(
										jsonregion.toString(),
										ApiRegionBeans.class).getObj();
								adapter2.mDatas[i] = apiBean.getRegion();
								adapter2.notifyDataSetChanged();
							}

						}

						if (jsonObject.has("xhot")) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("xhot");
							adapter3.mDatas = new String[jsonArray.length()];
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonregion = jsonArray
										.getJSONObject(i);
								ApiRegionBeans apiBean = (ApiRegionBeans) new JsonObjectParse(
										jsonregion.toString(),
										ApiRegionBeans.class).getObj();
								adapter3.mDatas[i] = apiBean.getRegion();
								adapter3.notifyDataSetChanged();
							}
						}
						if (jsonObject.has("list")) {
							JSONArray jsonArray = jsonObject.getJSONArray("list");
							// When "list" is empty, beans and mrBeans keep whatever they held
							// before.
							if (jsonArray.length() > 0) {
								// beans is one flat list: for each letter group there is a header
								// bean with only its letter set, followed by that group's areas.
								// For groups A with 2 areas and B with 1 area it holds 5 items.
								// mrBeans keeps the same areas grouped by letter for fildDatas.
								beans = new ArrayList<ApiRegionBeans>();
								mrBeans = new ArrayList<MoreRegionsBean>();
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonregion = jsonArray.getJSONObject(i);
									MoreRegionsBean mrBean = (MoreRegionsBean) new JsonObjectParse(
											jsonregion.toString(),MoreRegionsBean.class).getObj();
									String word = mrBean.getWORD();
									ApiRegionBeans apiRegionBeans= new ApiRegionBeans();
									apiRegionBeans.setLitter(word);
									beans.add(apiRegionBeans);
									JSONArray jsonArray2 = jsonregion.getJSONArray("AREA");
									for (int j = 0; j < jsonArray2.length(); j++) {
										JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
										ApiRegionBeans bean = (ApiRegionBeans) new JsonObjectParse(
												jsonObject2.toString(),
												ApiRegionBeans.class).getObj();
										beans.add(bean);
										mrBean.getmArages().add(bean);
									}
									mrBeans.add(mrBean);
								}
							}

						}
						// initMoreArea closes this progress dialog again when it has finished
						// building the popup.
						showProgress();
						initMoreArea();
					} else {
						Toast.makeText(mActivity, "暂无地区信息", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			
			// Last step of the chain: the style bean is stored and the screen closes with the
			// region already set when the popup city was chosen.
			case 8:
				try {
					JSONObject json = new JSONObject(content);
					LoadingBean currentBean = (LoadingBean) new JsonObjectParse(
							json.toString(), LoadingBean.class).getObj();
					YidongApplication.App.setStyleBean(currentBean);

					Intent intent = new Intent();
					intent.putExtra("REGION", YidongApplication.App.getRegion());
					setResult(RESULT_OK, intent);
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// getString throws when appid or token is missing, and the broad catch then ends the
			// chain. Non-empty values are stored, and the appid becomes the only push tag before
			// app_get is sent as request 8.
			case 11:
				try {
					JSONObject json = new JSONObject(content);
					String appid = json.getString("appid");
					String token = json.getString("token");
					if (appid != null && appid.length() > 0) {
						YidongApplication.App.setAppid(appid);
					}
					if (token != null && token.length() > 0) {
						YidongApplication.App.setToken(token);
					}

					Set<String> tags = new HashSet<String>();
					tags.add(appid);

					JPushInterface.setTags(mActivity, tags,
							new TagAliasCallback() {

								@Override
								public void gotResult(int code, String result,
										Set<String> arg2) {
									Log.w("SetTag++++++", "code:"+code+"result:"+result+"Set<String>"+arg2);

								}
							});

					HttpInterface.app_get(mActivity, mHandler,
							1, 8);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Uses the credentials from the reply when access_id is present and non-empty, and
			// otherwise falls back to the values in the app's string resources; either way a token
			// is then requested as what 11.
			case 73:
				try {
					JSONObject jsonToken = new JSONObject(content);
					if (jsonToken.has("access_id") && jsonToken.getString("access_id").length() > 0) {
						YidongApplication.App.setAccess_id(jsonToken.getString("access_id"));
						YidongApplication.App.setAccess_key(jsonToken.getString("access_key"));
					} else {
						YidongApplication.App.setAccess_id(YidongApplication.App.getString(R.string.access_id));
						YidongApplication.App.setAccess_key(YidongApplication.App.getString(R.string.access_key));
					}
					HttpInterface.getToken(mActivity, mHandler,
							1, 11,
							YidongApplication.App.getAccess_id(),
							YidongApplication.App.getAccess_key());
				} catch (JSONException e) {
					;
				}
				break;
			// Each array element becomes a left-pane region whose zone strings go into diqu. Only
			// the first element's zones fill the right pane at load time.
			case 66:
				try {
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							RegionMoreAddressBeans region = (RegionMoreAddressBeans) new JsonObjectParse(
									obj.toString(),
									RegionMoreAddressBeans.class).getObj();
							ArrayList<String> dsize = new ArrayList<String>();
							if (obj.has("zone")) {
								JSONArray jsonArray = obj.getJSONArray("zone");
								for (int j = 0; j < jsonArray.length(); j++) {
									String str = jsonArray.getString(j);
									dsize.add(str);
								}
							}
							region.diqu.addAll(dsize);
							leftAdapter.mDatas.add(region);
							if (i == 0) {
								ArrayList<String> list = region.diqu;
								SourceDateList = filledData(list);
								// 根据a-z进行排序源数据
								Collections.sort(SourceDateList,
										pinyinComparator);
								rightAdapter.list.addAll(SourceDateList);
								rightAdapter.notifyDataSetChanged();
							}
						}
						
							// With tag "0", the first region is highlighted and made current, and
							// the more-cities label is hidden.
							if (tag != null && tag.equals("0")) {
								leftAdapter.mDatas.get(0);
								leftAdapter.setCurrentColor(0);
								more_city.setVisibility(View.GONE);
								if (leftAdapter.mDatas.size() > 0) {
									reg_address =( leftAdapter.mDatas.get(0)).getRegion();
								}
							} else {
								// Otherwise a "全部" row is inserted at index 0, which shifts the
								// first real region to index 1, so both the highlight and
								// reg_address use index 1.
								RegionMoreAddressBeans regionMoreAddressBeans = new RegionMoreAddressBeans();
								regionMoreAddressBeans.setRegion("全部");
								leftAdapter.mDatas.add(0, regionMoreAddressBeans);
								leftAdapter.notifyDataSetChanged();
								leftAdapter.setCurrentColor(1);
								if (leftAdapter.mDatas.size() > 0) {
									reg_address =( leftAdapter.mDatas.get(1)).getRegion();
								}
							}

						
						
					} else {
						Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;

			}
		}

	};
	private long exitTime;

	private void makeToast(String string) {
	}
	
	
	public ProgressDialog progressDialog = null;
	/**
	 * showDialog(1) calls onCreateDialog only the first time and reuses the dialog after that. It
	 * must run before progressDialog is used, because that field is assigned inside
	 * onCreateDialog; the spinner content is then replaced by the refreshicon layout.
	 */
	public void showProgress() {   
        showDialog(1); 
        progressDialog.setContentView(R.layout.refreshicon);
        //这里设置点击其他地方Diag不关闭（默认是可以关闭Diag)  
        progressDialog.setCanceledOnTouchOutside(false);
	 }
	/**
	 * dismissDialog is only called when a dialog has been created and is showing.
	 */
	public void closeProgress() {   
		if(progressDialog!=null&&progressDialog.isShowing()){
         dismissDialog(1); 
		}
	 }
	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) { 
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:

			progressDialog = new ProgressDialog(this);
			return progressDialog;
		}
		return null;
	}
	
	/**
	 * The popup and its views are built once and reused; every call shows the popup again, rebinds
	 * listeners and the list adapter, and shows the GPS prompt.
	 */
	private void initMoreArea() {
		if (moreCityPopWindow == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			moreCityActiy = mLayoutInflater.inflate(R.layout.activity_listview_sort_main, null);
			// The popup is as large as the default display, so it covers the whole screen.
			moreCityPopWindow = new PopupWindow(moreCityActiy, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
			headListView = mLayoutInflater.inflate(R.layout.listview_head_view, null);
		}
		// A background drawable together with outside-touchable and focusable lets the popup be
		// closed by touching outside it or by the back key.
		ColorDrawable cd = new ColorDrawable(0);
		moreCityPopWindow.setBackgroundDrawable(cd);
		moreCityPopWindow.setOutsideTouchable(true);
		moreCityPopWindow.setFocusable(true);
		moreCityPopWindow.showAtLocation(head, Gravity.CENTER_VERTICAL, 0, 0);
		moreCityPopWindow.update();

		MyUtil.setVisibleGrid(moreCityActiy);

		RelativeLayout headRl = (RelativeLayout) moreCityActiy
				.findViewById(R.id.head_rl);
		tvGps = (TextView) moreCityActiy.findViewById(R.id.gps);
		// Must come after tvGps is looked up, since showGPS writes the GPS region into it.
		showGPS();
		
		mscView = (ScrollView) moreCityActiy.findViewById(R.id.msview);
		hot_city = (TextView) headListView.findViewById(R.id.domestic_city);

		abroad_city = (TextView) headListView.findViewById(R.id.abroad_city);

		headRl.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));

		Button close_pop = (Button) moreCityActiy.findViewById(R.id.close_pop);
		close_pop.setVisibility(View.VISIBLE);
		close_pop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moreCityPopWindow.dismiss();
			}
		});
		// 定位城市暂时隐藏
		location_city2 = (TextView) headListView
				.findViewById(R.id.location_city);
		location_city2.setVisibility(View.GONE);

		location_city2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		sideBar = (SideBar) moreCityActiy.findViewById(R.id.sidrbar);
		dialog = (TextView) moreCityActiy.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			public void onTouchingLetterChanged(String s) {
				// One is added because the header view takes list position 0, which moves every
				// adapter row down by one.
				int position = adapter.getPositionSection(s);
				position = position + 1;
				sortListView.setSelection(position);
			}
		});

		sortListView = (ListView) moreCityActiy
				.findViewById(R.id.country_lvcountry);
		// Removing the header before adding it keeps a reopened popup from stacking a second
		// header; false makes the header not selectable.
		sortListView.removeHeaderView(headListView);
		sortListView.addHeaderView(headListView, null, false);

		sortListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The clicked position counts the header; it is turned into the adapter's
						// item id, and that id is then used as the index for adapter.getItem.
						int i = (int) parent.getItemIdAtPosition(position);

						Log.w("position", i + "");
						if ((ApiRegionBeans) adapter.getItem(i) != null) {
							if (((ApiRegionBeans) adapter.getItem(i)).getAppstatus() != null) {
								// A city whose appstatus equals the statleyes resource is open: it
								// becomes the region, localRegion gets a trailing "-", and the
								// credential request (73) starts the chain. Any other status
								// offers to join instead.
								if (((ApiRegionBeans) adapter.getItem(i))
										.getAppstatus().equals(
												YidongApplication.App
														.getResources()
														.getString(
																R.string.statleyes))) {
									String name = ((ApiRegionBeans) adapter
											.getItem(i)).getRegion();
									YidongApplication.App.setRegion(name, "", "");
									YidongApplication.App.localRegion = name + "-";
									showProgress();
									getAssidModel(name);
								} else {

									AlertDialog.Builder alertDialog = new AlertDialog.Builder(
											mActivity);
									alertDialog.setTitle("消息");
									alertDialog
											.setMessage("该地区暂未开通服务，是否申请加盟");
									alertDialog.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {
												}
											});
									alertDialog.setPositiveButton("确认",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int whichButton) {

													// Opens the join page in MyWebViewActivity, passing
													// the page address and the Lindex19Activity class
													// name as extras.
													Intent litent = new Intent(
															mActivity,
															MyWebViewActivity.class);
													litent.putExtra(
															"ZXing_Result",
															"http://api.example/join.aspx");
													litent.putExtra(
															"className",
															Lindex19Activity.class
																	.getName());
													startActivity(litent);
													overridePendingTransition(
															R.anim.zoomin,
															R.anim.zoomin);

												}
											});
									alertDialog.show();
								}
							}
						}
					}
				});

		
		// A new adapter over the full beans list is created each time the popup is opened.
		adapter = new SortListViewAdapter(mActivity, beans);
		sortListView.setAdapter(adapter);
		

		mClearEditText = (ClearEditText) moreCityActiy
				.findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		if (mMoreCityWatcher != null) {
			mClearEditText.removeTextChangedListener(mMoreCityWatcher);
		}
		mMoreCityWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				showProgress();
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				if (s.length() > 0) {
					fildDatas(s.toString());
					sortListView.removeHeaderView(headListView);
				} else {
					sortListView.addHeaderView(headListView, null, false);
					adapter.setmDatas(beans);
					adapter.notifyDataSetChanged();
					mClearEditText.setShakeAnimation();
				}
				closeProgress();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		mClearEditText.addTextChangedListener(mMoreCityWatcher);

		// The hot and abroad grids sit in the list header and show the names filled in case 19.
		hot_mv = (GridView) headListView.findViewById(R.id.hot_mv);
		hot_mv.setAdapter(adapter2);

		broad_mv = (GridView) headListView.findViewById(R.id.broad_mv);
		broad_mv.setAdapter(adapter3);

		closeProgress();
	}

	void setGridViewVisiable(int visiable) {
		headListView.setVisibility(visiable);
	}

	public PopupWindow moreCityPopWindow;

	private ListView sortListView;
	private TextView dialog;

	private SortListViewAdapter adapter;
	private SideBar sideBar;
	private TextView tvGps;
	private ScrollView mscView;
	private TextView hot_city;
	private GridView hot_mv;
	private ChildAddress2Adapter childAdapter;
	private TextView abroad_city;
	private GridView broad_mv;
	private ChildAddress3Adapter childAdapter1;
	private TextView location_city2;
	private View headListView;
	private ArrayList<ApiRegionBeans> beans;
	private ArrayList<MoreRegionsBean> mrBeans;
	private String[] ctys;
	private ChildAddress2Adapter adapter2;
	private ChildAddress3Adapter adapter3;
	private String[] status;
	private View moreCityActiy;
	private RelativeLayout head;
	/**
	 * Requests credentials for the part before the first "-"; for example "A-" sends "A".
	 */
	public void getAssidModel(String region) {
		String[] split = region.split("-");
		HttpInterface.getApi_Token(mActivity, mHandler, 1,
				73, split[0]);
	}

	private AlertDialog.Builder alertDialog;

	/**
	 * Runs only when a GPS region is known and App's isClickedRegionAPP flag is still false, and
	 * it sets the flag, so the prompt appears at most once while that flag stays set.
	 */
	private void showGPS() {
		if (!YidongApplication.App.getGpsRegion().equals("") && !YidongApplication.isClickedRegionAPP) {
			YidongApplication.isClickedRegionAPP = true;

			tvGps.setText(YidongApplication.App.getGpsRegion());

			alertDialog = new AlertDialog.Builder(mActivity);

			// The prompt shows the GPS text up to its first "区" with "区" put back. Switching keeps
			// only the text before the first "市", so "P市Q区" is shown as "P市Q区" and is switched to
			// as "P-".
			String[] a = new String(YidongApplication.App.getGpsRegion()).split("区");
			alertDialog.setTitle("是否切换");
			alertDialog.setMessage("当前定位-" + a[0] + "区");
			alertDialog.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			alertDialog.setPositiveButton("确认",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {

							String[] a = new String(YidongApplication.App
									.getGpsRegion()).split("市");

							YidongApplication.App.setRegion(a[0] + "-", "", "");
							YidongApplication.App.localRegion = a[0] + "-";
							showProgress();
							HttpInterface.getApi_Token(mActivity, mHandler,
									1,
									73, a[0]);

						}

					});
			alertDialog.show();

			// App.region is set to the full GPS string directly here, separately from setRegion.
			YidongApplication.App.region = YidongApplication.App.getGpsRegion();
			// Tapping the GPS label performs the same switch as the dialog's confirm button,
			// without asking.
			tvGps.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					String[] a = new String(YidongApplication.App
							.getGpsRegion()).split("市");
					
						YidongApplication.App.setRegion(a[0] + "-", "", "");
						YidongApplication.App.localRegion = a[0] + "-";
						showProgress();

						HttpInterface.getApi_Token(mActivity, mHandler,
								1,
								73, a[0]);
				}
			});
		}
	}

	/**
	 * The full sorted list behind the right pane, and the base that filterData filters.
	 */
	private List<SortModel> SourceDateList = new ArrayList<SortModel>();

	/**
	 * 根据名称和状态生成排序数据
	 */
	private List<SortModel> filledData(String[] date, String[] states) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < date.length; i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date[i]);
			sortModel.setAppstatus(states[i]);
			String pinyin = characterParser.getSelling(date[i]);
			String sortString = UnrecognizedCharacter.toCharacter(
					sortModel.getName(), pinyin).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * Measuring with UNSPECIFIED gives the view's natural height, with no limit from a parent.
	 */
	public static int getViewHeight(View view) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	/**
	 * Total natural height of the popup header parts: both captions and both grids.
	 */
	private int getParentViewHeight() {
		int viewHeight = getViewHeight(hot_city);
		int view2Height = getViewHeight(hot_mv);
		int view3Height = getViewHeight(abroad_city);
		int view4Height = getViewHeight(broad_mv);
		return viewHeight + view2Height + view3Height + view4Height;
	}


	private CharacterParser characterParser; // 汉语转成拼音的类

	private String reg_address;

	/**
	 * Only one letter group is searched: the one whose WORD equals the upper-cased first letter of
	 * the query's pinyin, so "b" searches group "B". Within it an area matches when its name
	 * contains the query or its pinyin starts with it. Callers pass only non-empty text.
	 */
	public void fildDatas(String s) {
		ArrayList<ApiRegionBeans> mmrbs = new ArrayList<ApiRegionBeans>();
		String selling = characterParser.getSelling(s).substring(0, 1).toUpperCase();
		for (MoreRegionsBean mBean : mrBeans) {
			if (mBean.getWORD().equals(selling)) {
				for (int i = 0; i < mBean.getmArages().size() ; i++) {
					ApiRegionBeans bean = (ApiRegionBeans) mBean.getmArages().get(i);
					if (bean.getRegion().indexOf(s) != -1 || bean.getPinyin().startsWith(s)) {
						mmrbs.add(bean);
					}
				}
			}
		}
		adapter.setmDatas(mmrbs);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 根据ListView的所有子项的高度设置其高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		// 首先，通过适配器获取 ListView 对应的 Adapter
		ListAdapter listAdapter = sortListView.getAdapter();

		// 如果没有对应的 Adapter （即没有子项），则无需进行下面的操作
		if (listAdapter == null) {

			return;
		}
		// 初始化总高度
		int totalHeight = 0;
		// 获取 Adapter 中 Item 的数目
		int len = listAdapter.getCount();
		// Each row view is created and measured one by one to add up the height that all rows
		// need.
		for (int i = 0; i < len; i++) {
			View listItem = listAdapter.getView(i, null, sortListView);
			// 计算子项的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		// The height is the rows plus one divider between each pair; for example 3 rows of 40 px
		// with 1 px dividers give 40·3 + 1·2 = 122 px.
		ViewGroup.LayoutParams params = sortListView.getLayoutParams();
		// 设置ListView 对应的高度
		params.height = totalHeight + (sortListView.getDividerHeight() * (listAdapter.getCount() - 1));
		sortListView.setLayoutParams(params);
	}

}
