/*
 * Carries one activity record as plain strings; no setter or constructor assigns the private
 * fields, so they are filled only by reflection or deserialization and read back through the
 * getters.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * An activity in the merchant centre's activity list (BusinessCouponsActivity,
 * BusinessCouponsAdapter).
 */
public class BusinessCouponBeans implements Serializable {

	/**
	 * Fixed at 1, so data serialized from this class still deserializes after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String activeid;
	private String title;
	private String picurl;
	private String begintime;
	private String endtime;
	private String num;
	private String price;
	private String content;

	public String getActiveid() {
		return activeid;
	}

	public String getTitle() {
		return title;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getBegintime() {
		return begintime;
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
