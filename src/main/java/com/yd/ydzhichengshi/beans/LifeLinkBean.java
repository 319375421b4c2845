/*
 * Holds one link's title, picture and target as strings; the getters return whatever reflection or
 * deserialization put in, or null if nothing was set.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant link (CatDetailActivity's link banner, LifeLinkAdapter).
 */
public class LifeLinkBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String imgurl;
	private String link;

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLink() {
		return link;
	}
}
