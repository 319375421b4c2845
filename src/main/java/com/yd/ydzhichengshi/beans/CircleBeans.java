/*
 * Holds one board and its posts. The list starts empty rather than null, so it can be iterated
 * before any posts are added, unless setGroupListBean is given null.
 */
package com.yd.ydzhichengshi.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A forum board. The callers fill groupListBean from its "bbslist" array.
 */
public class CircleBeans implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gid;
	private String eventid_N;
	private String title;
	private ArrayList<GroupListBean> groupListBean = new ArrayList<GroupListBean>();

	public String getGid() {
		return gid;
	}

	public String getEventid_N() {
		return eventid_N;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<GroupListBean> getGroupListBean() {
		return groupListBean;
	}

	/**
	 * Stores the passed reference without copying, so later changes to that list show through this
	 * bean.
	 */
	public void setGroupListBean(ArrayList<GroupListBean> groupListBean) {
		this.groupListBean = groupListBean;
	}
}
