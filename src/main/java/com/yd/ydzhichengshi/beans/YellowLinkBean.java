package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A link of a yellow-page merchant, opened in the web view.
 */
public class YellowLinkBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String imgurl;
	/**
	 * This class does not check that link is a URL.
	 */
	private String link;

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLink() {
		return link;
	}
}
