package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * One of the user's comments. "tid" is the kind of the commented item: "1" post, "3" commodity,
 * "16" business, "32" yellow page.
 */
public class MyCommentBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String tid;

	public String getTid() {
		return tid;
	}
}
