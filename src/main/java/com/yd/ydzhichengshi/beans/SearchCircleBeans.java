package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A forum post search hit.
 */
public class SearchCircleBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
