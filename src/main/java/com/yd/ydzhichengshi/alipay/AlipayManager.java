package com.yd.ydzhichengshi.alipay;

import java.net.URLEncoder;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.yd.ydzhichengshi.activity.Keys;
import com.yd.ydzhichengshi.activity.Rsa;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * 支付宝付款: pays an amount with Alipay (PayTask) and tells the listener whether it was paid.
 */
public class AlipayManager {

	/** Told on the main thread how a payment ended. */
	public interface OnAlipayResultListener {
		/** Paid (resultStatus 9000). */
		void onResultOK();

		/** Not paid: cancelled, refused or failed. */
		void onResultFail();
	}

	private static final String TAG = "AlipayManager";
	private static final String PAID = "9000";

	private static AlipayManager instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnAlipayResultListener listener;

	/**
	 * Synchronized so two threads never create two instances.
	 */
	public static synchronized AlipayManager getInstance() {
		if (instance == null) {
			instance = new AlipayManager();
		}
		return instance;
	}

	/**
	 * One listener at a time. A later call replaces it, and the listener set when the result
	 * arrives is the one told.
	 */
	public void setOnAlipayResultListener(OnAlipayResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Pays price yuan for the order outTradeNo on a background thread, then tells the listener.
	 * The order is signed with the shop's key (Keys.PRIVATE) when there is one.
	 */
	public void payMoney(final Activity activity, String outTradeNo, String subject, String body,
			int price) {
		String info = orderInfo(outTradeNo, subject, body, price);
		// When Rsa.sign gives null, the order goes out unsigned.
		String sign = Rsa.sign(info, Keys.PRIVATE);
		if (sign != null) {
			// Appended after signing, so sign and sign_type are not part of the signed text.
			info += "&sign=\"" + URLEncoder.encode(sign) + "\"&sign_type=\"RSA\"";
		}
		final String orderInfo = info;
		new Thread() {
			@Override
			public void run() {
				// PayTask.pay blocks until the payment ends, so it runs on this background thread
				// and never on the main thread.
				final String result = new PayTask(activity).pay(orderInfo, true);
				Log.i(TAG, "result = " + result);
				// Posted to the main looper so the listener may touch views.
				mainHandler.post(new Runnable() {
					public void run() {
						// Read when the result arrives. With no listener at that point, the result
						// is dropped.
						OnAlipayResultListener l = listener;
						if (l == null) {
							return;
						}
						if (PAID.equals(resultStatus(result))) {
							l.onResultOK();
						} else {
							l.onResultFail();
						}
					}
				});
			}
		}.start();
	}

	/** The order in the form PayTask takes. */
	private String orderInfo(String outTradeNo, String subject, String body, int price) {
		// Without a style bean, notify_url is sent empty.
		String notifyUrl = YidongApplication.App.getStyleBean() == null ? ""
				: YidongApplication.App.getStyleBean().getAlipay_notify();
		StringBuilder info = new StringBuilder();
		info.append("partner=\"").append(Keys.DEFAULT_PARTNER);
		info.append("\"&out_trade_no=\"").append(outTradeNo);
		info.append("\"&subject=\"").append(subject);
		info.append("\"&body=\"").append(body);
		// price is a whole number of yuan: 25 gives total_fee "25", and fractions cannot be sent.
		info.append("\"&total_fee=\"").append(price);
		info.append("\"&notify_url=\"").append(notifyUrl);
		info.append("\"&service=\"mobile.securitypay.pay");
		info.append("\"&_input_charset=\"UTF-8");
		info.append("\"&payment_type=\"1");
		info.append("\"&seller_id=\"").append(Keys.DEFAULT_SELLER);
		info.append("\"&it_b_pay=\"1m\"");
		return info.toString();
	}

	/** The resultStatus of PayTask's answer ("resultStatus={9000};memo={...};result={...}"). */
	private static String resultStatus(String result) {
		if (result == null) {
			return "";
		}
		// For "resultStatus={6001};memo={}" this gives "6001". A missing marker or brace gives "",
		// which counts as not paid.
		int start = result.indexOf("resultStatus={");
		if (start < 0) {
			return "";
		}
		start += "resultStatus={".length();
		int end = result.indexOf('}', start);
		return end < 0 ? "" : result.substring(start, end);
	}
}
