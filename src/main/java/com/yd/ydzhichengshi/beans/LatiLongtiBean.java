package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * One coordinate of a merchant's "map" array: item_id "0" holds the longitude and "1" the
 * latitude, in item_name.
 */
public class LatiLongtiBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String item_id;
	/**
	 * The coordinate is kept as text, so parse it to a number before any distance calculation.
	 */
	private String item_name;

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}
}
