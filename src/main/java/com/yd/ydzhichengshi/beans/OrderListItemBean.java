package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A product line of an order (an entry of its "shopinfo" array).
 */
public class OrderListItemBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The line's id stays a string, like the product name beside it.
	 */
	private String id_N;
	private String pname;

	public String getId_N() {
		return id_N;
	}

	public String getPname() {
		return pname;
	}
}
