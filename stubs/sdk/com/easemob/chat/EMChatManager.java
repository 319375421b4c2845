/*
 * Stand-in for the chat SDK's EMChatManager, which no registry serves. The chat server can't be
 * had, so this is a small working replacement held in memory for the life of the process: the
 * accounts with their passwords, the logged-in account, and each account's conversations.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

public class EMChatManager {

	/** The account to create already exists. */
	public static final int USER_ALREADY_EXISTS = -1015;
	/** The account name is empty. */
	public static final int ILLEGAL_USER_NAME = -1025;
	/** No such account, or a wrong password. */
	public static final int INVALID_PASSWORD_USERNAME = -1005;
	/** The call needs a logged-in account. */
	public static final int NOT_LOGGED_IN = -1003;

	private static final EMChatManager instance = new EMChatManager();

	private final Map<String, String> passwords = new HashMap<String, String>();
	/** Owner account → (other account → conversation). */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();
	private String currentUser;
	private String currentNick = "";

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Adds the account; refuses an empty name or one that exists. */
	public synchronized void createAccountOnServer(String username, String password)
			throws EaseMobException {
		if (username == null || username.trim().length() == 0) {
			throw new EaseMobException(ILLEGAL_USER_NAME, "illegal user name");
		}
		if (passwords.containsKey(username)) {
			throw new EaseMobException(USER_ALREADY_EXISTS, "user already exists");
		}
		passwords.put(username, password == null ? "" : password);
	}

	/**
	 * Logs the account in when the password matches and calls onSuccess, otherwise onError; both
	 * at once, on the caller's thread.
	 */
	public void login(String username, String password, EMCallBack callback) {
		boolean ok;
		synchronized (this) {
			String stored = username == null ? null : passwords.get(username);
			ok = stored != null && stored.equals(password == null ? "" : password);
			if (ok) {
				currentUser = username;
				currentNick = "";
			}
		}
		// The real SDK logs in asynchronously and calls back on its own thread; here the callback
		// runs before login returns.
		if (ok) {
			callback.onSuccess();
		} else {
			callback.onError(INVALID_PASSWORD_USERNAME, "invalid user name or password");
		}
	}

	public synchronized void logout() {
		currentUser = null;
		currentNick = "";
	}

	/** The logged-in account, or null. */
	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** Nothing to load: the conversations are held in memory. */
	public void loadAllConversations() {
	}

	/** Sets the logged-in account's nick; false when none is logged in. */
	public synchronized boolean updateCurrentUserNick(String nick) {
		if (currentUser == null) {
			return false;
		}
		currentNick = nick;
		return true;
	}

	/** The logged-in account's conversations by the other account's name (a copy). */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversationsOf(currentUser));
	}

	/** The logged-in account's conversation with username, made when there is none. */
	public synchronized EMConversation getConversation(String username) {
		return conversationOf(currentUser, username);
	}

	/** Unread messages over all the logged-in account's conversations. */
	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversationsOf(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/**
	 * Sends from the logged-in account: the message goes into its conversation with the receiver,
	 * read, and into the receiver's conversation with it, unread.
	 */
	public synchronized void sendMessage(EMMessage message) throws EaseMobException {
		if (currentUser == null) {
			throw new EaseMobException(NOT_LOGGED_IN, "not logged in");
		}
		message.setSent(currentUser, System.currentTimeMillis());
		conversationOf(currentUser, message.getTo()).addMessage(message, false);
		if (!currentUser.equals(message.getTo())) {
			conversationOf(message.getTo(), currentUser).addMessage(message, true);
		}
	}

	private Map<String, EMConversation> conversationsOf(String owner) {
		if (owner == null) {
			return new LinkedHashMap<String, EMConversation>();
		}
		Map<String, EMConversation> map = conversations.get(owner);
		if (map == null) {
			map = new LinkedHashMap<String, EMConversation>();
			conversations.put(owner, map);
		}
		return map;
	}

	private EMConversation conversationOf(String owner, String other) {
		Map<String, EMConversation> map = conversationsOf(owner);
		EMConversation conversation = map.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other, EMConversation.EMConversationType.Chat);
			map.put(other, conversation);
		}
		return conversation;
	}
}
