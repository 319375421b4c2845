/*
 * Carries one news item between screens as a Serializable intent extra. The edit screen fills its
 * form from title, summary, content and fromurl, and resends id_N and imgurl. The fields have
 * getters only.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A news item of a yellow-page merchant.
 */
public class YCNewsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String title;
	private String summary;
	private String imgurl;
	private String createdate_D;
	private String content;
	private String fromurl;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getContent() {
		return content;
	}

	public String getFromurl() {
		return fromurl;
	}
}
