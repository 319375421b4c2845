package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A search hit (news or product); a product carries its "spec" entries in specList.
 */
public class SearchBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Starts empty; setSpecList replaces it, and there is no getter.
	 */
	private ArrayList<SpecBean> specList = new ArrayList<SpecBean>();

	public String getTitle() {
		return title;
	}

	public void setSpecList(ArrayList<SpecBean> specList) {
		this.specList = specList;
	}
}
