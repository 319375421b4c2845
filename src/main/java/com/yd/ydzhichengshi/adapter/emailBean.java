package com.yd.ydzhichengshi.adapter;

import java.io.Serializable;

/**
 * A note line of an advert (the "note" array of AdListActivity's reply). AdListActivity only
 * parses it; AdListAdapter shows its text under the advert.
 */
public class emailBean implements Serializable {

	/**
	 * A fixed id keeps serialized note lines readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
