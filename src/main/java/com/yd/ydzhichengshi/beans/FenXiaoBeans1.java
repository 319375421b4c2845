package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A distributed product (the "PRO_FX" array of MyDistributionActivity): its name and what its
 * distribution earned.
 */
public class FenXiaoBeans1 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pname;
	/**
	 * The earnings are kept as text. The only difference from FenXiaoBeans is pname in place of
	 * cname.
	 */
	private String money_N;

	public String getPname() {
		return pname;
	}

	public String getMoney_N() {
		return money_N;
	}
}
