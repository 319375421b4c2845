/*
 * Stand-in for JPush's JPushInterface, which no registry serves. The push service is not
 * rebuilt: setting the tags always succeeds.
 */
package cn.jpush.android.api;

import java.util.HashSet;
import java.util.Set;

import android.content.Context;

public class JPushInterface {

	/** Calls callback.gotResult(0, "", tags) on the caller's thread. */
	public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, "", tags == null ? new HashSet<String>() : tags);
		}
	}
}
