/*
 * Holds a service category: its id, its name, a clicked flag marking the selected category, and
 * its service groups.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service category. The caller fills service from its "service" array.
 */
public class ServiceSortBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sortid_N;
	private String sortname;
	private boolean clicked;
	/**
	 * Starts empty, and getService returns the live list, so callers add groups to it directly.
	 */
	private ArrayList<ServiceInfoBean> service = new ArrayList<ServiceInfoBean>();

	public String getSortid_N() {
		return sortid_N;
	}

	public String getSortname() {
		return sortname;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public ArrayList<ServiceInfoBean> getService() {
		return service;
	}
}
