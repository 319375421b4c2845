/*
 * Holds a sub-category's id and title as strings; with no setters, both are filled by reflection
 * or deserialization.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A commodity sub-category (CommodiyCatRightAdapter).
 */
public class CommodityCategoryBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String title;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}
}
