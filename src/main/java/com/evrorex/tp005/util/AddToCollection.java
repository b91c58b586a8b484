/*
 * Singleton created on the first getInstance call; the private constructor sends every caller
 * through that method.
 */
package com.evrorex.tp005.util;

/**
 * 添加收藏：与浏览记录的存储方式相同，存在 "collectlist" 下
 */
public class AddToCollection extends AddToHistory {

	private static AddToCollection instance;

	private AddToCollection() {
		super("collectlist");
	}

	public static AddToCollection getInstance() {
		if (instance == null) {
			instance = new AddToCollection();
		}
		return instance;
	}
}
