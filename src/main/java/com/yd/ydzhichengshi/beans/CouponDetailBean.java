package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A coupon's detail. LifeCouponDetailActivity only declares a field of this type.
 */
public class CouponDetailBean implements Serializable {

	/**
	 * There are no fields, so an instance carries nothing but its type.
	 */
	private static final long serialVersionUID = 1L;
}
