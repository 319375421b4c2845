package com.yd.ydzhichengshi.adapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An advert of AdListActivity. The caller fills eBeans from its optional "note" array.
 */
public class AdListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<emailBean> eBeans = new ArrayList<emailBean>();

	public ArrayList<emailBean> geteBeans() {
		return eBeans;
	}

	public void seteBeans(ArrayList<emailBean> eBeans) {
		this.eBeans = eBeans;
	}
}
