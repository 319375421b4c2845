package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area of a city. The caller fills diqu with the names of the area's "zone" array.
 */
public class RegionMoreAddressBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String region;
	/**
	 * Public and never null for a new bean; callers add zone names straight into it.
	 */
	public ArrayList<String> diqu = new ArrayList<String>();

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}
}
