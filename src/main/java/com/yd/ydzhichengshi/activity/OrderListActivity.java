/*
 * Lists the user's shop orders under three tabs, takes online payment for an order through the
 * Alipay SDK, and posts a rated comment on an order. onCreate asks the server for payment settings
 * (reply code 33). That reply fills the static Keys fields, sets isalipay and then requests the
 * order list (reply code 1). The tab handlers set pay_Ptate and state_N, which the list reply
 * reads to filter orders into the adapter. Payment runs showPayPop, then generateOrderString, then
 * Rsa.sign, then PayTask on a worker thread, then alipayHandler, which on success confirms the
 * trade with the server (reply code 31).
 */
package com.yd.ydzhichengshi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.elfin.jsonparse.JsonObjectParse;
import com.yd.ydzhichengshi.R;
import com.yd.ydzhichengshi.adapter.OrderDetailAdapter;
import com.yd.ydzhichengshi.adapter.OrderListAdapter;
import com.yd.ydzhichengshi.beans.OrderListBean;
import com.yd.ydzhichengshi.beans.OrderListItemBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.BaseActivity;
import com.yd.ydzhichengshi.model.YidongApplication;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements
		OnClickListener, OnRatingBarChangeListener {
	static String TAG="chen";
	PopupWindow payPop;
	private TextView default_tv;
	Button consumeBtn, cashToShopBtn, onlinePayBtn, cancelBtn;
	ListView mListView;
	/**
	 * Passed unchanged with every order-list request; nothing in this class changes it from 1.
	 */
	int currentPage = 1;
	/**
	 * Sent as the last argument of every order-list request and never reassigned here, so it stays
	 * empty.
	 */
	String orderId = "";
	OrderListAdapter mAdapter;
	OrderListActivity mActivity;
	private OrderListBean bean;
	View view;
	public TextView totalPriceTxt;
	private LinearLayout bottom;
	RelativeLayout mainLay;
	LinearLayout payLay;
	String username;
	/**
	 * Becomes true only when the code-33 reply carries a non-empty alipay value; the online-pay
	 * button refuses to start payment until then.
	 */
	boolean isalipay = false;
	ArrayList<OrderListItemBean> mDatas = new ArrayList<OrderListItemBean>();
	
	private RelativeLayout mAlready;
	private View alreadyView;
	private RelativeLayout mPayment;
	private View paymentView;
	private ListView mList;
	private View mView;
	private RelativeLayout mHasRl;
	private View hasView;
	
	private OrderDetailAdapter mListAdapter;
	/**
	 * Compared with each order's getPaystate_N in the list reply: "0" on the payment tab, "1" on
	 * the other two tabs.
	 */
	private String pay_Ptate = "0";
	/**
	 * Chooses the list filter in myHandleMessage case 1: 0 for the already tab, 1 for the has tab,
	 * 2 for the payment tab.
	 */
	private int state_N;
	private TextView defaultTv;
	private ProgressDialog mProgress = null;
	Button payBtn;
	private View PopupView;
	private PopupWindow PopupComment;
	EditText mContent;
	private ImageView default_business;
	String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		 // Replaced by the "data" intent extra, which is null when the extra is absent.
		 mDatas = (ArrayList<OrderListItemBean>) getIntent().getSerializableExtra("data");
		pay_Ptate = getIntent().getStringExtra("state");
		showProgress();
		// The reply arrives as what 33, and that handler issues the first order-list request after
		// storing the payment settings.
		HttpInterface.getAliPay(mActivity, mHandler, 1, 33);
		mAdapter = new OrderListAdapter(this);
		// Uses mListView and mPayment, which initUI binds, so they must already be set when
		// super.onCreate returns.
		mListView.setAdapter(mAdapter);
		// Runs the payment-tab branch of onClick, which sets pay_Ptate back to "0" and state_N to
		// 2, replacing the intent's state value, and sends another list request.
		mPayment.performClick();
	}

	@Override
	protected void initUI() {
		default_tv = (TextView) findViewById(R.id.default_tv);
		mainLay = (RelativeLayout) findViewById(R.id.main_lay);
		mListView = (ListView) findViewById(R.id.listview);
		TextView headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("订单列表");
		ImageView backBtn = (ImageView) findViewById(R.id.left_btn);
		ImageView right_btn  = (ImageView) findViewById(R.id.right_btn);
		right_btn.setVisibility(View.INVISIBLE);
		payLay = (LinearLayout) findViewById(R.id.pay_lay);
		totalPriceTxt = (TextView) findViewById(R.id.total_price_txt);
		payBtn = (Button) findViewById(R.id.online_pay_btn);
		backBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		
		bottom = (LinearLayout) findViewById(R.id.bottom);
		// Hides the bottom bar only when the access_id string resource equals this exact value.
		if(getResources().getString(R.string.access_id).equals("66720438")){
			bottom.setVisibility(View.GONE);
		}
		mAlready = (RelativeLayout) findViewById(R.id.already_rl);
		mAlready.setOnClickListener(this);
		alreadyView = findViewById(R.id.already_view);
		mPayment = (RelativeLayout) findViewById(R.id.payment_rl);
		mPayment.setOnClickListener(this);
		paymentView = findViewById(R.id.payment_view);
		defaultTv = (TextView) findViewById(R.id.default_tv);
		mHasRl = (RelativeLayout) findViewById(R.id.has_rl);
		mHasRl.setOnClickListener(this);
		hasView = findViewById(R.id.has_view);
		default_business = (ImageView) findViewById(R.id.default_user);
		
	}

	/**
	 * Inflates the popup once and reuses it afterwards. The button listeners are rebound on every
	 * call, so the online-pay listener always captures the bean passed in most recently.
	 */
	public void showPayPop(final OrderListBean bean) {
		if (payPop == null) {
			view = LayoutInflater.from(this).inflate(R.layout.popup_pay, null);
			payPop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);
		}
		// The popup does not take focus, so touches reach the activity, and onTouchEvent dismisses
		// it.
		payPop.setFocusable(false);
		payPop.setOutsideTouchable(true);
		payPop.setAnimationStyle(R.style.mypopwindow_anim_style);
		payPop.showAtLocation((View) findViewById(R.id.main_lay), Gravity.CENTER, 0,
				0);
		consumeBtn = (Button) view.findViewById(R.id.reserve_consume);
		cashToShopBtn = (Button) view.findViewById(R.id.cash_on_delivery);
		onlinePayBtn = (Button) view.findViewById(R.id.online_pay);
		cancelBtn = (Button) view.findViewById(R.id.cancel);
		// These two listeners are replaced by the anonymous ones set just below, so only those
		// handlers run.
		consumeBtn.setOnClickListener(this);
		cashToShopBtn.setOnClickListener(this);
		consumeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payPop != null && payPop.isShowing()) {
					payPop.dismiss();
				}
				Intent intent = new Intent(mActivity,
						ReserveConsumeActivity.class);
				startActivity(intent);
				OrderListActivity.this.overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
		});
		cashToShopBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payPop != null && payPop.isShowing()) {
					payPop.dismiss();
				}
				Intent intent = new Intent(mActivity,
						CashOnDeiveryActivity.class);
				startActivity(intent);
				OrderListActivity.this.overridePendingTransition(R.anim.zoomin,
						R.anim.zoomout);
			}
		});

		onlinePayBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isalipay){
				if (payPop != null && payPop.isShowing()) {
					payPop.dismiss();
				}
				try {
					Log.i("ExternalPartner", "onItemClick");
					// Returns null when the adapter holds no orders.
					String info = generateOrderString(bean);
					String sign = Rsa.sign(info, Keys.PRIVATE);
					if (sign != null && !sign.equals("")) {
						sign = URLEncoder.encode(sign);
						// Gives the final string order fields&sign="encoded
						// signature"&sign_type="RSA"; an empty or null signature goes to the else
						// branch and shows a toast instead.
						info += "&sign=\"" + sign + "\"&" + getSignType();
						Log.i("ExternalPartner", "start pay");
						Log.i(TAG, "info = " + info);
						final String orderInfo = info;
						// PayTask.pay blocks, so it runs on a worker thread; its result string
						// goes back through alipayHandler so that parsing and toasts happen on the
						// main thread.
						new Thread() {
							@Override
							public void run() {
								PayTask alipay = new PayTask(OrderListActivity.this);
								String result = alipay.pay(orderInfo,true);
								Log.i(TAG, "result = " + result);

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								alipayHandler.sendMessage(msg);
							}
						}.start();

					} else
						
						Toast.makeText(mActivity,
								"支付宝公钥或者私钥无效", Toast.LENGTH_LONG).show();

				} catch (Exception ex) {
					// Any exception while building, signing or starting payment ends in the
					// remote_call_failed toast.
					ex.printStackTrace();
					Toast.makeText(OrderListActivity.this, R.string.remote_call_failed,Toast.LENGTH_SHORT).show();
				}
				}else{
					Toast.makeText(OrderListActivity.this, "请配置支付宝信息",Toast.LENGTH_SHORT).show();
				}

			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payPop != null && payPop.isShowing()) {
					payPop.dismiss();
				}
			}
		});
		payPop.update();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes an open pay popup before normal handling.
		if (payPop != null && payPop.isShowing()) {
			payPop.dismiss();
		}
		return super.onTouchEvent(event);
	}
	
	private String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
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
		return R.layout.activity_orderlist;
	}

	@Override
	public void onClick(View v) {
		// Each tab underlines itself in the app colour and greys the other two, sets the filter
		// state, shows progress and requests the list; the same adapter is set again each time.
		switch (v.getId()) {
		case R.id.left_btn:
			this.finish();
			break;
		case R.id.already_rl:
			alreadyView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			paymentView.setBackgroundColor(Color.parseColor("#cccccc"));
			hasView.setBackgroundColor(Color.parseColor("#cccccc"));
			pay_Ptate = "1";
			state_N = 0;
			showProgress();
			HttpInterface.shop_userorder_get(mActivity, mHandler,
					1, 1, currentPage, 50,
					orderId);
			mListView.setAdapter(mAdapter);
			break;
		case R.id.payment_rl:
			paymentView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			alreadyView.setBackgroundColor(Color.parseColor("#cccccc"));
			hasView.setBackgroundColor(Color.parseColor("#cccccc"));
			pay_Ptate = "0";
			state_N = 2;
			showProgress();
			HttpInterface.shop_userorder_get(mActivity, mHandler,
					1, 1, currentPage, 50,
					orderId);
			mListView.setAdapter(mAdapter);
			break;
		case R.id.has_rl:
			hasView.setBackgroundColor(Color.parseColor(YidongApplication.App.getColor()));
			paymentView.setBackgroundColor(Color.parseColor("#cccccc"));
			alreadyView.setBackgroundColor(Color.parseColor("#cccccc"));
			pay_Ptate = "1";
			state_N = 1;
			showProgress();
			HttpInterface.shop_userorder_get(mActivity, mHandler, 1, 1, currentPage, 50, orderId);
			mListView.setAdapter(mAdapter);
			break;
		}
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String generateOrderString(OrderListBean bean) {
		String orderInfo = null;
		// Checks the adapter's list rather than the bean, so a null bean with a non-empty list
		// still reaches bean.getOrderno().
		if (mAdapter.mDatas.size() > 0) {
			StringBuilder info = new StringBuilder();
			info.append("partner=\"");
			info.append(Keys.DEFAULT_PARTNER);
			info.append("\"&out_trade_no=\"");
			info.append(bean.getOrderno());
			info.append("\"&subject=\"");
			info.append(bean.getComodityList().get(0).getPname());
			info.append("\"&body=\"");
			info.append(bean.getComodityList().get(0).getPname());
			double totalPrice = Double.parseDouble(bean.getOrderprice_N());
			info.append("\"&total_fee=\"");
			info.append(String.valueOf(totalPrice));
			info.append("\"&notify_url=\"");
			info.append(YidongApplication.App.getStyleBean().getAlipay_notify());
			info.append("\"&service=\"mobile.securitypay.pay");
			info.append("\"&_input_charset=\"UTF-8");
			info.append("\"&return_url=\"");
			String m_url = "http://m.alipay.com";
			// The return URL is URL-encoded before being placed inside its quotes.
			String url = URLEncoder.encode(m_url);
			info.append(url);
			info.append("\"&payment_type=\"1");
			info.append("\"&seller_id=\"");
			info.append(Keys.DEFAULT_SELLER);
			info.append("\"&it_b_pay=\"1m");
			info.append("\"");
			orderInfo = new String(info);
		}
		return orderInfo;
	}

	private static final int SDK_PAY_FLAG = 0;

	/**
	 * Created during field initialisation on the main thread, so its messages are handled there.
	 */
	private Handler alipayHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				String strRet = (String) msg.obj;
				Log.w(TAG, strRet);

				switch (msg.what) {
				case SDK_PAY_FLAG: {
					closeAlipayProgress();
					String s = strRet;
					try {
						// Pulls the status code out of a result shaped like
						// resultStatus={9000};memo=... Here indexOf finds 0, adding the length of
						// "resultStatus={" (14) gives 14, "};memo=" starts at 18, and
						// substring(14, 18) is "9000".
						String tradeStatus = "resultStatus={";
						int imemoStart = strRet.indexOf("resultStatus=");
						imemoStart += tradeStatus.length();
						int imemoEnd = strRet.indexOf("};memo=");
						tradeStatus = strRet.substring(imemoStart, imemoEnd);
						// Only 9000 is treated as success; any other code is shown to the user in
						// a toast.
						if (tradeStatus.equals("9000")) {
							String out_trade_no = "&out_trade_no=";
							// Takes the trade number from the order string echoed in the result.
							// Start lands on the opening quote after "&out_trade_no=", Start+1
							// skips it, and End-1 drops the closing quote before "&subject=", so
							// &out_trade_no="A1"&subject= yields A1.
							int Start = s.indexOf("&out_trade_no");
							Start += out_trade_no.length();
							int End = s.indexOf("&subject=");
							out_trade_no = s.substring(Start + 1, End - 1);
							Log.w("发送", out_trade_no);
							// The server's reply comes back as what 31 and is handled in
							// myHandleMessage.
							HttpInterface.Postpayget(mActivity, mHandler,
									0,
									31, out_trade_no);
							
						} else {
							Toast.makeText(mActivity, "支付失败状态码为" + tradeStatus,
									Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						// A result without the expected markers throws inside substring; it is
						// caught here and the user gets no message.
						e.printStackTrace();
					}
					break;
				}

				default:
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Setting the field to null after dismissing makes repeated calls do nothing.
	 */
	public void closeAlipayProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.v(TAG, "onDestroy");
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	@Override
	protected void myHandleMessage(Message msg) {
		super.myHandleMessage(msg);
		String content = msg.getData().getString("msg");
		if(content!=null&&!content.equals("")){
		switch (msg.what) {
		case 1:
			
			if (content.equals("")) {
				makeToast(content);
				closeProgress();
			} else {
				closeProgress();
				try {
					// Clearing first means each list reply fully replaces the shown orders.
					mAdapter.mDatas.clear();
					JSONArray array = new JSONArray(content);
					if (array.length() > 0) {
						double totalprice = 0;
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							bean = (OrderListBean) new JsonObjectParse(
									obj.toString(), OrderListBean.class)
									.getObj();
							// The displayed total adds orderamount_N, while the payment string
							// uses orderprice_N.
							double singlePrice = Double.parseDouble(bean
									.getOrderamount_N());
							if (obj.has("shopinfo")) {
								ArrayList<OrderListItemBean> itemList = new ArrayList<OrderListItemBean>();
								JSONArray itemArray = obj
										.getJSONArray("shopinfo");
								if (itemArray.length() > 0) {
									for (int j = 0; j < itemArray.length(); j++) {
										JSONObject itemObj = itemArray
												.getJSONObject(j);
										OrderListItemBean itemBean = (OrderListItemBean) new JsonObjectParse(
												itemObj.toString(),
												OrderListItemBean.class)
												.getObj();
										itemList.add(itemBean);
									}
									bean.setComodityList(itemList);
								}
							}
							// An order is kept only if its pay state matches pay_Ptate. Then
							// state_N 0 keeps orders whose orderstate is not "true", 1 keeps those
							// that are "true", and 2 keeps all of them and overwrites orderstate
							// with pay_Ptate.
							if (bean.getPaystate_N().equals(pay_Ptate)) {
								if (state_N == 0) {
									if(!bean.getOrderstate().equals("true")){
									mAdapter.mDatas.add(bean);
									}
								} else if (state_N == 1) {
									if(bean.getOrderstate().equals("true")){
									mAdapter.mDatas.add(bean);
								}}else{
									bean.setOrderstate(pay_Ptate);
									mAdapter.mDatas.add(bean);
								}
							}
							// Only orders that were added count toward the total; for two orders
							// of 10 and 5.5 where only the first passes the filter, the text reads
							// 10.0元.
							if (mAdapter.mDatas.contains(bean)) {
								totalprice += singlePrice;
							}
						}
						// Runs only for a non-empty array; an empty array leaves the list cleared
						// but the adapter unnotified and the old total text in place.
						default_business.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
						totalPriceTxt.setText(totalprice + "元");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 23:
			closeProgress();
			if (content.equals("")) {
				makeToast(content);
				closeProgress();
			} else {
				try {
					JSONObject json = new JSONObject(content);
					if (json.getString("State").equals("0")
							&& json.getString("Message").equals("OK")) {
						makeToast("取消成功!");
						// Removes the order at the adapter's index field, then recomputes the
						// total over the remaining orders.
						mAdapter.mDatas.remove(mAdapter.index);
						double totalprice = 0;
						for (int i = 0; i < mAdapter.mDatas.size(); i++) {
							double singlePrice = Double
									.parseDouble(mAdapter.mDatas.get(i)
											.getOrderamount_N());
							totalprice += singlePrice;
						}
						mAdapter.notifyDataSetChanged();
						totalPriceTxt.setText(totalprice + "元");
					} else {
						makeToast("取消失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("出错啦:" + e.getMessage());
				}
			}
			break;
		case 31:
			if (content.equals("")) {
				makeToast(content);
				closeProgress();
			} else {
				try {
					JSONObject obj = new JSONObject(content);
					String state = "";
					String message = "";
					// Missing State or Message keys stay empty strings, so the reply counts as a
					// failure; success closes the activity.
					if (obj.has("State")) {
						state = obj.getString("State");
					}
					if (obj.has("Message")) {
						message = obj.getString("Message");
					}
					if (state.equals("0") && message.equals("OK")) {
						makeToast("交易成功!");
						finish();
					} else {
						makeToast("交易失败!");
					}
					closeProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					makeToast("网络不给力，请检查网络!");
					closeProgress();
				}
			}
			break;
		case 33:
			if (!content.equals("")) {
				try {
					JSONObject ali = new JSONObject(content);
					// getString throws when the alipay key is absent; the catch leaves isalipay
					// false, and the list request below still runs either way.
					if (ali.getString("alipay") != null
							&& !ali.getString("alipay").isEmpty()) {
						if (ali.getString("alipay").length() > 0) {
						
							isalipay = true;
							Log.e("1", Keys.DEFAULT_SELLER);
							Log.e("1", Keys.DEFAULT_PARTNER);
							Log.e("1", Keys.PUBLIC);
							// Overwrites the static Keys fields, so later order strings and
							// signing use the values from the server.
							Keys.DEFAULT_SELLER = ali.getString("alipay");
							// partner
							Keys.DEFAULT_PARTNER = ali.getString("alipaypid");
							// 公钥
							Keys.PUBLIC = ali.getString("alipaykey1");
							// 私钥
							Keys.PRIVATE = ali.getString("alipaykey2");
							Log.e("alipay", Keys.DEFAULT_SELLER);
							Log.e("alipaypid", Keys.DEFAULT_PARTNER);
							Log.e("PUBLIC", Keys.PUBLIC);
						}
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			HttpInterface.shop_userorder_get(mActivity, mHandler,
					1, 1, currentPage, 50,
					orderId);
			break;
		case 15:
			closeProgress();
			try {
				JSONObject  json = new JSONObject(content);
				// State "0" closes the comment popup and reloads the list, and "107" means the
				// order was already commented; a reply without State throws in the else-if test
				// and is caught without a message.
				if(json.has("State")&&json.getString("State").equals("0")){
					makeToast("评论成功");
					PopupComment.dismiss();
					HttpInterface.shop_userorder_get(mActivity, mHandler,
							1, 1, currentPage, 50,
							orderId);
				}else if(json.getString("State").equals("107")){
					makeToast("您已评论过该订单商品~");
				}else{
					makeToast("评论失败，请稍后再评论~");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			break;
			
		}
		}else{
			closeProgress();
		}
	}

	/**
	 * Each score starts at 5, is updated by onRatingChanged, and is sent doubled as text, so a
	 * rating of 3.5 is posted as "7.0".
	 */
	private float score1 = 5;
	private float score2 = 5;
	private float score3 = 5;
	private float score4 = 5;
	RatingBar mPriceRB,mAmbientRB,mServiceRB,mPlaceRB;
	/**
	 * Inflates the comment popup once. It is focusable so the text box can take input, and
	 * listeners are rebound on each call so the submit button uses the current bean's first
	 * commodity id.
	 */
	public void CommentPopup(final OrderListBean bean){
		if(PopupComment==null){
			PopupView=LayoutInflater.from(this).inflate(
					R.layout.activity_order_comment, null);
			PopupComment = new PopupWindow(PopupView, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
		}
		PopupComment.setFocusable(true);
		PopupComment.setOutsideTouchable(true);
		PopupComment
				.setAnimationStyle(R.style.mypopwindow_anim_style);
		PopupComment.showAtLocation((View) findViewById(R.id.main_lay),
				Gravity.BOTTOM, 0, 0);
		
		mContent = (EditText) PopupView.findViewById(R.id.content);
		Button mComment = (Button) PopupView.findViewById(R.id.bt_commit);
		TextView mBack = (TextView) PopupView.findViewById(R.id.back);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupComment.dismiss();
			}
		});
		mComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = mContent.getText().toString();
				
				// Requires at least one character, so whitespace alone is accepted; the result
				// arrives as what 15.
				if(content.length()>0&&content!=null){
				showProgress();
				HttpInterface.postComment(OrderListActivity.this, mHandler, 0, 15, bean.getComodityList().get(0).getId_N(), YidongApplication.App.getCurrentBean().getUid(), YidongApplication.App.getCurrentBean().getTruename(), content, score1*2+"", score2*2+"", score3*2+"", score4*2+"", "3", "", "", "");
				}else{
					makeToast("评论内容不能为空！");
				}
			}
		});
		
		mPriceRB=(RatingBar) PopupView.findViewById(R.id.price_ratingbar);
		mPriceRB.setOnRatingBarChangeListener(this);
		
		mAmbientRB = (RatingBar) PopupView.findViewById(R.id.ambient_ratingbar);
		mAmbientRB.setOnRatingBarChangeListener(this);
		
		mServiceRB = (RatingBar) PopupView.findViewById(R.id.service_ratingbar);
		mServiceRB.setOnRatingBarChangeListener(this);
		
		mPlaceRB = (RatingBar) PopupView.findViewById(R.id.place_ratingbar);
		mPlaceRB.setOnRatingBarChangeListener(this);
	}
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Maps each bar to its score by view id; scores are never reset, so a new popup starts
		// from the last ratings given.
		switch (ratingBar.getId()) {
		case R.id.price_ratingbar:
			score1 = rating;
			break;
		case R.id.ambient_ratingbar:
			score2 = rating;
			break;
		case R.id.service_ratingbar:
			score3 = rating;
			break;
		case R.id.place_ratingbar:
			score4 = rating;
			break;

		default:
			break;
		}
		
	}
}
