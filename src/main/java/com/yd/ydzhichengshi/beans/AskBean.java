package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A question of the question list (AskAdapter).
 */
public class AskBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * Kept as the reply's text; nothing here parses it as a date.
	 */
	private String createdate;

	public String getTitle() {
		return title;
	}

	public String getCreatedate() {
		return createdate;
	}
}
