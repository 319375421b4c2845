package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A news, forum or market category. The caller adds the entries of its "catalog" array to
 * mBeans; clicked marks the selected category.
 */
public class NewsCatBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	// "" also for beans made by hand, e.g. the "全部" entry, whose id is sent on
	// with the next request
	private String id_N = "";
	private String title;
	/**
	 * False for a new bean; setClicked is the only way it changes.
	 */
	private boolean clicked;
	/**
	 * Starts empty and getmBeans returns this same list, so entries added through it are the
	 * bean's own.
	 */
	private ArrayList<NewsCateLongBean> mBeans = new ArrayList<NewsCateLongBean>();

	public String getId() {
		return id;
	}

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public ArrayList<NewsCateLongBean> getmBeans() {
		return mBeans;
	}
}
