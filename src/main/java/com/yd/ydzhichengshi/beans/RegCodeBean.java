package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The reply to a registration code request: the phone number and the code sent to it ("VCode").
 */
public class RegCodeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String phone;
	/**
	 * VCode keeps its capital letters, matching the "VCode" name of the reply.
	 */
	private String VCode;

	public String getPhone() {
		return phone;
	}

	public String getVCode() {
		return VCode;
	}
}
