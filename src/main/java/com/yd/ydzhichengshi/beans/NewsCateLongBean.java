package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A sub-category of a NewsCatBean (an entry of its "catalog" array).
 */
public class NewsCateLongBean implements Serializable {

	/**
	 * No fields of its own: a copy carries no data beyond its type.
	 */
	private static final long serialVersionUID = 1L;
}
