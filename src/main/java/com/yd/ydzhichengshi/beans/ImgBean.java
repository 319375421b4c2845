package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A photo of a merchant (CatDetailActivity's photo banner).
 */
public class ImgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the only field; a banner entry is nothing but its image.
	 */
	private String imgurl;

	public String getImgurl() {
		return imgurl;
	}
}
