/* Stand-in for the Baidu map SDK's MyLocationOverlay: not the real SDK; holds the location it was given, draws nothing. */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private LocationData myLocation;

	public MyLocationOverlay(MapView mapView) {
	}

	/** No compass is drawn here. */
	public void enableCompass() {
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
