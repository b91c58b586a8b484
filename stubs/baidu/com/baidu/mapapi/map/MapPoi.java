/* Stand-in for the Baidu map SDK's MapPoi: not the real SDK; a plain holder of a clicked point's text. */
package com.baidu.mapapi.map;

public class MapPoi {
	public String strText;
}
