package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A specification of a product search hit (an entry of its "spec" array).
 */
public class SpecBean implements Serializable {

	/**
	 * No fields of its own; copies carry no data beyond the type.
	 */
	private static final long serialVersionUID = 1L;
}
