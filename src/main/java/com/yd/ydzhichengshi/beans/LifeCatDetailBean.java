package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A shop sub-category. ShopDetailActivity puts a "全部" (all) bean made by hand first and reads
 * its classid, so classid starts as "". id is only set, as a number, on that bean; the key "id"
 * reaches id_N.
 */
public class LifeCatDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String id_N;
	private String title;
	/**
	 * classid has no setter, so a bean made by hand keeps the initial "" for it.
	 */
	private String classid = "";

	public void setId(int id) {
		this.id = id;
	}

	public String getId_N() {
		return id_N;
	}

	public void setId_N(String id_N) {
		this.id_N = id_N;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClassid() {
		return classid;
	}
}
