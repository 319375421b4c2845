package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant coupon of BusinessYouHuiQuanActivity. The activity only parses it into
 * BusinessYouHuiQuanAdapter's list; no first-commit file reads a member of it.
 */
public class BusinessYouHuiQuanBeans implements Serializable {

	private static final long serialVersionUID = 1L;
}
