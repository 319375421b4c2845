package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A comment. CatDetailActivity only declares a list of this type.
 */
public class JZShengHuoCommentBean implements Serializable {

	/**
	 * There are no fields; serializing an instance keeps only its type.
	 */
	private static final long serialVersionUID = 1L;
}
