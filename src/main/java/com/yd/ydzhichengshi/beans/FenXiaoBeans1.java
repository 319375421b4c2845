package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A distributed product (the "PRO_FX" array of MyDistributionActivity). The activity only
 * parses it into FenxiaoShopAdapter's list; no first-commit file reads a member of it.
 */
public class FenXiaoBeans1 implements Serializable {

	private static final long serialVersionUID = 1L;
}
