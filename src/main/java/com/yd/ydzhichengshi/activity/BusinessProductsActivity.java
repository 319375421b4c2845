/*
 * Shows the product list for the app's region. onCreate sends a LIST request, and the reply with
 * what 70 refills the adapter's static mDatas and switches between the list and the empty
 * placeholder. The adapter also receives mHandler. A what 69 reply with State "0" is treated as a
 * successful delete: the list is cleared and fetched again. Insert opens
 * BusinessProductsDetailActivity for a result, and RESULT_OK triggers another fetch.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.BusinessProductsAdapter;
import com.yd.ydzhichengshi.beans.BusinessProductsBeans;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;
import com.yd.ydzhichengshi.tools.MyUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessProductsActivity extends BaseActivity implements
		View.OnClickListener {

	private BusinessProductsActivity mActivity;
	private TextView head_title;
	private ListView mListView;
	private BusinessProductsAdapter mAdapter;
	private TextView insert, defaultTv;
	private ImageView default_business;

	private String titleName;

	public static int REQUESTCODE_IMG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		titleName = getIntent().getStringExtra("titleName");
		head_title.setText(titleName);
		// The adapter receives the title and mHandler. This class never requests what 69 itself,
		// yet it handles that case below.
		mAdapter = new BusinessProductsAdapter(mActivity, titleName, mHandler);
		mListView.setAdapter(mAdapter);

		showProgress();
		// LIST with every other field blank asks for the products of the current region. The reply
		// comes back with what 70.
		HttpInterface.PostProduct(mActivity, mHandler, 1, 70, "LIST", "", "",
				"", "", "", "", "", "", YidongApplication.App.getRegion());

	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle b = msg.getData();
		String content = b.getString("msg");
		if (content != null && !content.equals("")) {
			switch (msg.what) {

			case 69:
				try {
					JSONObject json = new JSONObject(content);
					// On a successful delete the whole list is emptied and fetched again, rather
					// than one row being removed. Any other State does nothing.
					if (json.has("State") && json.getString("State").equals("0")) {
						makeToast("删除成功");
						BusinessProductsAdapter.mDatas.clear();
						mAdapter.notifyDataSetChanged();

						showProgress();
						HttpInterface.PostProduct(mActivity, mHandler, 1, 70,
								"LIST", "", "", "", "", "", "", "", "",
								YidongApplication.App.getRegion());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 70:
				closeProgress();
				try {
					// Clearing happens before parsing, so a reply that is not a JSON array leaves
					// the list empty.
					BusinessProductsAdapter.mDatas.clear();
					mAdapter.notifyDataSetChanged();
					JSONArray array = new JSONArray(content);
					// A non-empty array hides both placeholders and shows the list. An empty array
					// hides the list and shows the text placeholder, but leaves default_business
					// as it was.
					if (array.length() > 0) {
						default_business.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						defaultTv.setVisibility(View.GONE);
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							BusinessProductsBeans bcBean = (BusinessProductsBeans) new JsonObjectParse(
									json.toString(), BusinessProductsBeans.class)
									.getObj();
							BusinessProductsAdapter.mDatas.add(bcBean);
							mAdapter.notifyDataSetChanged();
						}

					} else {
						mListView.setVisibility(View.GONE);
						defaultTv.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
		}else {
			// A missing or empty reply only closes the progress indicator. The list is left
			// unchanged.
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Both back and insert are refused while there is no network.
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			finish();
			break;
		case R.id.insert:
			if (!MyUtil.checkNet(mActivity)) {
				makeToast("网络出现异常，请稍后再试！");
				break;
			}
			Intent intent = new Intent(mActivity, BusinessProductsDetailActivity.class);
			intent.putExtra("titleName", titleName);
			// The detail screen is opened for a result, keyed by REQUESTCODE_IMG, so
			// onActivityResult can tell when to reload.
			startActivityForResult(intent, REQUESTCODE_IMG);
			overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void initUI() {
		insert = (TextView) this.findViewById(R.id.insert);
		insert.setOnClickListener(this);

		TextView back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
        
		
		head_title = (TextView) this.findViewById(R.id.head_title);
		mListView = (ListView) this.findViewById(R.id.listview);
		defaultTv = (TextView) this.findViewById(R.id.default_tv);
		default_business = (ImageView) this.findViewById(R.id.default_business);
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
		return R.layout.activity_business_selects;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE_IMG) {// 结果码-1，即RESULT_OK
			// Only RESULT_OK sends another LIST request. A cancel is just logged.
			if (resultCode == RESULT_OK) {
				showProgress();
				HttpInterface.PostProduct(mActivity, mHandler, 1, 70, "LIST",
						"", "", "", "", "", "", "", "",
						YidongApplication.App.getRegion());
			} else {
				Log.d("calceled", "取消");
			}
		}
	}
}
