package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A user or merchant invited by the current account (the "LIST" of the invite replies).
 */
public class MyOfflineBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cname;
	private String phone;
	/**
	 * point_N and createdate_D stay strings; convert them where a number or date is needed.
	 */
	private String point_N;
	private String createdate_D;

	public String getCname() {
		return cname;
	}

	public String getPhone() {
		return phone;
	}

	public String getPoint_N() {
		return point_N;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}
}
