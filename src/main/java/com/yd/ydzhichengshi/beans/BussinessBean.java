/*
 * Keeps the logged-in merchant's account and profile as strings. Every field except imgurl is
 * read-only here, so reflection or deserialization fills them. setImgurl lets a caller replace the
 * picture link on this same object.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The logged-in merchant (YidongApplication getBsBean/setBsBean), parsed from the merchant
 * login reply. hotline is "True" for a VIP and "False" for a trial; vipexpiredate is "yyyy-MM-dd".
 */
public class BussinessBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String secret;
	private String account;
	private String cname;
	private String truename;
	private String phone;
	private String telno;
	private String region;
	private String postno;
	private String imgurl;
	private String companyid;
	private String eventid;
	private String mylevel;
	/**
	 * hotline and vipexpiredate are raw text; comparing the flag or the date is left to callers,
	 * which must handle null when the reply lacks the key.
	 */
	private String hotline;
	private String vipexpiredate;
	private String h5;

	public String getUuid() {
		return uuid;
	}

	public String getSecret() {
		return secret;
	}

	public String getAccount() {
		return account;
	}

	public String getCname() {
		return cname;
	}

	public String getTruename() {
		return truename;
	}

	public String getPhone() {
		return phone;
	}

	public String getTelno() {
		return telno;
	}

	public String getRegion() {
		return region;
	}

	public String getPostno() {
		return postno;
	}

	public String getImgurl() {
		return imgurl;
	}

	/**
	 * This is the only setter, so imgurl is the one field a caller can change after the bean is
	 * filled.
	 */
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getEventid() {
		return eventid;
	}

	public String getMylevel() {
		return mylevel;
	}

	public String getHotline() {
		return hotline;
	}

	public String getVipexpiredate() {
		return vipexpiredate;
	}

	public String getH5() {
		return h5;
	}
}
