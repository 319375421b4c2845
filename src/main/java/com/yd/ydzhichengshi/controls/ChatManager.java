package com.yd.ydzhichengshi.controls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.yd.ydchatui.DemoApplication;
import com.yd.ydchatui.DemoHXSDKHelper;
import com.yd.ydchatui.activity.ChatMainActivity;
import com.yd.ydchatui.db.UserDao;
import com.yd.ydchatui.domain.User;
import com.yd.ydzhichengshi.R;

/**
 * 聊天账号: registers a chat account and logs one in, with the app's chat password (R.string.chat_key)
 * for every account.
 */
public class ChatManager {

	private static final String TAG = "ChatManager";

	private final Activity mActivity;

	public ChatManager(Activity activity) {
		mActivity = activity;
	}

	/** Creates the chat account; an account that exists already is left as it is. */
	public void toRegionChat(String username) {
		// Every failure, an existing account among them, is only logged; the caller is never told
		// whether the account was made.
		try {
			EMChatManager.getInstance().createAccountOnServer(username,
					mActivity.getString(R.string.chat_key));
		} catch (EaseMobException e) {
			Log.w(TAG, "register " + username + ": " + e.getErrorCode() + " " + e.getMessage());
		}
	}

	/** Logs the chat account in (in the background of another login: a failure is only logged). */
	public void loginChat(String username) {
		login(username, false);
	}

	/** Logs the chat account in and opens the conversations; a failure is shown. */
	public void loginChatToMain(String username) {
		login(username, true);
	}

	private void login(final String currentUsername, final boolean toMain) {
		// The same fixed password serves every account, so registering and logging in must both
		// read R.string.chat_key.
		final String currentPassword = mActivity.getString(R.string.chat_key);
		EMChatManager.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Stored before loading, so they are set even when loading fails and logs out.
				DemoApplication.getInstance().setUserName(currentUsername);
				DemoApplication.getInstance().setPassword(currentPassword);
				// Any failure while loading logs the session out again, so no half-loaded chat
				// session stays logged in.
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					initializeContacts();
				} catch (Exception e) {
					Log.e(TAG, "load chat data", e);
					// The callback runs off the main thread; the logout and the toast are posted
					// to it.
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							DemoHXSDKHelper.getInstance().logout(true, null);
							if (toMain) {
								Toast.makeText(mActivity, R.string.login_failure_failed,
										Toast.LENGTH_LONG).show();
							}
						}
					});
					// Stops here: no nickname update and no conversation screen after a failed
					// load.
					return;
				}
				// currentUserNick must not be null here; trim() would throw and end the callback.
				if (!EMChatManager.getInstance().updateCurrentUserNick(
						DemoApplication.currentUserNick.trim())) {
					Log.e(TAG, "update current user nick fail");
				}
				if (toMain) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							mActivity.startActivity(new Intent(mActivity, ChatMainActivity.class));
						}
					});
				}
			}

			@Override
			public void onError(int code, final String message) {
				Log.w(TAG, "login " + currentUsername + ": " + code + " " + message);
				if (toMain) {
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(mActivity,
									mActivity.getString(R.string.Login_failed) + message,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** Keeps the two fixed entries of the contact list ("申请与通知", "群聊") in memory and in the db. */
	private void initializeContacts() {
		// Replaces the whole contact list with just these two entries, keyed by their usernames.
		Map<String, User> userlist = new HashMap<String, User>();
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		newFriends.setNick(mActivity.getString(R.string.Application_and_notify));
		userlist.put("item_new_friends", newFriends);
		User groupUser = new User();
		groupUser.setUsername("item_groups");
		groupUser.setNick(mActivity.getString(R.string.group_chat));
		userlist.put("item_groups", groupUser);
		DemoHXSDKHelper.getInstance().setContactList(userlist);
		new UserDao(mActivity).saveContactList(new ArrayList<User>(userlist.values()));
	}
}
