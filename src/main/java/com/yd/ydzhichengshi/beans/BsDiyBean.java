package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The reply holding a merchant's page link (BusinessCenterActivity).
 */
public class BsDiyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String diyurl;

	/**
	 * This is the only value of the reply this class holds.
	 */
	public String getDiyurl() {
		return diyurl;
	}
}
