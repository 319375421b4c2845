package com.yd.ydchatui.domain;

/**
 * A chat contact: its user name, the nick shown for it and the header (the letter it is listed
 * under).
 */
public class User {

	/**
	 * Defaults are "", so the getters return null only after a setter was given null.
	 */
	private String username = "";
	private String nick = "";
	private String header = "";

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
