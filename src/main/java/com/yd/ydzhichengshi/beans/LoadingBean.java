package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The app's style and settings from the start-up (YidongApplication getStyleBean/setStyleBean).
 * national is "CHINA" for the national edition, fanli "On" when cash-back is on.
 */
public class LoadingBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String style;
	private String layout;
	private String national;
	private String region;
	private String appicon;
	private String fanli;
	private String alipay_notify;
	private String version;
	/**
	 * Parse this before comparing it with another version code, because as text "10" sorts before
	 * "9".
	 */
	private String versionCode;
	/**
	 * The download location is kept as text; nothing here checks it.
	 */
	private String apk_url;

	public String getStyle() {
		return style;
	}

	public String getLayout() {
		return layout;
	}

	public String getNational() {
		return national;
	}

	public String getRegion() {
		return region;
	}

	public String getAppicon() {
		return appicon;
	}

	public String getFanli() {
		return fanli;
	}

	public String getAlipay_notify() {
		return alipay_notify;
	}

	public String getVersion() {
		return version;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getApk_url() {
		return apk_url;
	}
}
