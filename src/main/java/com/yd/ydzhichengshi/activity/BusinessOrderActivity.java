/*
 * Lists orders, either for the current user (state "1", looked up by uid) or for the merchant
 * (state "0", with the merchant bean's uuid and secret). The order list request is answered with
 * what 70 and handled in myHandleMessage. The two tabs set pay_Ptate to "0" or "1" and send the
 * same request again. The handler rebuilds the adapter's static mDatas list, keeping only orders
 * whose pay state matches pay_Ptate and attaching each order's shopinfo items.
 */
package com.yd.ydzhichengshi.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.adapter.MyYuYueAdapter;
import com.yd.ydzhichengshi.beans.OrderListBean;
import com.yd.ydzhichengshi.beans.OrderListItemBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private BusinessOrderActivity mActivity;
	private TextView head_title, back;
	private View paymentView, alreadyView;
	private RelativeLayout mAlready, mPayment;
	private ListView mListView;
	private MyYuYueAdapter adapter;
	private ImageView default_business;
	private JSONArray itemArray;

	private String titleName;
	private String pay_Ptate;

	private String State;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// head_title and the other views are used right after this call, so initUI must have bound
		// them by the time super.onCreate returns.
		super.onCreate(savedInstanceState);
		mActivity = this;
		titleName = getIntent().getStringExtra("titleName");
		head_title.setText(titleName);
        showProgress();
		State=getIntent().getStringExtra("state");
		// The "state" extra must be present. A value other than "1" or "0" sends no request but
		// still attaches the adapter.
		if (State.equals("1")) {
			// Both branches open on the unpaid tab, so the first reply is filtered for pay state
			// "0".
			pay_Ptate = "0";
			String uuid = "";
			String secret = "";
			HttpInterface.getLifeOrder(mActivity, mHandler, 1, 70,
					YidongApplication.App.getCurrentBean().getUid(),
					uuid, secret);
			
		}else if (State.equals("0")) {
			pay_Ptate = "0";
			// The merchant takes down a booking in BusinessOrderDetailActivity.
			findViewById(R.id.insert).setVisibility(View.VISIBLE);
			HttpInterface
        	.PostLifeOrder(
        			mActivity,
        			mHandler, 
        			1, 70, 
        			YidongApplication.App.getBsBean().getUuid(), 
        			YidongApplication.App.getBsBean().getSecret(), "", "");
        }
			// myHandleMessage fills the list through this adapter and its static mDatas, so the
			// adapter must exist before a what 70 reply is handled.
			adapter = new MyYuYueAdapter( mActivity);
			mListView.setAdapter(adapter);
			
		

	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		Bundle d = msg.getData();
		String content = d.getString("msg");
		// A missing or empty reply closes the progress indicator and leaves the list unchanged.
		if (content != null && !content.equals("")) {
			switch (msg.what) {
			case 70:
				closeProgress();
				try {
					// If the reply is not a JSON array, the exception is thrown here, before
					// mDatas is cleared, so the previous rows stay.
					JSONArray array = new JSONArray(content);
					// mDatas is static and shared through the adapter class, so it is emptied
					// first; otherwise rows from the previous fetch or tab would remain.
					MyYuYueAdapter.mDatas.clear();
					adapter.notifyDataSetChanged();
					default_business.setVisibility(array.length() > 0 ? View.GONE : View.VISIBLE);
                  
					/**数组长度>0时隐藏默认图**/
					
                      if (array.length()>0) {
   						default_business.setVisibility(View.GONE);

   						for (int i = 0; i < array.length(); i++) {//外循环，循环数组
   							JSONObject obj = array.getJSONObject(i);

                           JsonObjectParse parse = new JsonObjectParse(obj.toString(), OrderListBean.class);
                           OrderListBean bean = (OrderListBean) parse.getObj();
                           
                           Double.parseDouble(bean.getOrderamount_N());
                           // Only an order with a non-empty shopinfo array gets its items set as
                           // the commodity list. An absent or empty array leaves the list as the
                           // parser produced it.
                           if(obj.has("shopinfo")){
                           ArrayList<OrderListItemBean> itemList = new ArrayList<OrderListItemBean>();
      							itemArray = obj.getJSONArray("shopinfo");
      							if (itemArray.length() > 0) {
      								for (int j = 0; j < itemArray.length(); j++) {//内循环
      									JSONObject itemObj = itemArray
      											.getJSONObject(j);

      									JsonObjectParse itemParse = new JsonObjectParse(
      											itemObj.toString(),
      											OrderListItemBean.class);

      									OrderListItemBean itemBean = (OrderListItemBean) itemParse
      											.getObj();
      									
      									itemList.add(itemBean);
      								}
      								bean.setComodityList(itemList);
      							}
                           }
                           
                           // Filtering happens here on the client, since both tabs fetch the same
                           // list. For example, with pay_Ptate "1" an order whose paystate is "0"
                           // is skipped. getPaystate_N must not return null.
                           if (bean.getPaystate_N().equals(pay_Ptate)) {
							MyYuYueAdapter.mDatas.add(bean);
						}
						adapter.notifyDataSetChanged();
   						}
      					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}else {
			Toast.makeText(mActivity, content, Toast.LENGTH_LONG).show();
			closeProgress();
		}
	}

	@Override
	protected void initUI() {
		mListView = (ListView) this.findViewById(R.id.listview);
		head_title = (TextView) this.findViewById(R.id.head_title);
		back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		mAlready = (RelativeLayout) this.findViewById(R.id.already_rl);
		mAlready.setOnClickListener(this);
		alreadyView = this.findViewById(R.id.already_view);
		mPayment = (RelativeLayout) this.findViewById(R.id.payment_rl);
		mPayment.setOnClickListener(this);
		findViewById(R.id.insert).setOnClickListener(this);
		paymentView = this.findViewById(R.id.payment_view);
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
		return R.layout.activity_business_orderlist;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.insert:
			startActivity(new Intent(mActivity, BusinessOrderDetailActivity.class));
			break;
		case R.id.payment_rl:

  			// The selected tab's underline takes the app colour and the other tab is greyed.
  			// pay_Ptate is set before the request so the reply is filtered for unpaid orders.
  			paymentView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			alreadyView.setBackgroundColor(Color.parseColor("#cccccc"));
			pay_Ptate = "0";
			
			// Sends the same request as onCreate for this state, because the pay-state split is
			// made only when the reply is handled.
			if (State.equals("1")) {
				showProgress();
				String uuid = "";
				String secret = "";
				HttpInterface.getLifeOrder(mActivity, mHandler, 1, 70,
						YidongApplication.App.getCurrentBean().getUid(),
						uuid, secret);
				mListView.setAdapter(adapter);
			}else if (State.equals("0")) {
				showProgress();
				HttpInterface
            	.PostLifeOrder(
            			mActivity,
            			mHandler, 
            			1, 70, 
            			YidongApplication.App.getBsBean().getUuid(), 
            			YidongApplication.App.getBsBean().getSecret(), "", "");
				mListView.setAdapter(adapter);
            }
			break;
		case R.id.already_rl:

			// Mirrors the unpaid tab, but keeps orders whose pay state is "1".
			alreadyView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			paymentView.setBackgroundColor(Color.parseColor("#cccccc"));
			pay_Ptate = "1";
			
			if (State.equals("1")) {
				showProgress();
				String uuid = "";
				String secret = "";
				HttpInterface.getLifeOrder(mActivity, mHandler, 1, 70,
						YidongApplication.App.getCurrentBean().getUid(),
						uuid, secret);
				mListView.setAdapter(adapter);
			}else if (State.equals("0")) {
				showProgress();
				HttpInterface
            	.PostLifeOrder(
            			mActivity,
            			mHandler, 
            			1, 70, 
            			YidongApplication.App.getBsBean().getUuid(), 
            			YidongApplication.App.getBsBean().getSecret(), "", "");
				mListView.setAdapter(adapter);
            }

			break;
		default:
			break;
		}
	}
}
