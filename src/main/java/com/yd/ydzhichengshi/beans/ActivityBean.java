package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant activity as the sign-up screen (SignUpActivity) shows it.
 * begintime_D and endtime_D come from the keys "begintime" and "endtime".
 */
public class ActivityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String title;
	/**
	 * The field name less its _D suffix is the key it is filled from, so renaming either date
	 * field changes the key that is read.
	 */
	private String begintime_D;
	private String endtime_D;
	private String imgurl;
	private String request3;
	private String content;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public String getBegintime_D() {
		return begintime_D;
	}

	public String getEndtime_D() {
		return endtime_D;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getRequest3() {
		return request3;
	}

	public String getContent() {
		return content;
	}
}
