package com.yd.ydchatui;

import java.util.HashMap;
import java.util.Map;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.yd.ydchatui.domain.User;

/**
 * The app's chat helper: made once (getInstance), it keeps the contact list in memory and drops
 * it on logout.
 */
public class DemoHXSDKHelper extends HXSDKHelper {

	/**
	 * Swapped whole, never edited here: logout puts in a new empty map rather than clearing this
	 * one.
	 */
	private Map<String, User> contactList = new HashMap<String, User>();

	protected DemoHXSDKHelper() {
		super();
	}

	/** The helper, made on the first call. */
	public static synchronized DemoHXSDKHelper getInstance() {
		// Hands back the library's registered helper when it is of this class.
		HXSDKHelper helper = HXSDKHelper.getInstance();
		if (helper instanceof DemoHXSDKHelper) {
			return (DemoHXSDKHelper) helper;
		}
		return new DemoHXSDKHelper();
	}

	/** Keeps the contact list (user name → user) in memory. */
	public synchronized void setContactList(Map<String, User> contactList) {
		// Keeps the caller's map itself, so later changes the caller makes to it show here.
		this.contactList = contactList;
	}

	@Override
	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// Emptied under the same lock as setContactList, before the library's logout runs.
		synchronized (this) {
			contactList = new HashMap<String, User>();
		}
		super.logout(unbindDeviceToken, callback);
	}
}
