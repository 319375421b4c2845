package com.yd.ydzhichengshi.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.IndexBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.tools.MyUtil;

/**
 * 所有界面的基类: sets the screen's layout, binds its views through initUI(), and hands every
 * reply of the screen's requests to myHandleMessage().
 */
public abstract class BaseActivity extends Activity {

	/** Whether the network was up when the screen opened. */
	public boolean net_isOK;

	/** Receives the replies of the requests that this screen sends. */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}
	};

	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Type 1 screens draw their own title bar; a title layout replaces the window's title.
		if (getTitleType() == 1) {
			// Window features must be requested before setContentView; requesting them afterwards
			// throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} else if (getTitleLayout() != 0) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		}
		setContentView(getLayoutId());
		if (getTitleType() != 1 && getTitleLayout() != 0) {
			// The custom title layout can only be set once the content view exists, so this
			// follows setContentView and repeats the condition that requested the feature.
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, getTitleLayout());
		}
		// A screen whose layout holds the bottom bar gets its tabs and "+" pop-up.
		if (findViewById(R.id.bottom) != null) {
			new BottomActivity(this);
		}
		YidongApplication.App.activities.add(this);
		// Checked once here; the value is not refreshed while the screen stays open.
		net_isOK = MyUtil.checkNet(this);
		initUI();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving its window.
		closeProgress();
		YidongApplication.App.activities.remove(this);
		super.onDestroy();
	}

	protected abstract void initUI();

	protected abstract int getTitleType();

	protected abstract int getTitleLayout();

	protected abstract int getLayoutId();

	/**
	 * Handles a reply: msg.what is the code the request was sent with, and the body is under
	 * "msg" in its data. Message 37 (a screen's share button) opens the share sheet.
	 */
	protected void myHandleMessage(Message msg) {
		// Subclasses that override this should call it too, or the share button stops working.
		if (msg.what == 37) {
			showShare();
		}
	}

	/**
	 * Opens the system's share sheet with the title, text and picture that the screen put on
	 * YidongApplication for sharing.
	 */
	public void showShare() {
		YidongApplication app = YidongApplication.App;
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, app.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, app.getTitle() + "\n" + app.getContent() + "\n" + app.getPicture());
		startActivity(Intent.createChooser(intent, "分享"));
	}

	/**
	 * Shares the item of type tid with the given navigation id and item id.
	 */
	public void share(int tid, String eventid, String id) {
		YidongApplication.App.setTid(String.valueOf(tid));
		YidongApplication.App.seteventid(eventid);
		YidongApplication.App.setT_id(id);
		showShare();
	}

	/** Receives the replies of the region switch chain (getAssidModel). */
	private final Handler regionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String content = msg.getData().getString("msg");
			YidongApplication app = YidongApplication.App;
			try {
				switch (msg.what) {
				case 73:
					// optString gives an empty string when the key is missing, so an absent or
					// empty access id both fall back to the app's own pair.
					JSONObject jsonToken = new JSONObject(content);
					// Without an access id of its own the region uses the app's.
					if (jsonToken.optString("access_id").length() > 0) {
						app.setAccess_id(jsonToken.getString("access_id"));
						app.setAccess_key(jsonToken.getString("access_key"));
					} else {
						app.setAccess_id(getString(R.string.access_id));
						app.setAccess_key(getString(R.string.access_key));
					}
					// Passing this handler, not mHandler, makes each reply come back to the chain;
					// request code 11 selects the next step.
					HttpInterface.getToken(BaseActivity.this, this, 1, 11, app.getAccess_id(), app.getAccess_key());
					break;
				case 11:
					JSONObject json = new JSONObject(content);
					app.setAppid(json.getString("appid"));
					app.setToken(json.getString("token"));
					HttpInterface.app_get(BaseActivity.this, this, 1, 8);
					break;
				case 8:
					setApp(new JSONObject(content));
					closeProgress();
					onRegionApp();
					break;
				}
			} catch (JSONException e) {
				closeProgress();
				makeToast("网络出现异常，请稍后再试！");
			}
		}
	};

	/**
	 * Switches to the app of the region ("city-..."): gets the city's access id and key, then the
	 * app id and token, then the app's style, colour and navigation (73 → 11 → 8).
	 */
	public void getAssidModel(String region) {
		// Only the part before the first "-" is sent; a region without "-" is sent whole.
		HttpInterface.getApi_Token(this, regionHandler, 1, 73, region.split("-")[0]);
	}

	/** Called when getAssidModel has set the region's app. */
	protected void onRegionApp() {
	}

	/**
	 * Keeps the app's style, colour, region and navigation lists from the app_get reply.
	 */
	private void setApp(JSONObject json) throws JSONException {
		YidongApplication app = YidongApplication.App;
		LoadingBean style = (LoadingBean) new JsonObjectParse(json.toString(), LoadingBean.class).getObj();
		app.setStyleBean(style);
		String color = json.optString("color");
		app.setColor(color);
		// The same colour is stored under both keys; commit writes synchronously.
		getSharedPreferences("app_setting_msg", MODE_PRIVATE).edit().putString("themeColor", color)
				.putString("appcColor", color).commit();
		// A region that is already chosen is kept; only an empty one takes the app's default.
		if (app.getRegion().length() == 0) {
			app.setRegion(style.getRegion());
			// For example "abc-12" gives "abc-".
			app.localRegion = style.getRegion().split("-")[0] + "-";
		}
		// Each fill clears its list first, so a missing array leaves that list empty rather than
		// stale.
		fill(app.getShop(), json.optJSONArray("shop"));
		fill(app.getmLocal(), json.optJSONArray("local"));
		fill(app.getYellow(), json.optJSONArray("yellow"));
		fill(app.getNews(), json.optJSONArray("news"));
		fill(app.getForum(), json.optJSONArray("forum"));
		fill(app.getInvas(), json.optJSONArray("invas"));
		// Cleared and refilled in place, so holders of this list see the new groups.
		app.getIndexBeans().clear();
		app.getIndexBeans().addAll(indexBeans(json.optJSONArray("index")));
	}

	/** The index groups of a reply's array, each with its navigation entries ("customerData"). */
	public static ArrayList<IndexBean> indexBeans(JSONArray index) throws JSONException {
		ArrayList<IndexBean> beans = new ArrayList<IndexBean>();
		// A null array yields an empty list instead of throwing.
		for (int i = 0; index != null && i < index.length(); i++) {
			JSONObject item = index.getJSONObject(i);
			IndexBean bean = (IndexBean) new JsonObjectParse(item.toString(), IndexBean.class).getObj();
			fill(bean.getCustomerData(), item.optJSONArray("customerData"));
			beans.add(bean);
		}
		return beans;
	}

	/** The service groups of the array, each with its services ("list"). */
	public static ArrayList<ServiceInfoBean> serviceGroups(JSONArray array) throws JSONException {
		ArrayList<ServiceInfoBean> groups = new ArrayList<ServiceInfoBean>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			ServiceInfoBean group = (ServiceInfoBean) new JsonObjectParse(item.toString(), ServiceInfoBean.class)
					.getObj();
			JSONArray list = item.optJSONArray("list");
			for (int j = 0; list != null && j < list.length(); j++) {
				group.getSeris().add((ServiceBean) new JsonObjectParse(list.getJSONObject(j).toString(),
						ServiceBean.class).getObj());
			}
			groups.add(group);
		}
		return groups;
	}

	private static void fill(ArrayList<CustomerNavigationBean> list, JSONArray array) throws JSONException {
		list.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add((CustomerNavigationBean) new JsonObjectParse(array.getJSONObject(i).toString(),
					CustomerNavigationBean.class).getObj());
		}
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgress() {
		// One dialog is made lazily and reused for every call.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("加载中...");
		}
		// Showing a dialog on a finishing activity fails, since its window is going away.
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void closeProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Lays the grid's items out in one row, as wide as they are together.
	 */
	public void setListViewWidthBasedOnChildren(GridView gridview) {
		ListAdapter listAdapter = gridview.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalWidth = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, gridview);
			// Spec 0 is UNSPECIFIED, so each item reports its natural width.
			listItem.measure(0, 0);
			totalWidth += listItem.getMeasuredWidth();
		}
		ViewGroup.LayoutParams params = gridview.getLayoutParams();
		params.width = totalWidth;
		gridview.setLayoutParams(params);
		// One column per item keeps everything in a single row.
		gridview.setNumColumns(listAdapter.getCount());
	}
}
