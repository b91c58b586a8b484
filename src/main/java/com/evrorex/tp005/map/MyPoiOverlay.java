/*
 * Map overlay that keeps the activity, map view and search object it was built with, plus the
 * latest list of points of interest.
 */
package com.evrorex.tp005.map;

import android.app.Activity;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;

import java.util.List;

/**
 * 周边检索结果的图层
 */
public class MyPoiOverlay extends Overlay {
	private final Activity activity;
	private final MapView mapView;
	private final MKSearch search;
	private List<MKPoiInfo> data;

	public MyPoiOverlay(Activity activity, MapView mapView, MKSearch search) {
		this.activity = activity;
		this.mapView = mapView;
		this.search = search;
	}

	public void setData(List<MKPoiInfo> data) {
		// Stores the caller's list itself, so later changes to that list show through here.
		this.data = data;
	}
}
