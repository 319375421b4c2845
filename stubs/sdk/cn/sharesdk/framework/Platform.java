/*
 * Stand-in for ShareSDK's Platform, which no registry serves. The sharing and sign-in services
 * are not rebuilt: share() reports success to the listener at once, and no account is ever
 * authorised.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;

public abstract class Platform {

	/** Share type of a link card (title, text, image and URL). */
	public static final int SHARE_WEBPAGE = 4;
	/** The action code that share() reports to the listener. */
	public static final int ACTION_SHARE = 9;

	protected final Context context;
	private PlatformActionListener listener;

	protected Platform(Context context) {
		this.context = context;
	}

	/** The platform's NAME. */
	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/** Shares nothing anywhere and calls the listener's onComplete on the caller's thread. */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	/** False: no sign-in service, so no authorisation is ever held. */
	public boolean isValid() {
		return false;
	}

	/** Nothing to remove, as no authorisation is ever held. */
	public void removeAccount() {
	}

	/** What to share; the values are only kept. */
	public static class ShareParams {
		private int shareType;
		private String title = "";
		private String titleUrl = "";
		private String text = "";
		private String url = "";
		private String imageUrl = "";

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}
	}
}
