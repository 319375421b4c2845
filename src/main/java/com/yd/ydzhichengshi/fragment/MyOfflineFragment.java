/*
 * Shows the user's offline-invitation summary. onCreateView wires tv_use to open
 * IntegralIndexActivity, requests the "LIST" data through getUserinvite, then builds the views and
 * adapter. myHandleMessage reads the same reply two ways. The whole object goes into OfflineBean
 * for the count and point totals, and each LIST entry becomes a MyOfflineBeans row in the static
 * mDatas of MyOfflineAdapter.
 */
package com.yd.ydzhichengshi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.activity.IntegralIndexActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.adapter.MyOfflineAdapter;
import com.yd.ydzhichengshi.beans.MyOfflineBeans;
import com.yd.ydzhichengshi.beans.OfflineBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOfflineFragment extends Fragment implements OnClickListener {
	private MyOfflineAdapter mAdapter;
	private ListView mListView;
	private TextView mNumber;
	private TextView defaultTv;
	private OfflineBean offlineBean;
	private TextView mInvitation;
	private TextView mIntegral;
	private View view;
	private TextView tv_use;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.item_my_offline, null, false);
		tv_use = (TextView) view.findViewById(R.id.tv_use);
		tv_use.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(getActivity(), IntegralIndexActivity.class));
				
			}
		});
		// Uses the current user's uid and ukey. The reply path needs mListView, the text views and
		// mAdapter, and all of them are set right after this call.
		HttpInterface.getUserinvite(getActivity(), mHandler, 1, 1, YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getUkey(),
				"LIST");
		initViews();
		mAdapter = new MyOfflineAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		return view;
	}

	private void initViews() {
		mListView = (ListView) view.findViewById(R.id.mListView);
		mNumber = (TextView) view.findViewById(R.id.number);
		defaultTv = (TextView) view.findViewById(R.id.default_tv);
		mIntegral = (TextView) view.findViewById(R.id.integral);
	}

	/**
	 * Ignores replies with no "msg" text; only what == 1 is handled.
	 */
	protected void myHandleMessage(Message msg) {
		String content = msg.getData().getString("msg");
		if (content == null || content.equals(""))
			return;
		switch (msg.what) {
		case 1:
			try {
				// The static row list is cleared before parsing, so a repeated reply replaces the
				// rows instead of appending to them.
				MyOfflineAdapter.mDatas.clear();
				JSONObject json = new JSONObject(content);
				JsonObjectParse parse = new JsonObjectParse(json.toString(),
						OfflineBean.class);
				// Top-level fields map onto OfflineBean, whose count and point fill the two
				// summary views even when LIST is absent.
				offlineBean = (OfflineBean) parse.getObj();
				if (json.has("LIST")) {
					JSONArray jsonArray = json.getJSONArray("LIST");
					// An empty LIST swaps the list for default_tv. A missing LIST changes neither
					// view, and nothing in this class makes the list visible again.
					if (jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							JsonObjectParse jparse = new JsonObjectParse(
									jsonObject.toString(),
									MyOfflineBeans.class);
							MyOfflineBeans bean = (MyOfflineBeans) jparse
									.getObj();
							MyOfflineAdapter.mDatas.add(bean);
							mAdapter.notifyDataSetChanged();

						}
					} else {
						mListView.setVisibility(View.GONE);
						defaultTv.setVisibility(View.VISIBLE);
					}
				}
				mNumber.setText(offlineBean.getCount());
				mIntegral.setText(offlineBean.getPoint());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that created the fragment.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			myHandleMessage(msg);
		}

	};
}
