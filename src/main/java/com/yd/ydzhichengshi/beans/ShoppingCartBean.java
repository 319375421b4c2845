package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A line of the shopping cart (id): unit price, quantity and the product's name.
 */
public class ShoppingCartBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id_N;
	private String price_N;
	private String num_N;
	private String pname;

	public String getId_N() {
		return id_N;
	}

	/**
	 * Changes only this copy; the server's cart changes through HttpInterface.updateShopCar with
	 * id_N and the new num.
	 */
	public void setNum_N(String num_N) {
		this.num_N = num_N;
	}

	public String getPrice_N() {
		return price_N;
	}

	public String getNum_N() {
		return num_N;
	}

	public String getPname() {
		return pname;
	}
}
