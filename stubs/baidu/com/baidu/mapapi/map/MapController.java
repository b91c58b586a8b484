/* Stand-in for the Baidu map SDK's MapController: not the real SDK; sets the centre of its MapView, moves nothing on screen. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	/** No map is drawn, so there is no zoom to set. */
	public void setZoom(int zoom) {
	}

	public void enableClick(boolean enabled) {
	}

	/**
	 * Sets the map's centre, then tells the map's listener, if any, that the animation finished.
	 */
	public void animateTo(GeoPoint point) {
		mapView.center = point;
		MKMapViewListener listener = mapView.listener;
		if (listener != null) {
			listener.onMapAnimationFinish();
		}
	}
}
