package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A store category. The caller fills datas from its "catalog" array.
 */
public class StoreGetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	/**
	 * Starts empty and getDatas returns this same list, so catalog entries are added through it.
	 */
	private ArrayList<Id_NandTitleBean> datas = new ArrayList<Id_NandTitleBean>();

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<Id_NandTitleBean> getDatas() {
		return datas;
	}
}
