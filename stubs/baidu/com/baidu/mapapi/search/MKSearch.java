/* Stand-in for the Baidu map SDK's MKSearch: not the real SDK; the search service needs the refused map key, so every search is answered with that refusal. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return listener != null;
	}

	/**
	 * Posts onGetPoiResult(null, 0, BMapManager.PERMISSION_DENIED) to the main thread; safe to call
	 * from any thread.
	 */
	public int poiSearchNearBy(String key, GeoPoint center, int radius) {
		final MKSearchListener target = listener;
		if (target != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					target.onGetPoiResult(null, 0, BMapManager.PERMISSION_DENIED);
				}
			});
		}
		return 0;
	}
}
