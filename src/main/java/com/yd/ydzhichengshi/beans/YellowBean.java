/*
 * Holds the organisation login: uuid and secret identify it, and asStore in HttpInterface sends
 * them with a request; the object also keeps its name and region.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The yellow-page login (YidongApplication.getYellowBean()).
 */
public class YellowBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uuid;
	private String secret;
	private String cname;
	private String region;

	public String getUuid() {
		return uuid;
	}

	public String getSecret() {
		return secret;
	}

	public String getCname() {
		return cname;
	}

	public String getRegion() {
		return region;
	}
}
