package com.yd.ydzhichengshi.adapter;

import java.math.BigDecimal;
import java.util.ArrayList;


import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.activity.ShoppingCarActivity;
import com.yd.ydzhichengshi.beans.ShoppingCartBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The lines of ShoppingCarActivity's cart: product, unit price and quantity, which - and + change
 * (the cart's total with it) while the server checks the product's stock (reply 17). It also sends
 * the request for a page of them.
 */
public class ShoppingCarAdapter extends BaseAdapter {

	public ArrayList<ShoppingCartBean> mDatas = new ArrayList<ShoppingCartBean>();
	private Activity mActivity;
	private Handler mHandler;

	public ShoppingCarAdapter(Activity activity, Handler handler) {
		this.mActivity = activity;
		this.mHandler = handler;
	}

	/**
	 * Asks (GET) for a page of the lines of the cart, and of the logged-in user's cart; the reply
	 * (an array) reaches the handler as what 1.
	 */
	public void getShopCar(Handler handler, String eventid, int page, int pagesize, String cartkey) {
		UserBean user = YidongApplication.App.getCurrentBean();
		// With no logged-in user an empty uid is sent, and only cartkey names the cart.
		HttpInterface.getShopCar(mActivity, handler, 1, 1, eventid, page, pagesize, cartkey, user == null ? "" : user.getUid());
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_shopping_car, null);
		}
		final ShoppingCartBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getPname());
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + bean.getPrice_N());
		((TextView) convertView.findViewById(R.id.num)).setText("x" + bean.getNum_N());
		// Both listeners are set again on every bind, because a recycled row would otherwise
		// change the bean it showed before.
		convertView.findViewById(R.id.minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(bean, -1);
			}
		});
		convertView.findViewById(R.id.plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				change(bean, 1);
			}
		});
		return convertView;
	}

	/** Changes the line's quantity by one (to no less than 1), shows the new total and sends it. */
	private void change(ShoppingCartBean bean, int by) {
		// getNum_N must hold an integer, or parseInt throws. When the quantity is 1, a minus tap
		// stops here, so it never drops below 1 and nothing is sent.
		int num = Integer.parseInt(bean.getNum_N()) + by;
		if (num < 1) {
			return;
		}
		// The bean changes before the server answers, so the row and the total show the new
		// quantity at once.
		bean.setNum_N(String.valueOf(num));
		notifyDataSetChanged();
		BigDecimal total = BigDecimal.ZERO;
		// Totals every line in BigDecimal, so prices add exactly: 2 × "12.50" + 1 × "3.00" gives
		// 28.00, shown as "28.0". Prices are trimmed; a non-number throws NumberFormatException.
		for (ShoppingCartBean line : mDatas) {
			total = total.add(new BigDecimal(line.getPrice_N().trim()).multiply(BigDecimal.valueOf(Integer.parseInt(line.getNum_N()))));
		}
		((ShoppingCarActivity) mActivity).totalMoneyTxt.setText(String.valueOf(total.doubleValue()));
		// Sends the new quantity. The stock check's answer reaches the handler as reply 17.
		HttpInterface.updateShopCar(mActivity, mHandler, 0, 17, bean.getId_N(), String.valueOf(num));
	}
}
