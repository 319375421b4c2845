/*
 * Describes one order (its number, state, pay state, price and amount as Strings) plus its product
 * lines; orderstate and the product list are the only fields with setters.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order. The caller fills comodityList from the order's "shopinfo" array.
 */
public class OrderListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderno;
	private String orderstate;
	private String paystate_N;
	private String orderprice_N;
	private String orderamount_N;
	/**
	 * Starts empty, so a fresh order never returns null; the getter hands out this same list, so
	 * adding to it changes the order.
	 */
	private ArrayList<OrderListItemBean> comodityList = new ArrayList<OrderListItemBean>();

	public String getOrderno() {
		return orderno;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}

	public String getPaystate_N() {
		return paystate_N;
	}

	public String getOrderprice_N() {
		return orderprice_N;
	}

	public String getOrderamount_N() {
		return orderamount_N;
	}

	public ArrayList<OrderListItemBean> getComodityList() {
		return comodityList;
	}

	public void setComodityList(ArrayList<OrderListItemBean> comodityList) {
		this.comodityList = comodityList;
	}
}
