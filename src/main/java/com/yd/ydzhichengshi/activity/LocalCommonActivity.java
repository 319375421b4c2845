/*
 * Shows the region's government notices in a list and the yellow pages' public-service categories
 * in a grid. Both requests go out from initUI under one progress dialog. Their replies come back
 * through the handler, told apart by what: 5 fills the notice adapter and 82 fills the category
 * adapter.
 */
package com.yd.ydzhichengshi.activity;

import org.json.JSONArray;
import org.json.JSONException;

import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.LocalCommonAdAdapter;
import com.yd.ydzhichengshi.adapter.LocalCommonAdapter;
import com.yd.ydzhichengshi.beans.NewsListBean;
import com.yd.ydzhichengshi.beans.StoreGetBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 政府公告: the region's government notices (ad position "81723915", LocalCommonAdAdapter) and the
 * public-service categories of the yellow pages (LocalCommonAdapter), opened by the local index
 * page's 政府公告 tile for result.
 */
public class LocalCommonActivity extends BaseActivity {

	/** The notices' ad position. */
	private static final String NOTICE_ID = "81723915";

	private LocalCommonAdAdapter adAdapter;
	private LocalCommonAdapter commonAdapter;

	@Override
	protected void initUI() {
		((TextView) findViewById(R.id.head_title)).setText("政府公告");
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		adAdapter = new LocalCommonAdAdapter(this);
		((ListView) findViewById(R.id.ad_lv)).setAdapter(adAdapter);
		commonAdapter = new LocalCommonAdapter(this);
		((GridView) findViewById(R.id.common_gv)).setAdapter(commonAdapter);
		// One progress dialog covers both requests, and the first reply to arrive closes it.
		showProgress();
		HttpInterface.getAd(this, mHandler, 1, 5, "", "", NOTICE_ID, "", YidongApplication.App.getRegion(), "");
		// The category request needs the yellow-pages entry's Bid_N. When the app holds no yellow
		// entry, only the notices are asked for and the grid stays empty.
		if (YidongApplication.App.getYellow().size() > 0) {
			HttpInterface.getStoreCat(this, mHandler, 1, 82, YidongApplication.App.getYellow().get(0).getBid_N());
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
		return R.layout.activity_local_common;
	}

	/** 5: the notices; 82: the categories. */
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		closeProgress();
		// A null or empty reply is dropped silently. It brings no toast and leaves both adapters
		// as they were.
		if (content == null || content.length() == 0) {
			return;
		}
		try {
			// Both replies are plain JSON arrays, so one parse serves either case. A reply that is
			// not an array ends in the toast whatever its what.
			JSONArray array = new JSONArray(content);
			switch (msg.what) {
			case 5:
				// Clearing before filling means a repeated reply replaces the rows rather than
				// adding to them.
				adAdapter.mDatas.clear();
				for (int i = 0; i < array.length(); i++) {
					adAdapter.mDatas.add((NewsListBean) new JsonObjectParse(array.getJSONObject(i).toString(),
							NewsListBean.class).getObj());
				}
				adAdapter.notifyDataSetChanged();
				break;
			case 82:
				commonAdapter.mDatas.clear();
				for (int i = 0; i < array.length(); i++) {
					commonAdapter.mDatas.add((StoreGetBean) new JsonObjectParse(array.getJSONObject(i).toString(),
							StoreGetBean.class).getObj());
				}
				commonAdapter.notifyDataSetChanged();
				break;
			}
		} catch (JSONException e) {
			makeToast("网络出现异常，请稍后再试！");
		}
	}
}
