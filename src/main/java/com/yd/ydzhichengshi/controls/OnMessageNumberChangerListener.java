package com.yd.ydzhichengshi.controls;

import com.easemob.applib.model.HXNotifier;

/**
 * A screen with an unread-message badge: told when a new chat message arrives
 * (onMessageNumberChangerListener), it counts the unread messages again.
 */
public interface OnMessageNumberChangerListener extends HXNotifier.OnMessageChangerListener {

	/** The unread chat messages, not counting chat rooms. */
	int getUnreadMsgCountTotal();
}
