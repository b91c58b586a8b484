/*
 * Stand-in for ShareSDK's ShareContentCustomizeCallback, which no package registry serves: lets
 * the app adjust what is shared for a platform (null: the system chooser) before it goes out.
 */
package cn.sharesdk.onekeyshare;

public interface ShareContentCustomizeCallback {
	void onShare(String platform, OnekeyShare.ShareParams paramsToShare);
}
