package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The rebate rule: price is the rebate shown on the personal centre.
 */
public class ReluInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The rebate is kept as the server's string, unformatted.
	 */
	private String price;

	public String getPrice() {
		return price;
	}
}
