package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A navigation entry (a module of the app: shop, forum, news, yellow pages ...) from the
 * start-up data. bid_N is the module's event id, tid_N its type; clicked marks the selected
 * sub-navigation tab. Screens pass lists of them as the "data" extra.
 */
public class CustomerNavigationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String bid_N;
	private String tid_N;
	/** The entry's name, shown on its tab or cell. */
	private String title;
	/**
	 * This field is not transient, so the selected state travels with the bean when lists pass
	 * through the "data" extra.
	 */
	private boolean clicked;

	public String getId_N() {
		return id_N;
	}

	public String getBid_N() {
		return bid_N;
	}

	public String getTid_N() {
		return tid_N;
	}

	public String getTitle() {
		return title;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
