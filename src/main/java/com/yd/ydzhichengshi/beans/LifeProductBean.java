/*
 * Holds one product as strings read through getters; the fields are filled by reflection or
 * deserialization.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant product (LifeProductAdapter). price is a number in text.
 */
public class LifeProductBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productid;
	private String name;
	/**
	 * price and stock are text, so a caller doing sums must parse them and handle null or a
	 * malformed number.
	 */
	private String price;
	private String stock;
	private String imgurl;

	public String getProductid() {
		return productid;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	public String getImgurl() {
		return imgurl;
	}
}
