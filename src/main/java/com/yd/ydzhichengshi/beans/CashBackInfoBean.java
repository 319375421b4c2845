package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A cash-back or withdrawal record (ShouzhiDetailActivity, TiXianingActivity).
 */
public class CashBackInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String createdate_D;

	public String getCreatedate_D() {
		return createdate_D;
	}
}
