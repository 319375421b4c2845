package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A sub-category with its id and title: an entry of a store category's "catalog" array.
 */
public class Id_NandTitleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This id is text; nothing here ensures it is numeric or unique within the catalog.
	 */
	private String id_N;
	private String title;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}
}
