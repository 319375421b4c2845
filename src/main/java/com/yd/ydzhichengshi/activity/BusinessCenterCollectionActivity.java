/*
 * Shows the signed-in business's favourites in two tabbed lists, one of companies and one of
 * shops. onCreate builds both adapters and sends a single request using the business bean's uuid
 * and secret. The reply arrives in myHandleMessage, which parses its "Company" and "Shop" arrays
 * into beans and fills each list. initUI wires the two tab rows, and onClick switches which
 * ListView is visible and recolours the tab labels and underline views. Both lists come from the
 * same reply, so switching tabs sends no further request.
 */
package com.yd.ydzhichengshi.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.BusinessCenterCollectionAdapter;
import com.yd.ydzhichengshi.adapter.BusinessCenterCollectionShopAdapter;
import com.yd.ydzhichengshi.beans.BusinessCenterCollectionCompanyBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCenterCollectionActivity extends BaseActivity implements View.OnClickListener {
	BusinessCenterCollectionActivity mActivity;
	private TextView back,sj,sp;
	private ListView mListView,listview1;
	private RelativeLayout payment_rl,already_rl;
	View payment_view,already_view;
	private JSONArray itemArray,itemArray1;
	ArrayList<BusinessCenterCollectionCompanyBean> itemList,itemList1;
	BusinessCenterCollectionAdapter adapter;
	BusinessCenterCollectionShopAdapter shopAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		adapter = new BusinessCenterCollectionAdapter(mActivity);
		shopAdapter = new BusinessCenterCollectionShopAdapter(mActivity);

		// getBsBean() is dereferenced with no null check, so a business bean must be set before
		// this screen opens. The reply comes back as message what 1, the only case myHandleMessage
		// handles.
		HttpInterface.getLifeFav(mActivity, mHandler, 1, 1, YidongApplication.App.getBsBean().getUuid(),YidongApplication.App.getBsBean().getSecret());
	}

	@Override
	protected void initUI() {
		payment_view = findViewById(R.id.payment_view);
		already_view = findViewById(R.id.already_view);

		payment_rl = (RelativeLayout) findViewById(R.id.payment_rl);
		payment_rl.setOnClickListener(this); 
		already_rl = (RelativeLayout) findViewById(R.id.already_rl);
		already_rl.setOnClickListener(this); 
		mListView = (ListView) findViewById(R.id.listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		sp = (TextView) findViewById(R.id.sp);
		sj = (TextView) findViewById(R.id.sj);
		// The company tab label starts in the app theme colour. getColor() must return a string
		// Color.parseColor accepts, such as "#ff0000", or parseColor throws
		// IllegalArgumentException.
		sj.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.business_center_collection;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		switch (msg.what) {
		case 1:
			try {
				// The list is cleared before parsing, so a reply with no companies leaves the
				// company list empty rather than showing old entries.
				adapter.data.clear();
				JSONObject obj = new JSONObject(content);
				if (obj.length() > 0) {
					// getJSONArray throws when the key is absent. A reply without "Company"
					// therefore jumps to the catch, and the "Shop" array is never read.
					itemArray  = obj.getJSONArray("Company");
					if (itemArray.length() > 0) {
						 itemList  = new ArrayList<BusinessCenterCollectionCompanyBean>();
						 for (int j = 0; j < itemArray.length(); j++) {
							JSONObject itemObj = itemArray.getJSONObject(j);
							// Each element is turned back into a string and mapped onto
							// BusinessCenterCollectionCompanyBean by JsonObjectParse. Shops are
							// mapped onto the same bean type.
							JsonObjectParse itemParse = new JsonObjectParse(itemObj.toString(),BusinessCenterCollectionCompanyBean.class);
							BusinessCenterCollectionCompanyBean itemBean = (BusinessCenterCollectionCompanyBean) itemParse.getObj();
							itemList.add(itemBean);
						 }
						 adapter.data.addAll(itemList);
						 // The adapter is attached only here, so it is attached only when at least
						 // one company exists.
						 mListView.setAdapter(adapter);
						 adapter.notifyDataSetChanged();
					}
	
					// itemArray is reused for the shop array, so after this line it no longer
					// holds the companies.
					itemArray  = obj.getJSONArray("Shop");
					if (itemArray.length() > 0) {
						itemList1 = new ArrayList<BusinessCenterCollectionCompanyBean>();
						for (int j = 0; j < itemArray.length(); j++) {
							JSONObject itemObj = itemArray.getJSONObject(j);
							JsonObjectParse itemParse = new JsonObjectParse(itemObj.toString(),BusinessCenterCollectionCompanyBean.class);
							BusinessCenterCollectionCompanyBean itemBean = (BusinessCenterCollectionCompanyBean) itemParse.getObj();
							itemList1.add(itemBean);
						}
						shopAdapter.data.addAll(itemList1);
						listview1.setAdapter(shopAdapter);
						shopAdapter.notifyDataSetChanged();
					}

				}
			} catch (JSONException e) {
				System.out.println("Jsons parse error !!!!");
				e.printStackTrace();
			}
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.payment_rl:
			// Selecting the company tab puts the theme colour on its underline and label and grey
			// #cccccc on the shop tab, and leaves mListView as the only list shown.
			payment_view.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			already_view.setBackgroundColor(Color.parseColor("#cccccc"));
			sj.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
			sp.setTextColor(Color.parseColor("#cccccc"));
			mListView.setVisibility(View.VISIBLE);
			listview1.setVisibility(View.GONE);
			break;
		case R.id.already_rl:
			// This mirrors the company case: the shop tab takes the theme colour, and listview1
			// becomes the only visible list.
			sp.setTextColor(Color.parseColor(YidongApplication.App.getColor()));
			sj.setTextColor(Color.parseColor("#cccccc"));
			already_view.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			payment_view.setBackgroundColor(Color.parseColor("#cccccc"));
			listview1.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

}
