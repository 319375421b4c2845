package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A line of the shopping cart: unit price and quantity.
 */
public class ShoppingCartBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String price_N;
	private String num_N;

	public String getPrice_N() {
		return price_N;
	}

	public String getNum_N() {
		return num_N;
	}
}
