package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A commodity category (SearchActivity, reply 56). The caller fills tCategoryBeans from its
 * "catalog" array.
 */
public class CommdityCategoryListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<CommodityCategoryBean> tCategoryBeans = new ArrayList<CommodityCategoryBean>();

	public ArrayList<CommodityCategoryBean> gettCategoryBeans() {
		return tCategoryBeans;
	}

	/**
	 * Replacing the list with null makes the getter return null. Left alone, it starts as an empty
	 * list.
	 */
	public void settCategoryBeans(ArrayList<CommodityCategoryBean> tCategoryBeans) {
		this.tCategoryBeans = tCategoryBeans;
	}
}
