/*
 * Shows a Baidu map centred on the device's position and, when the launching intent carries a
 * name, searches for places of that name nearby and marks them. onCreate calls init, which creates
 * the map manager on the application if it is absent. init also starts a LocationClient that
 * reports about every second and prepares an MKSearch bound to SearchListsen. MyLocationListener
 * writes an accepted fix into locationData and the location overlay, but flag_new limits this to
 * the first fix and the first fix after the refresh button. Two seconds after each onStart a timer
 * task searches near locationData, and SearchListsen draws the results as a MyPoiOverlay.
 */
package com.evrorex.tp005.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;

import java.util.Timer;
import java.util.TimerTask;

/**
 *百度地图
 *
 */
public class LocationDemo extends Activity {
	/**
	 * 百度定位
	 */
	private LocationClient locationClient;
	private MKSearch mkSearch;// 检索
	private Button btn_new;
	private ImageView back;
	private MKMapViewListener mapViewListener;
	private MapController mapController; // 用MapController完成地图控制
	private MyLocationListener bdLocationListener = new MyLocationListener();// 定位结束监听
	private MapView mapView;
	private MyLocationOverlay myLocationOverlay = null;
	private LocationData locationData = null;
	private MKMapViewListener listener = null;
	/**
	 * True until a fix has been applied; the refresh button sets it back so the next fix recentres
	 * the map.
	 */
	private boolean flag_new = true;

	/**
	 * 其他定义
	 */
	private IApplication app;
	Timer timer = new Timer();
	private MCResource res;
	private Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		res = MCResource.getInstance(this);
		// Layout and view ids are looked up by name through MCResource rather than R, so these
		// names must match the app's resources.
		setContentView(res.getLayoutId("basemapview"));
		// init must run after setContentView, because it finds bmapView in the inflated layout.
		init();
		btn_new = (Button) findViewById(res.getViewId("btn_new"));
		back = (ImageView) findViewById(res.getViewId("back"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag_new = true;
			}
		});

		/* 地图事件回调*/
		mapViewListener = new MKMapViewListener(){
			@Override
			public void onClickMapPoi(MapPoi mapPoiInfo) {
				if (mapPoiInfo != null) {
					String title = mapPoiInfo.strText;
					Toast.makeText(LocationDemo.this, "" + title + "!!!",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(LocationDemo.this, "~~~", Toast.LENGTH_LONG)
							.show();
				}
			}
			@Override
			public void onGetCurrentMap(Bitmap bitmap) {
			}

			@Override
			public void onMapAnimationFinish() {
			}

			@Override
			public void onMapMoveFinish() {
				Toast.makeText(LocationDemo.this, "~~QQQQ~", Toast.LENGTH_LONG)
						.show();
			}
		};
		// An immediate fix is requested only when the client reports it is started; otherwise only
		// a log line is written.
		if (locationClient != null && locationClient.isStarted()) {
			Log.i("start", "location服务开始");
			locationClient.requestLocation();
		} else
			Log.i("LocSDK_2.0_Demo1", "locClient is null or not started");
		// 请求poi信息
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestPoi();
		}
		// init registered mapViewListener before it was assigned, so it is registered here.
		mapView.regMapViewListener(IApplication.getInstance().mBMapManager,
				mapViewListener);

		myLocationOverlay = new MyLocationOverlay(mapView);
		// This single locationData object is what MyLocationListener fills and what the onStart
		// timer task reads for the search centre.
		locationData = new LocationData();
		mapView.getOverlays().add(myLocationOverlay);
		// 开启指南针
		myLocationOverlay.enableCompass();
		mapView.refresh();
		// The extras read here are used by the timer task scheduled in onStart.
		extras = getIntent().getExtras();
	}

	public void init() {
		this.app = (IApplication) this.getApplication();
		// The map manager is kept on the application object, so it is created only when no earlier
		// screen has set it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			/*
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new IApplication.MyGeneralListener());
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(bdLocationListener);
		mapView = (MapView) findViewById(res.getViewId("bmapView"));
		mapController = mapView.getController();
		mapView.regMapViewListener(this.app.mBMapManager,
				this.mapViewListener);
		mapController.setZoom(15);
		mapController.enableClick(true);
		mapView.setLongClickable(true);
		LocationClientOption locationClientOption = new LocationClientOption();
		locationClientOption.setOpenGps(true);
		// Coordinates come back in the gcj02 datum, and a scan span of 1000 ms delivers a fix
		// about every second while the client runs.
		locationClientOption.setCoorType("gcj02");
		locationClientOption.setScanSpan(1000);
		locationClient.setLocOption(locationClientOption);
		locationClient.start();
		mkSearch = new MKSearch();
		// Search results arrive on SearchListsen, which adds overlays to this activity's mapView.
		mkSearch.init(this.app.mBMapManager, new SearchListsen());
	}

	@Override
	protected void onStart() {
		// Each onStart schedules another task on the same Timer, which runs on the Timer's own
		// thread 2000 ms later and is stopped only by timer.cancel in onDestroy.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (extras != null && !extras.equals("")) {
					String title = extras.getString("name");
					// Degrees become the integer microdegrees GeoPoint expects (39.915 becomes
					// 39915000), and the search covers a radius of 2000 around that point.
					mkSearch.poiSearchNearBy(title, new GeoPoint(
							(int) (locationData.latitude * 1E6),
							(int) (locationData.longitude * 1E6)), 2000);
				}
			}
		}, 2000L);
		super.onStart();
	}

	@Override
	protected void onRestart() {
		Log.d("呵呵", "onRestart");
		super.onRestart();
	}
	@Override
	protected void onPause() {
		// The map view is paused and resumed together with the activity, so these calls forward
		// the lifecycle to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view's own state goes into the same bundle after the activity's and is read back
		// in onRestoreInstanceState.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The map view must be destroyed with the activity to release its native resources; location
		// updates and the nearby search timer end with it.
		locationClient.stop();
		timer.cancel();
		mapView.destroy();
		super.onDestroy();
	}

	public class SearchListsen implements MKSearchListener {

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int error) {
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {
			// A non-zero error code is treated as failure here and in the other result callbacks.
			if (error != 0) {
				Toast.makeText(LocationDemo.this, "未能找到查询结果",
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			// Results are drawn only when the search succeeded and returned at least one POI; an
			// empty or failed search leaves the map unchanged.
			if (res != null && error == 0) {
				if (res.getCurrentNumPois() > 0) {
					MyPoiOverlay poioverlay = new MyPoiOverlay(
							LocationDemo.this, mapView, mkSearch);
					poioverlay.setData(res.getAllPoi());
					if (!poioverlay.equals("") && poioverlay != null) {
						// If the map is not shown when results arrive, neither the overlay nor the
						// camera move is applied.
						if (mapView != null && mapView.isShown()) {
							mapView.getOverlays().add(poioverlay);
							mapView.refresh();
						}
					}
					// 移动到第一个有坐标的poi
					for (MKPoiInfo info : res.getAllPoi()) {
						// POIs without a point are skipped; if none has one the camera stays where
						// it is.
						if (info.pt != null) {
							if (mapView != null && mapView.isShown()) {
								mapView.getController().animateTo(info.pt);
							}
							break;
						}
					}
				}
			}
		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		}

		@Override
		public void onGetAddrResult(MKAddrInfo res, int error) {
			if (error != 0) {
				Toast.makeText(LocationDemo.this, String.format("错误号：%d", error),
						Toast.LENGTH_LONG).show();
			} else {
				// City, district and street are joined with no separator into one toast line.
				String posInfo = "" + res.addressComponents.city
						+ res.addressComponents.district
						+ res.addressComponents.street;
				Toast.makeText(LocationDemo.this, posInfo, Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		}
	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, leaving the previous position and the flag unchanged.
			if (location == null)
				return;
			if (flag_new) {
				locationData.latitude = location.getLatitude();
				locationData.longitude = location.getLongitude();
				locationData.direction = 2.0f;
				locationData.accuracy = location.getRadius();
				locationData.direction = location.getDerect();
				// 更新定位数据
				myLocationOverlay.setData(locationData);
				mapView.refresh();
				// The camera moves to the fix in integer microdegrees, so latitude 31.2304 becomes
				// 31230400.
				mapController.animateTo(new GeoPoint(
						(int) (locationData.latitude * 1E6),
						(int) (locationData.longitude * 1E6)));
				// Clearing the flag stops the fixes that keep arriving every second from changing
				// locationData, the overlay or the camera until the button is pressed again.
				flag_new = false;
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			// POI callbacks only show a toast or a log line; the POI data itself is not read.
			if (poiLocation == null) {
				Toast.makeText(LocationDemo.this, "null", Toast.LENGTH_LONG)
						.show();
				return;
			} else {
				// 获取周边POI信息
				Toast.makeText(LocationDemo.this, "111111", Toast.LENGTH_LONG)
						.show();
				Log.i("onReceivePoi", "______________________");
			}
		}
	}
}
