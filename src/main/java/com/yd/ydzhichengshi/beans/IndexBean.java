package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of the home grid: its icon, name and navigation entries.
 */
public class IndexBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String icon;
	private String name;
	private ArrayList<CustomerNavigationBean> customerData = new ArrayList<CustomerNavigationBean>();

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	/**
	 * The live list has no setter, so it is never null, and changes made through it change this
	 * group.
	 */
	public ArrayList<CustomerNavigationBean> getCustomerData() {
		return customerData;
	}
}
