/*
 * Stand-in for the chat SDK's EMCallBack, which no registry serves: the outcome of an
 * asynchronous chat call such as EMChatManager.login.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
