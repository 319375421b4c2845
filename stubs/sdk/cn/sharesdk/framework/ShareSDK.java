/*
 * Stand-in for ShareSDK's entry class, which no registry serves: it hands out the stand-in
 * platforms by name.
 */
package cn.sharesdk.framework;

import android.content.Context;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

	/** Nothing to set up. */
	public static void initSDK(Context context) {
	}

	/** The platform of that NAME, or null for an unknown name. */
	public static Platform getPlatform(Context context, String name) {
		if (Wechat.NAME.equals(name)) {
			return new Wechat(context);
		} else if (WechatMoments.NAME.equals(name)) {
			return new WechatMoments(context);
		} else if (QQ.NAME.equals(name)) {
			return new QQ(context);
		} else if (ShortMessage.NAME.equals(name)) {
			return new ShortMessage(context);
		}
		return null;
	}

	/** All the platforms; the context may be null. */
	public static Platform[] getPlatformList(Context context) {
		return new Platform[] { new Wechat(context), new WechatMoments(context),
				new QQ(context), new ShortMessage(context) };
	}
}
