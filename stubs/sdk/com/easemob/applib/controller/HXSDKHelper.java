/*
 * Stand-in for the chat UI library's HXSDKHelper, which no registry serves: the app's helper
 * (a subclass) is made once, and getInstance() hands it out from then on.
 */
package com.easemob.applib.controller;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChatManager;

public abstract class HXSDKHelper {

	private static HXSDKHelper instance;

	private final HXNotifier notifier = new HXNotifier();

	protected HXSDKHelper() {
		instance = this;
	}

	/** The helper made last, or null before one is made. */
	public static HXSDKHelper getInstance() {
		return instance;
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	/** Logs the account out of the chat service, then calls callback.onSuccess (if not null). */
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// unbindDeviceToken is ignored in this stub; the real helper hands it on to the chat SDK's
		// logout.
		EMChatManager.getInstance().logout();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
