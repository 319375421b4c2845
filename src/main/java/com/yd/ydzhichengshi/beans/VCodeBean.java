package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * The reply to a registration code check.
 */
public class VCodeBean implements Serializable {

	/**
	 * Has no fields, so a copy carries nothing beyond its type.
	 */
	private static final long serialVersionUID = 1L;
}
