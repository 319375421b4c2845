/*
 * Shows distribution listings for products or stores in a single list. onCreate reads the launch
 * extras and, when "uname" is "1" or "0", starts a request through HttpInterface.getFenxiao;
 * "sate" decides which of two adapters the list shows. The reply arrives later in myHandleMessage
 * as message 1, which refills both adapters from the COM_FX and PRO_FX arrays. initUI must have
 * run before onCreate uses the views, because fields such as head_title are assigned only there.
 */
package com.yd.ydzhichengshi.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.FenxiaoAdapter;
import com.yd.ydzhichengshi.adapter.FenxiaoShopAdapter;
import com.yd.ydzhichengshi.beans.FenXiaoBeans;
import com.yd.ydzhichengshi.beans.FenXiaoBeans1;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDistributionActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mButton, mButton2;
	private String titleName;
	private MyDistributionActivity mActivity;
	private TextView head_title;
	private LinearLayout bottom;
	/**
	 * Uname decides whether the request carries the current user's uid ("1") or an empty uid
	 * ("0"); mSate decides the list's adapter: "0" for products, "1" for stores.
	 */
	private String Uname, mSate;
	private ListView mListview;
	private FenxiaoAdapter mAdapter;
	private FenxiaoShopAdapter mAdapter1;
	private TextView defaultTv;
	private ImageView iv_showinfo;
	private TextView tv_showinfo;
	private LinearLayout ll_default;
	public TextView default_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		titleName = getIntent().getStringExtra("titleName");
		mSate = getIntent().getStringExtra("sate");
		head_title.setText(titleName);
		Uname = getIntent().getStringExtra("uname");
		// For any other "uname" value no request is sent and no progress indicator is shown.
		if (Uname.equals("1")) {
			showProgress();
			HttpInterface.getFenxiao(mActivity, mHandler, 1, 1, "", "",
					YidongApplication.App.getCurrentBean().getUid());
		} else if (Uname.equals("0")) {
			showProgress();
			HttpInterface.getFenxiao(mActivity, mHandler, 1, 1, "", "", "");
		}

		mAdapter1 = new FenxiaoShopAdapter(mActivity);
		mAdapter = new FenxiaoAdapter(mActivity);
		// The empty-state text and icon follow the same choice. Both adapters are still created,
		// so myHandleMessage can fill both whichever one is attached.
		if (mSate.equals("0")) {
			mListview.setAdapter(mAdapter1);
			tv_showinfo.setText("商家暂无分销商品");
			iv_showinfo.setImageResource(R.drawable.product_distribution);
		} else if (mSate.equals("1")) {
			mListview.setAdapter(mAdapter);
			tv_showinfo.setText("商家暂无分销信息");
			iv_showinfo.setImageResource(R.drawable.store_distribution);
		}

	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		// An empty or missing reply body only dismisses the progress indicator; nothing is parsed.
		if (content == null || content.equals("")) {
			closeProgress();
			return;
		}

		switch (msg.what) {
		case 1:

			closeProgress();
			try {
				JSONObject hos = new JSONObject(content);
				// A reply of "{}" has no keys, so the user gets a toast and both lists keep their
				// previous contents.
				if (hos.length() <= 0) {
					makeToast("您没有可分销的产品（店铺）");
					return;
				}
				// COM_FX entries become FenXiaoBeans in the store adapter. For example, an array
				// of 3 objects adds 3 beans and hides the empty-state layout after the first.
				// Clearing first keeps a repeated reply from duplicating rows.
				mAdapter.lmDatas.clear();
				JSONArray json = hos.getJSONArray("COM_FX");
				for (int i = 0; i < json.length(); i++) {
					JSONObject jsonObject = json
							.getJSONObject(i);
					JsonObjectParse parse = new JsonObjectParse(jsonObject
							.toString(), FenXiaoBeans.class);

					FenXiaoBeans bean = (FenXiaoBeans) parse
							.getObj();

					mAdapter.lmDatas.add(bean);
					if (mAdapter.getCount() > 0) {
						ll_default.setVisibility(View.GONE);
					}
					mAdapter.notifyDataSetChanged();
				}
				mAdapter1.ShopDatas.clear();
				// getJSONArray throws when a key is absent. A missing COM_FX therefore skips this
				// array entirely, and a missing PRO_FX leaves the product list cleared but empty.
				JSONArray json1 = hos.getJSONArray("PRO_FX");
				for (int i = 0; i < json1.length(); i++) {
					JSONObject jsonObject2 = json1
							.getJSONObject(i);
					JsonObjectParse parse1 = new JsonObjectParse(jsonObject2
							.toString(), FenXiaoBeans1.class);

					FenXiaoBeans1 bean1 = (FenXiaoBeans1) parse1
							.getObj();

					mAdapter1.ShopDatas.add(bean1);
					// ll_default is shared by both lists, so it is hidden as soon as either
					// adapter has a row.
					if (mAdapter1.getCount() > 0) {
						ll_default.setVisibility(View.GONE);
						mAdapter1.notifyDataSetChanged();
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Leaving the screen is blocked while MyUtil.checkNet reports no network; a toast is
			// shown instead.
			if (MyUtil.checkNet(mActivity)) {
				finish();
			} else {
				makeToast("网络出现异常，请稍后再试！");
			}
			break;
		}
	}

	@Override
	protected void initUI() {
		// The title bar's "insert" action has no use on this screen.
		TextView inseView = (TextView) findViewById(R.id.insert);
		inseView.setVisibility(View.GONE);
		TextView back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		head_title = (TextView) findViewById(R.id.head_title);
		mListview = (ListView) findViewById(R.id.listview);
		defaultTv = (TextView) findViewById(R.id.default_tv);
		bottom = (LinearLayout) findViewById(R.id.bottom);
		ll_default=(LinearLayout) findViewById(R.id.ll_default);
		tv_showinfo=(TextView) findViewById(R.id.tv_showinfo);
		iv_showinfo=(ImageView) findViewById(R.id.iv_showinfo);
		// one particular app build hides the bottom bar
		if (getResources().getString(R.string.access_id).equals("ACCESS_ID_PLACEHOLDER")) {
			bottom.setVisibility(View.GONE);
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
		// activity_fenxiao supplies the listview, ll_default and the other ids bound in initUI.
		return R.layout.activity_fenxiao;
	}
}
