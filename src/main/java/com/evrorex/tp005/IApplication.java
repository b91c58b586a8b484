/*
 * Application subclass that Android creates before any activity. onCreate stores it in a static
 * field so any class can reach it through getInstance, opens a private preferences file named by
 * Constant.appName, and initialises the shared image loader once with default settings.
 */
package com.evrorex.tp005;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class IApplication extends Application {
	private static IApplication instance;
	private SharedPreferences preferences;

	public ImageLoader imageLoader;
	public BMapManager mBMapManager = null;

	/**
	 * Returns null until onCreate has run.
	 */
	public static IApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		preferences = getSharedPreferences(Constant.appName, Context.MODE_PRIVATE);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());
	}

	public String getStrValue(String key) {
		// Gives null when the key was never saved.
		return preferences.getString(key, null);
	}

	public void saveValue(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * 百度地图的网络与授权错误
	 */
	public static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetNetworkState(int iError) {
			Toast.makeText(instance, "网络出错啦！", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			// Only a non-zero permission code shows the toast; zero passes silently.
			if (iError != 0) {
				Toast.makeText(instance, "地图授权Key错误！", Toast.LENGTH_LONG).show();
			}
		}
	}
}
