package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum post as CircleDetailActivity builds it: the post ("detail") and its replies ("lists").
 */
public class CircleDetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private GroupListBean detail;
	private ArrayList<CLists> lists = new ArrayList<CLists>();

	/**
	 * This is null until setDetail is called. The replies list, by contrast, starts empty and is
	 * never null.
	 */
	public GroupListBean getDetail() {
		return detail;
	}

	public void setDetail(GroupListBean detail) {
		this.detail = detail;
	}

	public ArrayList<CLists> getLists() {
		return lists;
	}
}
