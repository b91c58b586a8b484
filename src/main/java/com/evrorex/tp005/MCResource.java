/*
 * Singleton that resolves layout, view and drawable ids from their names, so screens and adapters
 * can look resources up by string.
 */
package com.evrorex.tp005;

import android.content.Context;

/**
 * Looks resource ids up by name in the app's package.
 */
public class MCResource {
	private static MCResource instance;
	private Context context;

	private MCResource(Context context) {
		// Keeps the application context, so the static instance does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	public static MCResource getInstance(Context context) {
		if (instance == null) {
			instance = new MCResource(context);
		}
		return instance;
	}

	private int getId(String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public int getLayoutId(String name) {
		return getId(name, "layout");
	}

	public int getViewId(String name) {
		return getId(name, "id");
	}

	public int getDrawableId(String name) {
		return getId(name, "drawable");
	}
}
