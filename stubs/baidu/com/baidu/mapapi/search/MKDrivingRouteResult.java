/* Stand-in for the Baidu map SDK's MKDrivingRouteResult: not the real SDK; an empty class, the search service is never reached. */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
