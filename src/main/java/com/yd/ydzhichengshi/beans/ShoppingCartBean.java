package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A line of the shopping cart: unit price, quantity and the product's name.
 */
public class ShoppingCartBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String price_N;
	private String num_N;
	private String pname;

	public String getPrice_N() {
		return price_N;
	}

	public String getNum_N() {
		return num_N;
	}

	public String getPname() {
		return pname;
	}
}
