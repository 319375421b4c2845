/*
 * Holds one hot product's ids, name, price and picture as strings; reflection or deserialization
 * fills the fields, which are only read here.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A hot product (HotProductsAdapter). A cid other than "0" marks a package.
 */
public class HotProductsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bid;
	private String shopid;
	/**
	 * cid is kept as a string, so a caller testing its value must allow for null.
	 */
	private String cid;
	private String pname;
	private String price;
	private String imgurl;

	public String getBid() {
		return bid;
	}

	public String getShopid() {
		return shopid;
	}

	public String getCid() {
		return cid;
	}

	public String getPname() {
		return pname;
	}

	public String getPrice() {
		return price;
	}

	public String getImgurl() {
		return imgurl;
	}
}
