/*
 * Holds one shared static array, deviceWidthHeight, not assigned here.
 */
package com.evrorex.tp005.map;

/**
 * 配置类
 */
public class Config {
	public static int[] deviceWidthHeight;
}
