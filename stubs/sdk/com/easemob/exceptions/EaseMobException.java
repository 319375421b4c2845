/*
 * Stand-in for the chat SDK's EaseMobException, which no registry serves: a refused chat call
 * with its error code (e.g. -1015 when the account already exists, -1025 for an illegal name).
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
