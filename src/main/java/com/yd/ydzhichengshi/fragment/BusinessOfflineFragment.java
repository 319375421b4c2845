/*
 * Merchant offline-invitation list with two tabs sharing one ListView. onCreateView requests the
 * "LIST" data, and each tab tap re-requests through the same mHandler: "LIST" for yfk and
 * "TRYLIST" for wfk. Each tap also switches the adapter tag and the column headers.
 * myHandleMessage refills the static mDatas on BusinessOfflineAdapter and shows the reply's Money
 * total, so it relies on initView and the adapter being set up before a reply is handled.
 */
package com.yd.ydzhichengshi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.adapter.BusinessOfflineAdapter;
import com.yd.ydzhichengshi.beans.MyOfflineBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOfflineFragment extends Fragment {
	private BusinessOfflineAdapter mAdapter;
	private ListView mBusinessLv;
	private TextView totalMoney;
	private View view;
	private TextView sum;
	private TextView wfk;
	private TextView yfk;
	private String mTotalmoney;
	private TextView dateORtel;
	private TextView dateORprice;
	private LinearLayout ll;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.item_business_offline, null, false);
		// Uid and ukey come from the current user bean in YidongApplication.App. The reply handler
		// needs mAdapter and totalMoney, and both are set just below.
		HttpInterface.getBusinessinvite(getActivity(), mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),
				"LIST");
		initView();
		mAdapter = new BusinessOfflineAdapter(getActivity());
		mBusinessLv.setAdapter(mAdapter);
		return view;
	}

	private void initView() {
		totalMoney = (TextView) view.findViewById(R.id.totalmoney);
		mBusinessLv = (ListView) view.findViewById(R.id.Business_ls);
		dateORtel = (TextView) view.findViewById(R.id.dateORtel);
		dateORprice = (TextView) view.findViewById(R.id.dateORprice);
		ll = (LinearLayout) view.findViewById(R.id.price);
		yfk = (TextView) view.findViewById(R.id.yfk);
		yfk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag "1" pairs with the "LIST" request: the headers become 创建时间 and 金额, and the
				// price row ll is shown. wfk is assigned later in initView but is only read when
				// this click runs.
				mAdapter.setTag("1");
				HttpInterface.getBusinessinvite(getActivity(), mHandler, 1, 1,
						YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(), "LIST");
				wfk.setTextColor(Color.BLACK);
				yfk.setTextColor(Color.parseColor("#42B0EB"));
				dateORtel.setText("创建时间");
				dateORprice.setText("金额");
				ll.setVisibility(View.VISIBLE);
			}
		});

		wfk = (TextView) view.findViewById(R.id.wfk);
		wfk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tag "2" pairs with "TRYLIST": the headers become 手机号 and 创建时间, and ll is hidden,
				// the reverse of the yfk tab.
				mAdapter.setTag("2");
				HttpInterface.getBusinessinvite(getActivity(), mHandler, 1, 1,
						YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(), "TRYLIST");
				yfk.setTextColor(Color.BLACK);
				wfk.setTextColor(Color.parseColor("#42B0EB"));
				dateORtel.setText("手机号");
				dateORprice.setText("创建时间");
				ll.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Serves both tabs, so the rows shown come from whichever request's reply was handled last.
	 */
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		if (content == null || content.equals(""))
			return;
		switch (msg.what) {
		case 1:
			try {
				// mDatas is a static collection on the adapter class, so it is cleared first and
				// the previous tab's rows never mix with the new ones.
				BusinessOfflineAdapter.mDatas.clear();
				mAdapter.notifyDataSetChanged();
				JSONObject json = new JSONObject(content);
				// Money is required. Without it getString throws, the catch only logs, and the
				// list stays cleared while the old total remains.
				mTotalmoney = json.getString("Money");
				if (json.has("LIST")) {
					JSONArray jsonArray = json.getJSONArray("LIST");
					// A missing or empty LIST leaves the cleared list empty. Each entry is parsed
					// into MyOfflineBeans, and the adapter is notified after every row.
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							JsonObjectParse jparse = new JsonObjectParse(
									jsonObject.toString(),
									MyOfflineBeans.class);
							MyOfflineBeans bean = (MyOfflineBeans) jparse
									.getObj();
							BusinessOfflineAdapter.mDatas.add(bean);
							mAdapter.notifyDataSetChanged();
						}
					}
				}
				// Example: a Money value of "120.5" is shown as "￥ 120.5".
				totalMoney.setText("￥ " + mTotalmoney);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		}
	}

	/**
	 * Built without a Looper argument, so replies run on the thread that created the fragment.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}

	};
}
