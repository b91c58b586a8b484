/* Stand-in for the Baidu map SDK's MKPoiInfo: not the real SDK; a plain holder of one search result. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
