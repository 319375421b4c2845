/*
 * Stand-in for the chat SDK's EMMessage, which no registry serves: a text message from one
 * account to another.
 */
package com.easemob.chat;

public class EMMessage {

	private String from = "";
	private final String to;
	private final String text;
	private long msgTime;

	private EMMessage(String text, String to) {
		this.text = text;
		this.to = to;
	}

	/** A text message to send to the account toChatUsername with EMChatManager.sendMessage. */
	public static EMMessage createTxtSendMessage(String content, String toChatUsername) {
		return new EMMessage(content, toChatUsername);
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	/** When it was sent, in milliseconds; 0 before. */
	public long getMsgTime() {
		return msgTime;
	}

	void setSent(String from, long time) {
		this.from = from;
		this.msgTime = time;
	}
}
