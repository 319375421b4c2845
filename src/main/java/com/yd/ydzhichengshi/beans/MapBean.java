package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A merchant on the map, passed to MerchantsActivity as the "clickedBean" extra. Its
 * coordinates are in latiLongtiBeans (item_id "0" longitude, "1" latitude).
 */
public class MapBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String address;
	private String phone;
	private String memo;
	private ArrayList<LatiLongtiBean> latiLongtiBeans = new ArrayList<LatiLongtiBean>();

	/** A shop of the detail screen, as its card shows it. */
	public MapBean(String title, String address, String phone, String memo, ArrayList<LatiLongtiBean> latiLongtiBeans) {
		this.title = title;
		this.address = address;
		this.phone = phone;
		this.memo = memo;
		// This replaces the empty default, so the list is the caller's own object. A null argument
		// leaves getLatiLongtiBeans returning null.
		this.latiLongtiBeans = latiLongtiBeans;
	}

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getMemo() {
		return memo;
	}

	/**
	 * The list is shared with whoever built the bean, so changes made on either side show in the
	 * other.
	 */
	public ArrayList<LatiLongtiBean> getLatiLongtiBeans() {
		return latiLongtiBeans;
	}
}
