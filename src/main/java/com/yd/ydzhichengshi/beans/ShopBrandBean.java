package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A brand of a shop's commodity list; clicked marks the selected brand.
 */
public class ShopBrandBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String brandid;
	private String brandname;
	/**
	 * False for a new bean; setClicked is its only writer here.
	 */
	private boolean clicked;

	public String getBrandid() {
		return brandid;
	}

	public String getBrandname() {
		return brandname;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
