package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of services. The caller fills seris from its "list" array.
 */
public class ServiceInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String classname;
	private boolean clicked;
	/**
	 * Starts empty and getSeris returns this same list; the caller adds the group's services
	 * through it.
	 */
	private ArrayList<ServiceBean> seris = new ArrayList<ServiceBean>();

	public String getClassname() {
		return classname;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public ArrayList<ServiceBean> getSeris() {
		return seris;
	}
}
