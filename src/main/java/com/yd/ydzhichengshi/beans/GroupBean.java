package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A forum group. CircleDetailActivity only declares a field of this type.
 */
public class GroupBean implements Serializable {

	/**
	 * This class holds no data; serializing it records only the class.
	 */
	private static final long serialVersionUID = 1L;
}
