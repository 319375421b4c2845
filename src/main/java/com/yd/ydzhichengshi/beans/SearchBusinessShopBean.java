package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A merchant search hit. The caller fills maps from its "map" array.
 */
public class SearchBusinessShopBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String companyid;
	private String cname;
	private String address;
	/**
	 * Starts empty and getMaps returns this same list, so the caller adds the map entries through
	 * it.
	 */
	private ArrayList<MapChildBean> maps = new ArrayList<MapChildBean>();

	public String getCompanyid() {
		return companyid;
	}

	public String getCname() {
		return cname;
	}

	public String getAddress() {
		return address;
	}

	public ArrayList<MapChildBean> getMaps() {
		return maps;
	}
}
