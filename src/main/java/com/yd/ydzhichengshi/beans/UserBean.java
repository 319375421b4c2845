/*
 * Holds the user's identity, profile, points and money as Strings; only truename, phone and state
 * have setters, so a profile edit updates those in place.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The logged-in user (YidongApplication.getCurrentBean()). state "1" marks a user whose
 * details are complete.
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	/**
	 * The uid and ukey are sent together, as the pair that asUser in HttpInterface adds to a
	 * request.
	 */
	private String ukey;
	private String username;
	private String truename;
	private String phone;
	private String face;
	private String gender;
	private String address;
	private String state;
	/**
	 * The point and money values are Strings, so a caller must parse them before doing any
	 * arithmetic.
	 */
	private String point;
	private String money;

	public String getUid() {
		return uid;
	}

	public String getUkey() {
		return ukey;
	}

	public String getUsername() {
		return username;
	}

	public String getTruename() {
		return truename;
	}

	public String getPhone() {
		return phone;
	}

	public String getFace() {
		return face;
	}

	public String getGender() {
		return gender;
	}

	public String getAddress() {
		return address;
	}

	public String getState() {
		return state;
	}

	public String getPoint() {
		return point;
	}

	public String getMoney() {
		return money;
	}

	public void setTruename(String truename) {
		this.truename = truename;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setState(String state) {
		this.state = state;
	}
}
