/* Stand-in for the Baidu map SDK's MKWalkingRouteResult: not the real SDK; an empty class, the search service is never reached. */
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
