/*
 * Pairs a province name with a list of its regions.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A province with its regions (AreaAdapter).
 */
public class AreaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String prov;
	/**
	 * Starts empty and has no setter; the getter returns the list itself, so callers fill it in
	 * place.
	 */
	private ArrayList<DiQuBean> regions = new ArrayList<DiQuBean>();

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public ArrayList<DiQuBean> getRegions() {
		return regions;
	}
}
