package com.yd.ydzhichengshi.adapter;

import java.util.ArrayList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.yd.ydzhichengshi.activity.OrderListActivity;
import com.yd.ydzhichengshi.activity.R;
import com.yd.ydzhichengshi.beans.OrderListBean;
import com.yd.ydzhichengshi.beans.OrderListItemBean;
import com.yd.ydzhichengshi.http.HttpInterface;

/**
 * The user's orders of OrderListActivity's tab: order number, state, amount and products. An
 * unpaid order has a cancel button (the request's reply 23 reaches the screen, which removes the
 * row at index) and a pay button (the screen's payment popup), a paid one with products a comment
 * button (the screen's comment popup).
 */
public class OrderListAdapter extends BaseAdapter {

	public ArrayList<OrderListBean> mDatas = new ArrayList<OrderListBean>();
	/** The row of the order being cancelled; the screen removes it when the cancel succeeds. */
	public int index;
	private OrderListActivity mActivity;

	public OrderListAdapter(OrderListActivity activity) {
		this.mActivity = activity;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_order_list, null);
		}
		final OrderListBean bean = mDatas.get(position);
		// Any pay state but "0" counts as paid. A paid order whose order state is "true" shows
		// 已完成, else 已付款.
		boolean paid = !bean.getPaystate_N().equals("0");
		((TextView) convertView.findViewById(R.id.orderno)).setText("订单号：" + bean.getOrderno());
		((TextView) convertView.findViewById(R.id.state)).setText(!paid ? "待付款"
				: bean.getOrderstate().equals("true") ? "已完成" : "已付款");
		((TextView) convertView.findViewById(R.id.amount)).setText("￥" + bean.getOrderamount_N());
		StringBuilder names = new StringBuilder();
		// Every order needs a product list, which may be empty. Names are joined with "、": two
		// products give "a、b".
		for (OrderListItemBean item : bean.getComodityList()) {
			names.append(names.length() > 0 ? "、" : "").append(item.getPname());
		}
		((TextView) convertView.findViewById(R.id.products)).setText(names);
		Button cancel = (Button) convertView.findViewById(R.id.cancel_order);
		cancel.setVisibility(paid ? View.GONE : View.VISIBLE);
		// Listeners are set even on hidden buttons, because a recycled row would otherwise act on
		// another order.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before the request so that the reply (23) tells the screen which row to
				// remove. A second cancel before the reply overwrites it.
				index = position;
				mActivity.showProgress();
				HttpInterface.shop_userorder_cancel(mActivity, mActivity.mHandler, 0, 23, bean.getOrderno());
			}
		});
		Button pay = (Button) convertView.findViewById(R.id.pay);
		pay.setVisibility(paid ? View.GONE : View.VISIBLE);
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.showPayPop(bean);
			}
		});
		Button comment = (Button) convertView.findViewById(R.id.comment);
		// Comment is offered only for a paid order with at least one product.
		comment.setVisibility(paid && bean.getComodityList().size() > 0 ? View.VISIBLE : View.GONE);
		comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.CommentPopup(bean);
			}
		});
		return convertView;
	}
}
