package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A comment on a merchant (CatDetailActivity). createdate_D comes from the key "createdate";
 * clicked marks a comment whose text runs over one line.
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String username;
	/**
	 * The _D suffix is not part of the key, so renaming this field changes which key the date is
	 * read from.
	 */
	private String createdate_D;
	private String note;
	private boolean clicked;

	public String getUsername() {
		return username;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getNote() {
		return note;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
