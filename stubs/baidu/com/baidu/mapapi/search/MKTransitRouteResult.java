/* Stand-in for the Baidu map SDK's MKTransitRouteResult: not the real SDK; an empty class, the search service is never reached. */
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
