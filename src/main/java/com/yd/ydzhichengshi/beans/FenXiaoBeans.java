package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A distributed shop (the "COM_FX" array of MyDistributionActivity): its name and what its
 * distribution earned.
 */
public class FenXiaoBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cname;
	/**
	 * The earnings are kept as text, so summing across shops needs each value parsed first.
	 */
	private String money_N;

	public String getCname() {
		return cname;
	}

	public String getMoney_N() {
		return money_N;
	}
}
