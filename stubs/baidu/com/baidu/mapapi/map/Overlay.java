/* Stand-in for the Baidu map SDK's Overlay: not the real SDK; a plain base class for things a MapView holds. */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
