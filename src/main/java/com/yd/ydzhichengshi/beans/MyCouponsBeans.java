/*
 * Holds one of the user's coupons as strings with getters only. Reflection or deserialization
 * fills the private fields, and a missing key leaves its field null.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * One of the user's coupons. couponstate "true" means still valid; status "true" means used.
 */
public class MyCouponsBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cid;
	private String coupinid;
	private String orderno;
	private String title;
	private String money;
	/**
	 * couponstate and status are separate text flags, so one coupon can be both still valid and
	 * used; callers test each with equals on the literal to allow for null.
	 */
	private String couponstate;
	private String status;
	private String starttime;
	private String endtime;
	private String content;

	public String getCid() {
		return cid;
	}

	public String getCoupinid() {
		return coupinid;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getTitle() {
		return title;
	}

	public String getMoney() {
		return money;
	}

	public String getCouponstate() {
		return couponstate;
	}

	public String getStatus() {
		return status;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getContent() {
		return content;
	}
}
