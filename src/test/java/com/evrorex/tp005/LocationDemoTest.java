/*
 * Robolectric tests for the LocationDemo map screen, with location permissions granted and a faked
 * GPS last-known fix. start sets the first fix, builds the activity through setup, finds the map
 * view and drains the main looper. The tests check centring on the fix and the overlay at index 0.
 * They also check the key-error toast, and that only btn_new makes the map follow a later fix. A
 * search named by the name extra answers only after real time passes, and destroying the activity
 * ends both updates and the search.
 */
package com.evrorex.tp005;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evrorex.tp005.map.LocationDemo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationDemoTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<LocationDemo> controller;
	private LocationDemo map;
	private MapView mapView;

	private void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Replaces the GPS provider's last known location; later reads of that location see the
		// new fix.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private void start(Intent intent) {
		shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
		fix(39.915, 116.404);
		controller = Robolectric.buildActivity(LocationDemo.class, intent).setup();
		map = controller.get();
		mapView = map.findViewById(MCResource.getInstance(map).getViewId("bmapView"));
		shadowOf(getMainLooper()).idle();
	}

	private void assertCentre(int latE6, int lngE6) {
		GeoPoint c = mapView.getMapCenter();
		// GeoPoint uses microdegrees: 39.915 becomes 39915000.
		assertEquals(latE6, c.getLatitudeE6());
		assertEquals(lngE6, c.getLongitudeE6());
	}

	private void click(String id) {
		map.findViewById(MCResource.getInstance(map).getViewId(id)).performClick();
	}

	@Test
	public void opensCentredOnTheFixAndReportsTheRefusedKey() {
		start(null);
		MyLocationOverlay me = (MyLocationOverlay) mapView.getOverlays().get(0);
		assertEquals(39.915, me.getMyLocation().latitude, 0);
		assertEquals(116.404, me.getMyLocation().longitude, 0);
		assertCentre(39915000, 116404000);
		assertTrue(ShadowToast.showedToast("地图授权Key错误！"));
	}

	@Test
	public void onlyTheNewButtonFollowsTheNextFixAndBackCloses() {
		start(null);
		fix(30.274, 120.155);
		// 2.1 s after a new fix the centre has not moved, so the map does not follow fixes on its
		// own.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertCentre(39915000, 116404000);
		click("btn_new");
		// After btn_new, 1.1 s of looper time is enough for the map to move to the new fix.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertCentre(30274000, 120155000);
		assertEquals(30.274, ((MyLocationOverlay) mapView.getOverlays().get(0)).getMyLocation().latitude, 0);
		click("back");
		assertTrue(map.isFinishing());
	}

	@Test
	public void nearbySearchEndsInTheRefusal() throws Exception {
		start(new Intent(app, LocationDemo.class).putExtra("name", "银行"));
		// Right after start nothing is queued. The search answer is posted only after the real 2.5
		// s sleep, not from looper time.
		assertTrue(shadowOf(getMainLooper()).isIdle());
		Thread.sleep(2500);
		assertFalse("no search answer posted", shadowOf(getMainLooper()).isIdle());
		shadowOf(getMainLooper()).idle();
		// The refused search adds no overlay; the location overlay is still the only one.
		assertEquals(1, mapView.getOverlays().size());
		assertFalse(map.isFinishing());
	}

	@Test
	public void leavingEndsLocationUpdatesAndTheSearch() throws Exception {
		start(new Intent(app, LocationDemo.class).putExtra("name", "银行"));
		click("btn_new");
		fix(30.274, 120.155);
		// Leaving the screen must cancel the search and location updates. After the sleep nothing
		// is queued, and after 1.1 s the centre is still on the first fix.
		controller.pause().stop().destroy();
		shadowOf(getMainLooper()).idle();
		Thread.sleep(2500);
		assertTrue("no search after leaving", shadowOf(getMainLooper()).isIdle());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertCentre(39915000, 116404000);
	}
}
