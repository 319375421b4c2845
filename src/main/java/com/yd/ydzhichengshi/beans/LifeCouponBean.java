/*
 * Holds one coupon as strings with getters only; reflection or deserialization fills the private
 * fields.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant coupon (CatDetailActivity, LifeCouponDetailActivity). state "true" is valid, "false"
 * is expired.
 */
public class LifeCouponBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String couponid;
	private String title;
	private String starttime;
	private String endtime;
	private String num;
	private String content;
	/**
	 * state is text rather than a boolean; a missing key leaves it null, which equals neither
	 * "true" nor "false".
	 */
	private String state;

	public String getCouponid() {
		return couponid;
	}

	public String getTitle() {
		return title;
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

	public String getContent() {
		return content;
	}

	public String getState() {
		return state;
	}
}
