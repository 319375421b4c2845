/*
 * Index screen built from two requests. The life-service reply (what 1) fills four grids, and the
 * index reply (what 5) fills the hot-products view. From the first entry's groups it flattens
 * every service into one list and copies up to seven of them, plus a blank ServiceBean, into the
 * top grid. It then parses the remaining entries as sorts and shows the groups of the first sort.
 * Replies are appended to the adapters' lists, never replacing them.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.BendiChangYongAdapter;
import com.yd.ydzhichengshi.adapter.CommonAdapter;
import com.yd.ydzhichengshi.adapter.CommonChildAdapter;
import com.yd.ydzhichengshi.adapter.HotProductsAdapter;
import com.yd.ydzhichengshi.adapter.Lindex17MyViewAdapter;
import com.yd.ydzhichengshi.beans.HotProductsBean;
import com.yd.ydzhichengshi.beans.ServiceBean;
import com.yd.ydzhichengshi.beans.ServiceInfoBean;
import com.yd.ydzhichengshi.beans.ServiceSortBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.view.LocalViewHotProductsView;

/**
 * The index screen of the "3|17" and "3|18" layouts (one of those LoadingActivity.getIndex may
 * open). From the life services (getLifeService, reply 1): the first seven of the region's
 * services and "更多" (Lindex17MyViewAdapter), all of them (BendiChangYongAdapter), the national
 * sorts (CommonChildAdapter) and the groups of the first sort (CommonAdapter); from the index data
 * (getIndexList, reply 5) the region's hot products (HotProductsAdapter).
 */
public class LindexActivity extends BaseActivity {

	private Lindex17MyViewAdapter services;
	private BendiChangYongAdapter common;
	private CommonChildAdapter sorts;
	private CommonAdapter groups;
	private HotProductsAdapter products;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText(YidongApplication.App.getDiquText());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		services = new Lindex17MyViewAdapter(this, 1);
		common = new BendiChangYongAdapter(this);
		sorts = new CommonChildAdapter(this, mHandler);
		groups = new CommonAdapter(this, mHandler, 0);
		products = new HotProductsAdapter(this, mHandler);
		((GridView) findViewById(R.id.lindex_services)).setAdapter(services);
		((GridView) findViewById(R.id.lindex_common)).setAdapter(common);
		((GridView) findViewById(R.id.lindex_sorts)).setAdapter(sorts);
		((GridView) findViewById(R.id.lindex_groups)).setAdapter(groups);
		((LocalViewHotProductsView) findViewById(R.id.hot_products)).setAdapter(products);
		HttpInterface.getLifeService(this, mHandler, 1, 1, "LIST", "", YidongApplication.App.getRegion());
		HttpInterface.getIndexList(this, mHandler, 1, 5, 10);
	}

	@Override
	protected void myHandleMessage(Message msg) {
		// Empty or missing replies are dropped before parsing. This screen shows no progress
		// indicator.
		String content = msg.getData().getString("msg");
		if (content == null || content.length() == 0) {
			return;
		}
		try {
			switch (msg.what) {
			case 1:
				// [{service: the region's groups}, sort, sort ...]
				JSONArray array = new JSONArray(content);
				// optJSONArray returns null instead of throwing when the first entry has no
				// "service" key.
				for (ServiceInfoBean group : serviceGroups(array.getJSONObject(0).optJSONArray("service"))) {
					common.mDatas.addAll(group.getSeris());
				}
				// Up to seven services, then one blank bean. For example, twelve services give
				// seven plus the blank, and three give three plus the blank.
				services.mDatas.addAll(common.mDatas.subList(0, Math.min(7, common.mDatas.size())));
				services.mDatas.add(new ServiceBean());
				// Each later entry becomes a sort bean whose service list is extended with its
				// parsed groups; for example, four entries give three sorts.
				for (int i = 1; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					ServiceSortBean sort = (ServiceSortBean) new JsonObjectParse(item.toString(), ServiceSortBean.class)
							.getObj();
					sort.getService().addAll(serviceGroups(item.optJSONArray("service")));
					sorts.mDatas.add(sort);
				}
				// Only the first sort's groups fill the groups grid; with no sorts that grid stays
				// empty.
				if (sorts.mDatas.size() > 0) {
					groups.mDatas.addAll(sorts.mDatas.get(0).getService());
				}
				services.notifyDataSetChanged();
				common.notifyDataSetChanged();
				sorts.notifyDataSetChanged();
				groups.notifyDataSetChanged();
				break;
			case 5:
				// Hot products come from the "products" array of the index reply; a missing key or
				// malformed JSON ends in the network toast.
				JSONArray hot = new JSONObject(content).getJSONArray("products");
				for (int i = 0; i < hot.length(); i++) {
					products.mDatas.add((HotProductsBean) new JsonObjectParse(hot.getJSONObject(i).toString(),
							HotProductsBean.class).getObj());
				}
				products.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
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
		return R.layout.activity_lindex;
	}
}
