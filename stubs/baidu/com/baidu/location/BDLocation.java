/* Stand-in for the Baidu location SDK's BDLocation: not the real SDK; a fix copied from an Android Location, coordinates unchanged. */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float derect;

	public BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		radius = location.getAccuracy();
		derect = location.getBearing();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * The fix's accuracy.
	 */
	public float getRadius() {
		return radius;
	}

	/**
	 * The fix's bearing.
	 */
	public float getDerect() {
		return derect;
	}
}
