package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The reply of LifeServiceActivity's link request.
 */
public class LifeServiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only value this reply bean keeps.
	 */
	private String link;

	public String getLink() {
		return link;
	}
}
