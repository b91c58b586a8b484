/*
 * Share callback that appends the image address to the text, separated by a space, whenever
 * imageUrl is non-null and non-empty.
 */
package com.evrorex.tp005;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * 分享内容定制：文字分享带不了图片，把图片地址附在文字后面
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

	@Override
	public void onShare(String platform, OnekeyShare.ShareParams paramsToShare) {
		if (paramsToShare.imageUrl != null && !paramsToShare.imageUrl.equals("")) {
			paramsToShare.text += " " + paramsToShare.imageUrl;
		}
	}
}
