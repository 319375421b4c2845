package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A forum post search hit: the post (id) of its group (gid).
 */
public class SearchCircleBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Opening the post needs both: gid picks the group, id the post in it.
	 */
	private String gid;
	private String title;
	private String content;

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
