package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A merchant of the shop lists. distance is set by the screens, in metres from the user
 * (0.001 when the merchant has no coordinates).
 */
public class LifeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bid;
	private String companyid;
	private String cname;
	private String content;
	private String imgurl;
	private String fromurl;
	private String score;
	/**
	 * The coordinates are text, and the screens parse them to compute distance.
	 */
	private String map_lat;
	private String map_lng;
	/**
	 * As a primitive double this reads 0 until a screen sets it, while 0.001, not 0, is what
	 * stands for missing coordinates.
	 */
	private double distance;

	public String getBid() {
		return bid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getCname() {
		return cname;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getFromurl() {
		return fromurl;
	}

	public String getScore() {
		return score;
	}

	public String getMap_lat() {
		return map_lat;
	}

	public String getMap_lng() {
		return map_lng;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
