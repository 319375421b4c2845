package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A merchant search hit. The caller fills maps from its "map" array.
 */
public class SearchBusinessShopBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private ArrayList<MapChildBean> maps = new ArrayList<MapChildBean>();

	public ArrayList<MapChildBean> getMaps() {
		return maps;
	}
}
