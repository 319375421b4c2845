package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A community notice ("便民信息").
 */
public class SmsListBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
