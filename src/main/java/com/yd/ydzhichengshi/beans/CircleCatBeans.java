package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum category. The callers fill lists from its "catalog" array; clicked marks the
 * selected tab.
 */
public class CircleCatBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String title;
	private ArrayList<CircleBeans> lists = new ArrayList<CircleBeans>();
	private boolean clicked;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Returns the live list, and there is no setter, so it is never null and callers fill it in
	 * place.
	 */
	public ArrayList<CircleBeans> getLists() {
		return lists;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
