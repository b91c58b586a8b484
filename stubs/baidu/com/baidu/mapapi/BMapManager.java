/* Stand-in for the Baidu map SDK's BMapManager: not the real SDK; there is no key service, so every map key is refused. */
package com.baidu.mapapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BMapManager {
	/**
	 * The refusal code given for the map key; this stand-in never accepts a key.
	 */
	public static final int PERMISSION_DENIED = 300;

	public BMapManager(Context context) {
	}

	/**
	 * Always refuses the key: posts onGetPermissionState(PERMISSION_DENIED) to the main thread
	 * and returns false.
	 */
	public boolean init(String key, final MKGeneralListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onGetPermissionState(PERMISSION_DENIED);
				}
			});
		}
		return false;
	}
}
