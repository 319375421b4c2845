package com.yd.ydzhichengshi.adapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An advert of AdListActivity. The caller fills eBeans from its optional "note" array.
 */
public class AdListBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	/** The advert's page; "" when it has none. */
	private String fromurl;
	/**
	 * Starts empty, so the adapter's note loop works for adverts without notes. It must not be set
	 * to null.
	 */
	private ArrayList<emailBean> eBeans = new ArrayList<emailBean>();

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getFromurl() {
		return fromurl;
	}

	public ArrayList<emailBean> geteBeans() {
		return eBeans;
	}

	public void seteBeans(ArrayList<emailBean> eBeans) {
		this.eBeans = eBeans;
	}
}
