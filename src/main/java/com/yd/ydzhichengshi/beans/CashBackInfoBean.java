package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A cash-back or withdrawal record (ShouzhiDetailActivity, TiXianingActivity, FanXianLogActivity):
 * the amount, what it was and when.
 */
public class CashBackInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createdate_D;
	/**
	 * The amount is kept as text; any sign or currency formatting is left to the screens.
	 */
	private String money_N;
	private String memo;

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getMoney_N() {
		return money_N;
	}

	public String getMemo() {
		return memo;
	}
}
