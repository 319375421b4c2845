/*
 * Stand-in for the chat SDK's EMGroupManager, which no registry serves. There are no groups in
 * the in-memory chat service, so loading them does nothing.
 */
package com.easemob.chat;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	public void loadAllGroups() {
	}
}
