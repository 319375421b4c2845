package com.yd.ydzhichengshi.beans;

import java.io.Serializable;

/**
 * A district name in the region pickers. A bean made by hand without a name stands for the
 * whole area; its diqu stays null, which the pickers check for.
 */
public class DiQuBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String diqu;

	public String getDiqu() {
		return diqu;
	}

	/**
	 * Only real districts call this. A bean left without it reads as the whole area.
	 */
	public void setDiqu(String diqu) {
		this.diqu = diqu;
	}
}
