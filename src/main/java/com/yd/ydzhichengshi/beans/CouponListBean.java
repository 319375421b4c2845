package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A coupon of the coupon list (CouponListAdapter). The _D and _N fields come from the keys
 * "starttime", "endtime" and "num".
 */
public class CouponListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String starttime_D;
	private String endtime_D;
	/**
	 * This is text despite the _N suffix; nothing here parses it or checks that it is numeric.
	 */
	private String num_N;
	private String imgurl;

	public String getTitle() {
		return title;
	}

	public String getStarttime_D() {
		return starttime_D;
	}

	public String getEndtime_D() {
		return endtime_D;
	}

	public String getNum_N() {
		return num_N;
	}

	public String getImgurl() {
		return imgurl;
	}
}
