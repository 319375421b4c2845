package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;


import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.ShoppingCartBean;
import com.yd.ydzhichengshi.beans.UserBean;
import com.yd.ydzhichengshi.http.HttpInterface;
import com.yd.ydzhichengshi.model.YidongApplication;

/**
 * The lines of ShoppingCarActivity's cart: product, unit price and quantity. It also sends the
 * request for a page of them.
 */
public class ShoppingCarAdapter extends BaseAdapter {

	public ArrayList<ShoppingCartBean> mDatas = new ArrayList<ShoppingCartBean>();
	private Activity mActivity;

	public ShoppingCarAdapter(Activity activity, Handler handler) {
		this.mActivity = activity;
	}

	/**
	 * Asks (GET) for a page of the lines of the cart, and of the logged-in user's cart; the reply
	 * (an array) reaches the handler as what 1.
	 */
	public void getShopCar(Handler handler, String eventid, int page, int pagesize, String cartkey) {
		UserBean user = YidongApplication.App.getCurrentBean();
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
		ShoppingCartBean bean = mDatas.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(bean.getPname());
		((TextView) convertView.findViewById(R.id.price)).setText("￥" + bean.getPrice_N());
		((TextView) convertView.findViewById(R.id.num)).setText("x" + bean.getNum_N());
		return convertView;
	}
}
