package com.yd.ydzhichengshi.activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.beans.CustomerNavigationBean;
import com.yd.ydzhichengshi.beans.IndexBean;
import com.yd.ydzhichengshi.beans.LoadingBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 启动页: gets the access id and key of the region, then the app id and token, then the app's
 * style and navigation (73 → 11 → 8, as SelectRegionActivity does), and opens the index screen.
 */
public class LoadingActivity extends BaseActivity {

	@Override
	protected void initUI() {
		SharedPreferences sp = getSharedPreferences("app_setting_msg", Context.MODE_PRIVATE);
		String region = sp.getString("region", "");
		if (region.length() > 0) {
			YidongApplication.App.setRegion(region);
			YidongApplication.App.localRegion = region.split("-")[0] + "-";
		}
		HttpInterface.getApi_Token(this, mHandler, 1, 73, region.split("-")[0]);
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
		return R.layout.activity_loading;
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		try {
			switch (msg.what) {
			case 73:
				JSONObject jsonToken = new JSONObject(content);
				// Without an access id of its own the region uses the app's.
				if (jsonToken.optString("access_id").length() > 0) {
					YidongApplication.App.setAccess_id(jsonToken.getString("access_id"));
					YidongApplication.App.setAccess_key(jsonToken.getString("access_key"));
				} else {
					YidongApplication.App.setAccess_id(getString(R.string.access_id));
					YidongApplication.App.setAccess_key(getString(R.string.access_key));
				}
				HttpInterface.getToken(this, mHandler, 1, 11, YidongApplication.App.getAccess_id(),
						YidongApplication.App.getAccess_key());
				break;
			case 11:
				JSONObject json = new JSONObject(content);
				YidongApplication.App.setAppid(json.getString("appid"));
				YidongApplication.App.setToken(json.getString("token"));
				HttpInterface.app_get(this, mHandler, 1, 8);
				break;
			case 8:
				setApp(new JSONObject(content));
				getIndex(this);
				break;
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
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
		getSharedPreferences("app_setting_msg", Context.MODE_PRIVATE).edit().putString("themeColor", color)
				.putString("appcColor", color).commit();
		if (app.getRegion().length() == 0) {
			app.setRegion(style.getRegion());
			app.localRegion = style.getRegion().split("-")[0] + "-";
		}
		fill(app.getShop(), json.optJSONArray("shop"));
		fill(app.getmLocal(), json.optJSONArray("local"));
		fill(app.getYellow(), json.optJSONArray("yellow"));
		fill(app.getNews(), json.optJSONArray("news"));
		fill(app.getForum(), json.optJSONArray("forum"));
		fill(app.getInvas(), json.optJSONArray("invas"));
		app.getIndexBeans().clear();
		JSONArray index = json.optJSONArray("index");
		for (int i = 0; index != null && i < index.length(); i++) {
			JSONObject item = index.getJSONObject(i);
			IndexBean bean = (IndexBean) new JsonObjectParse(item.toString(), IndexBean.class).getObj();
			fill(bean.getCustomerData(), item.optJSONArray("customerData"));
			app.getIndexBeans().add(bean);
		}
	}

	private static void fill(ArrayList<CustomerNavigationBean> list, JSONArray array) throws JSONException {
		list.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add((CustomerNavigationBean) new JsonObjectParse(array.getJSONObject(i).toString(),
					CustomerNavigationBean.class).getObj());
		}
	}

	/**
	 * Opens the index screen that the app's style names, and closes the given screen.
	 */
	public static void getIndex(Activity activity) {
		YidongApplication.App.which = 0;
		activity.startActivity(new Intent(activity, LocalHomePageActivity.class));
		activity.finish();
	}
}
