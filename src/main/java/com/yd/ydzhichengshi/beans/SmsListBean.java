/*
 * Holds a notice's title, content and creation date as Strings, each readable through a getter but
 * never written by this class.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A community notice ("便民信息").
 */
public class SmsListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String createdate_D;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}
}
