/*
 * Holds one post as strings, the same shape serving as a board's list entry and as a post's
 * detail. Every private field is read-only here, so reflection or deserialization fills it, and
 * absent keys read as null.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A forum post: an entry of a board's "bbslist" array, and the "detail" of a post.
 */
public class GroupListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String gid;
	private String eventid;
	private String uid;
	private String username;
	private String userface;
	private String groupsname;
	private String title;
	private String content;
	private String createdate;
	/**
	 * number and hits are counts kept as text; a caller showing or comparing them must handle
	 * null.
	 */
	private String number;
	private String hits;
	/**
	 * The four pictures sit in separate fields rather than a list, so a caller checks each getter
	 * for null or empty on its own.
	 */
	private String picture1;
	private String picture2;
	private String picture3;
	private String picture4;

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getEventid() {
		return eventid;
	}

	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getUserface() {
		return userface;
	}

	public String getGroupsname() {
		return groupsname;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getNumber() {
		return number;
	}

	public String getHits() {
		return hits;
	}

	public String getPicture1() {
		return picture1;
	}

	public String getPicture2() {
		return picture2;
	}

	public String getPicture3() {
		return picture3;
	}

	public String getPicture4() {
		return picture4;
	}
}
