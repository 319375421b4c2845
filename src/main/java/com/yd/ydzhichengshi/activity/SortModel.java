package com.yd.ydzhichengshi.activity;

/**
 * One name of a letter-indexed list (a zone or city of SelectRegionActivity): the name, the
 * upper-case letter it is filed under ("#" for names not starting with a letter) and the
 * region's app status.
 */
public class SortModel {
	/**
	 * All three start as "", so a model whose setters were never called reads empty, not null.
	 */
	private String name = "";
	private String sortLetters = "";
	private String appstatus = "";

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getAppstatus() {
		return appstatus;
	}

	public void setAppstatus(String appstatus) {
		this.appstatus = appstatus;
	}
}
