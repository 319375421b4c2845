package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A reply under a forum post (the "lists" array of CircleDetailActivity, CircleDetailAdapter).
 * The article fields quote the reply it answers; they are empty when it answers the post.
 */
public class CLists implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String uid;
	private String username;
	private String userface;
	private String createdate;
	private String note;
	/**
	 * The three article fields go together. A view that shows the quote should test them as a set,
	 * since all are empty for a reply to the post.
	 */
	private String articleUser;
	private String articleTime;
	private String articleText;

	public String getId() {
		return id;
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

	public String getCreatedate() {
		return createdate;
	}

	public String getNote() {
		return note;
	}

	public String getArticleUser() {
		return articleUser;
	}

	public String getArticleTime() {
		return articleTime;
	}

	public String getArticleText() {
		return articleText;
	}
}
