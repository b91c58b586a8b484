/* Stand-in for the Baidu location SDK's BDLocationListener: not the real SDK; the location callbacks. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
