package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * One entry of the "map" array of a merchant search hit (SearchBusinessShopBean.getMaps()).
 */
public class MapChildBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
