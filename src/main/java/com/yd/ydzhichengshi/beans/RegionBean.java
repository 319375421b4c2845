package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A region (declared by ShopDetailActivity, not yet filled).
 */
public class RegionBean implements Serializable {

	/**
	 * Has no fields yet, so every instance is alike.
	 */
	private static final long serialVersionUID = 1L;
}
