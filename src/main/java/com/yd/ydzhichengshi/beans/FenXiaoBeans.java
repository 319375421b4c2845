package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A distributed shop (the "COM_FX" array of MyDistributionActivity). The activity only parses
 * it into FenxiaoAdapter's list; no first-commit file reads a member of it.
 */
public class FenXiaoBeans implements Serializable {

	private static final long serialVersionUID = 1L;
}
