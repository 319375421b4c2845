package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A letter group of the region list: "WORD" is the initial letter and mArages holds the
 * group's areas, parsed by the caller from its "AREA" array.
 */
public class MoreRegionsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String WORD;
	private ArrayList<ApiRegionBeans> mArages = new ArrayList<ApiRegionBeans>();

	public String getWORD() {
		return WORD;
	}

	/**
	 * This is the live list and is never null, because no setter replaces it. The caller adds the
	 * "AREA" entries here.
	 */
	public ArrayList<ApiRegionBeans> getmArages() {
		return mArages;
	}
}
