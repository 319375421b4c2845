package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The totals of the user's invitations: how many were invited and the points earned.
 */
public class OfflineBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both totals stay strings; parse them before adding or comparing.
	 */
	private String count;
	private String point;

	public String getCount() {
		return count;
	}

	public String getPoint() {
		return point;
	}
}
