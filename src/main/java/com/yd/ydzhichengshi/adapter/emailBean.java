package com.yd.ydzhichengshi.adapter;

import java.io.Serializable;

/**
 * A note line of an advert (the "note" array of AdListActivity's reply). AdListActivity only
 * parses it; no first-commit file reads a member of it.
 */
public class emailBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
