/* Stand-in for the Baidu map SDK's MyLocationOverlay: not the real SDK; holds the location it was given, draws nothing. */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private final MapView mapView;
	private boolean compass;
	private LocationData myLocation;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableCompass() {
		compass = true;
	}

	public void setData(LocationData data) {
		myLocation = data;
	}

	/**
	 * The LocationData last given to setData, or null.
	 */
	public LocationData getMyLocation() {
		return myLocation;
	}
}
