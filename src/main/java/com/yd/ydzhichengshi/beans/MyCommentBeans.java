package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * One of the user's comments. "tid" is the kind of the commented item: "1" post, "3" commodity,
 * "16" business, "32" yellow page; title is the name of the commented item.
 */
public class MyCommentBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * This is compared as text, so only the exact values listed above pick a kind; any other tid
	 * matches none.
	 */
	private String tid;
	private String title;
	private String content;
	private String createdate;

	public String getId() {
		return id;
	}

	public String getTid() {
		return tid;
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
}
