/*
 * Holds one product record as strings; no setter or constructor assigns the private fields, so
 * reflection or deserialization fills them, and any field never filled reads as null.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A product in the merchant centre's product list (BusinessProductsActivity,
 * BusinessProductsAdapter).
 */
public class BusinessProductsBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String productid;
	private String name;
	private String imgurl;
	private String price;
	/**
	 * stock and price are text, so a caller parsing either must handle null or a malformed number.
	 */
	private String stock;
	private String content;
	private String catid;

	public String getProductid() {
		return productid;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	public String getContent() {
		return content;
	}

	public String getCatid() {
		return catid;
	}
}
