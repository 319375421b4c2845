package com.yd.ydchatui;

/**
 * 聊天模块的应用状态: the chat account that is logged in on this device (its user name and
 * password, null until a chat login or registration has succeeded) and the nick shown to others.
 * Made once, together with the chat helper that the screens reach through
 * HXSDKHelper.getInstance().
 */
public class DemoApplication {

	/** The current user's nick in chat; "" when none is set. */
	public static String currentUserNick = "";

	/**
	 * Made on the first getInstance call and never reassigned after, so the same state serves
	 * every screen.
	 */
	private static DemoApplication instance;

	/** The chat helper, made with this state so that HXSDKHelper.getInstance() hands it out. */
	private final DemoHXSDKHelper hxSDKHelper;
	private String userName;
	private String password;

	/**
	 * Private, so getInstance is the only way to make one; making it also fetches the chat helper.
	 */
	private DemoApplication() {
		hxSDKHelper = DemoHXSDKHelper.getInstance();
	}

	/**
	 * Synchronized so that two threads making the first call cannot each create an instance.
	 */
	public static synchronized DemoApplication getInstance() {
		if (instance == null) {
			instance = new DemoApplication();
		}
		return instance;
	}

	/** The chat user name, or null before a chat login. */
	public synchronized String getUserName() {
		return userName;
	}

	/**
	 * Setters share the getters' lock, so a value set on one thread is seen by a reader on
	 * another.
	 */
	public synchronized void setUserName(String userName) {
		this.userName = userName;
	}

	/** The chat password, or null before a chat login. */
	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
	}
}
