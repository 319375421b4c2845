package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * One entry of the "map" array of a merchant search hit (SearchBusinessShopBean.getMaps()).
 */
public class MapChildBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Latitude and longitude are kept as text; parse both before use, as nothing here checks them.
	 */
	private String map_lat;
	private String map_lng;

	public String getMap_lat() {
		return map_lat;
	}

	public String getMap_lng() {
		return map_lng;
	}
}
