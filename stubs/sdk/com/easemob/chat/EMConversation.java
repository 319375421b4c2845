/*
 * Stand-in for the chat SDK's EMConversation, which no registry serves: the messages that one
 * account exchanged with another, and how many of those it received are still unread.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String userName;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	EMConversation(String userName, EMConversationType type) {
		this.userName = userName;
		this.type = type;
	}

	/** The other account. */
	public String getUserName() {
		return userName;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
	}

	synchronized void addMessage(EMMessage message, boolean unreadByOwner) {
		messages.add(message);
		if (unreadByOwner) {
			unread++;
		}
	}
}
