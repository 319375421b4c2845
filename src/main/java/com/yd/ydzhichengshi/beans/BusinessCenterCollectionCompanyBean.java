package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant's favourite, a company or a shop (BusinessCenterCollectionActivity and its two
 * adapters).
 */
public class BusinessCenterCollectionCompanyBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids, the date and the face image are all plain text. A screen that needs a number must
	 * parse infoid_N itself.
	 */
	private String infoid_N;
	private String title;
	private String createdate_D;
	private String userface;

	public String getInfoid_N() {
		return infoid_N;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public String getUserface() {
		return userface;
	}
}
