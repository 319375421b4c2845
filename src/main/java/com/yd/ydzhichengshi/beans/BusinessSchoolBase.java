package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * An article of the business school (BusinessSchoolActivity, BusinessSchoolAdapter). A non-empty
 * fromurl opens the web page.
 */
public class BusinessSchoolBase implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String title;
	private String summary;
	private String imgurl;
	/**
	 * Only a non-empty value opens the web page, so null and "" lead to the same result.
	 */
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

	public String getFromurl() {
		return fromurl;
	}
}
