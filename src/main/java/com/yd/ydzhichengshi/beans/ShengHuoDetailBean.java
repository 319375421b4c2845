/*
 * Holds a merchant's details as Strings read through getters: ids, name, category, place, contact,
 * image, text, links and level, plus a list of coordinate items.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A merchant's details (the "company" object of the shop reply). The caller fills
 * latiLongtiBeans from its coordinate items.
 */
public class ShengHuoDetailBean implements Serializable {

	/**
	 * A fixed version id keeps serialized copies readable while the fields change only in
	 * compatible ways.
	 */
	private static final long serialVersionUID = 1L;

	private String companyid_N;
	private String bid_N;
	private String uuid;
	private String account;
	private String cname;
	private String catname;
	private String whereprov;
	private String address;
	private String telno;
	private String imgurl;
	private String content;
	private String fromurl;
	private String fxurl;
	private String mylevel_N;
	/**
	 * Starts as an empty list, so a fresh object never returns null here; setLatiLongtiBeans
	 * stores the passed list itself rather than a copy, so later changes to that list show here.
	 */
	private ArrayList<LatiLongtiBean> latiLongtiBeans = new ArrayList<LatiLongtiBean>();

	public String getCompanyid_N() {
		return companyid_N;
	}

	public String getBid_N() {
		return bid_N;
	}

	public String getUuid() {
		return uuid;
	}

	public String getAccount() {
		return account;
	}

	public String getCname() {
		return cname;
	}

	public String getCatname() {
		return catname;
	}

	public String getWhereprov() {
		return whereprov;
	}

	public String getAddress() {
		return address;
	}

	public String getTelno() {
		return telno;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getContent() {
		return content;
	}

	public String getFromurl() {
		return fromurl;
	}

	public String getFxurl() {
		return fxurl;
	}

	public String getMylevel_N() {
		return mylevel_N;
	}

	public ArrayList<LatiLongtiBean> getLatiLongtiBeans() {
		return latiLongtiBeans;
	}

	public void setLatiLongtiBeans(ArrayList<LatiLongtiBean> latiLongtiBeans) {
		this.latiLongtiBeans = latiLongtiBeans;
	}
}
