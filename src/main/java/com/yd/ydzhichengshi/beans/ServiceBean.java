package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A convenience service (a link with an icon). addTag marks the items that a tap subscribes to
 * instead of opening; sortLetters is the pinyin initial used when filtering.
 */
public class ServiceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String title;
	private String imgurl;
	private String link;
	private String tag;
	/**
	 * Set by the filtering code; this class has no getter for it.
	 */
	private String sortLetters;
	/**
	 * False for a new bean; setAddTag decides whether a tap subscribes instead of opening.
	 */
	private boolean addTag;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLink() {
		return link;
	}

	public String getTag() {
		return tag;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public boolean isAddTag() {
		return addTag;
	}

	public void setAddTag(boolean addTag) {
		this.addTag = addTag;
	}
}
