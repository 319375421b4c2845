/*
 * Carries one news or advert entry as String fields, each exposed only through a getter, plus a
 * checked flag; the class itself never writes any field, so every value comes from whoever fills
 * the object.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A news article or advert. A non-empty fromurl opens in the web view; ispic "Y" shows imgurl.
 */
public class NewsListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String id_N;
	private String title;
	private String summary;
	private String imgurl;
	private String fromurl;
	private String ispic;
	private String catname;
	private String sortid_N;
	private String classid_N;
	private String hits_N;
	private String createdate_D;
	/**
	 * Defaults to false, and with no setter here isChecked stays false unless the field is filled
	 * from outside.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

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

	public String getIspic() {
		return ispic;
	}

	public String getCatname() {
		return catname;
	}

	public String getSortid_N() {
		return sortid_N;
	}

	public String getClassid_N() {
		return classid_N;
	}

	public String getHits_N() {
		return hits_N;
	}

	public String getCreatedate_D() {
		return createdate_D;
	}

	public boolean isChecked() {
		return checked;
	}
}
