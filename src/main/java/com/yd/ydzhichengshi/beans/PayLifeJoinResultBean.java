package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The result of a merchant's membership application, passed to BusinessesSeniorMembersActivity;
 * its code identifies the application in the later requests.
 */
public class PayLifeJoinResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent back as the "code" value of HttpInterface.postLiftJoinPay.
	 */
	private String code;

	public String getCode() {
		return code;
	}
}
