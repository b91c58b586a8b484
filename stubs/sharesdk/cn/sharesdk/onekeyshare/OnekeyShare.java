/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare.OnekeyShare), which no package
 * registry serves. Not the real SDK: it signs in nowhere and reaches no platform. show() lets the
 * customize callback adjust what is shared, then hands the text to Android's own share chooser.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	/** What is shared, as the customize callback sees it. */
	public static class ShareParams {
		public String text;
		public String imageUrl;
	}

	private String title;
	private String platform;
	private final ShareParams params = new ShareParams();
	private ShareContentCustomizeCallback callback;

	/** The title names the chooser; no notification is shown here. */
	public void setNotification(int icon, String title) {
		this.title = title;
	}

	public void setText(String text) {
		params.text = text;
	}

	public void setImageUrl(String imageUrl) {
		params.imageUrl = imageUrl;
	}

	/** The chooser has no edit page to skip, so this changes nothing. */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		if (callback != null) {
			callback.onShare(platform, params);
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, params.text);
		context.startActivity(Intent.createChooser(send, title));
	}
}
