package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A banner advert of the index screens (LifeIndexControl, LocalIndexControl). An empty fromurl
 * opens the news detail by id, any other opens the web page.
 */
public class AdGetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the news id used whenever fromurl is empty, so such adverts need it set.
	 */
	private String id_N;
	private String title;
	private String imgurl;
	private String fromurl;

	public String getId_N() {
		return id_N;
	}

	public String getTitle() {
		return title;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getFromurl() {
		return fromurl;
	}
}
