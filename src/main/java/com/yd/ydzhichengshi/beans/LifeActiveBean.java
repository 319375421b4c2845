/*
 * Holds one activity as strings read through getters. With no setters, reflection or
 * deserialization fills the private fields, and any missing key leaves its field null.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant activity (CatDetailActivity, LifeActivitysActivity). state "false" marks one that
 * is closed.
 */
public class LifeActiveBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String activeid;
	private String title;
	private String begintime;
	private String endtime;
	private String content;
	private String picurl;
	private String telno;
	private String request3;
	/**
	 * state is text rather than a boolean; a caller testing it should call equals on the literal
	 * so that a null field does not throw.
	 */
	private String state;

	public String getActiveid() {
		return activeid;
	}

	public String getTitle() {
		return title;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getContent() {
		return content;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getTelno() {
		return telno;
	}

	public String getRequest3() {
		return request3;
	}

	public String getState() {
		return state;
	}
}
