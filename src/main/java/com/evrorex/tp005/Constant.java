package com.evrorex.tp005;

/**
 * 常量
 */
public class Constant {
	/**
	 * Also names the SharedPreferences file in IApplication, so changing it loses the saved
	 * values.
	 */
	public static final String appName = "模板";

	/**
	 * The content server's address. Every request goes to it; runs and tests point it at the
	 * server they start on this machine.
	 */
	public static String SERVER_URL = "http://localhost:8080/";

	/**
	 * Categories of this model show their items as a picture grid (CategoryPicture).
	 */
	public static final String PICTURE_MODELID = "3";
}
