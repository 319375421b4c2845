package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop category. The callers fill catBean from its "catalog" array. ShopDetailActivity also
 * makes a "全部" (all) bean by hand and reads its id, so id starts as "".
 */
public class LifeCatBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id = "";
	private String bid_N;
	private String title;
	private ArrayList<LifeCatDetailBean> catBean = new ArrayList<LifeCatDetailBean>();

	public String getId() {
		return id;
	}

	public void setBid_N(String bid_N) {
		this.bid_N = bid_N;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * This is the live list, so callers filling it from "catalog" change this bean directly.
	 */
	public ArrayList<LifeCatDetailBean> getCatBean() {
		return catBean;
	}

	/**
	 * Replaces the list; passing null makes getCatBean return null instead of the empty default.
	 */
	public void setCatBean(ArrayList<LifeCatDetailBean> catBean) {
		this.catBean = catBean;
	}
}
