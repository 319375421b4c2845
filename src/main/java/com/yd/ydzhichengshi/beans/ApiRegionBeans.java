package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A region of the region picker (SelectRegionActivity): a hot city or an area of a letter group.
 * A bean built by hand with only litter set is the header of a letter group; its other fields
 * stay null, which the picker checks for.
 */
public class ApiRegionBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String region;
	private String pinyin;
	private String appstatus;
	private String litter;

	public String getRegion() {
		return region;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getAppstatus() {
		return appstatus;
	}

	public String getLitter() {
		return litter;
	}

	/**
	 * This is the only setter, so a bean built by hand can hold nothing but litter. The null
	 * fields left over are what mark a group header.
	 */
	public void setLitter(String litter) {
		this.litter = litter;
	}
}
