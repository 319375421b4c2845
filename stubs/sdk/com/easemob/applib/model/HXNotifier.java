/*
 * Stand-in for the chat UI library's HXNotifier (a modified copy in the original), which no
 * registry serves. On a new message it tells the one registered listener that the unread count
 * changed. The listener is shared by all notifiers, because the screens register it on a notifier
 * of their own while the helper's notifier receives the messages.
 */
package com.easemob.applib.model;

import com.easemob.chat.EMMessage;

public class HXNotifier {

	/** Told when a new message arrives; the app's listener interface extends this one. */
	public interface OnMessageChangerListener {
		void onMessageNumberChangerListener();
	}

	private static OnMessageChangerListener listener;

	public void setOnMessageChangerListener(OnMessageChangerListener l) {
		synchronized (HXNotifier.class) {
			listener = l;
		}
	}

	/** A new message has arrived: tells the listener, if any. */
	public void onNewMsg(EMMessage message) {
		OnMessageChangerListener l;
		synchronized (HXNotifier.class) {
			l = listener;
		}
		if (l != null) {
			l.onMessageNumberChangerListener();
		}
	}
}
