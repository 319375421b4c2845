/*
 * Holds one coupon record as strings read through getters; with no setters, reflection or
 * deserialization fills the private fields, and any field left unset reads as null.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant coupon of BusinessYouHuiQuanActivity, shown by BusinessYouHuiQuanAdapter.
 */
public class BusinessYouHuiQuanBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String couponid;
	private String title;
	private String imgurl;
	private String starttime;
	private String endtime;
	/** What the coupon is worth, e.g. "50元". */
	private String num;
	/**
	 * price is separate text beside num; neither is parsed here, so a caller needing a number
	 * parses it and handles null.
	 */
	private String price;
	private String content;

	public String getCouponid() {
		return couponid;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getContent() {
		return content;
	}
}
