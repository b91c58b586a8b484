/*
 * Each public method fixes the parameter names for one server action and passes them with their
 * values to send. send URL-encodes the action and the values, joins them into one form body and
 * creates the HttpRequest, which starts at once. The tag given here comes back as threadName in
 * onFinish, which is how screens tell their answers apart.
 */
package com.evrorex.tp005.network;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds each request to the content server: the action and its parameters.
 */
public class HttpFactory {

	public static HttpRequest getList(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String catid, String modelid, String page, String pagesize, String tag) {
		return send(listener, tag, action, "catid", catid, "modelid", modelid, "page", page,
				"pagesize", pagesize);
	}

	public static HttpRequest getClassifyitems(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String catid, String tag) {
		return send(listener, tag, action, "catid", catid);
	}

	public static HttpRequest getListDetails(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String id, String modelid, String tag) {
		return send(listener, tag, action, "id", id, "modelid", modelid);
	}

	public static HttpRequest getAnouncement(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String typeid, String page, String pagesize, String tag) {
		return send(listener, tag, action, "typeid", typeid, "page", page, "pagesize", pagesize);
	}

	public static HttpRequest getAreaJoinList(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String area, String tag) {
		return send(listener, tag, action, "area", area);
	}

	public static HttpRequest getSearch(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String keyword, String tag) {
		return send(listener, tag, action, "keyword", keyword);
	}

	public static HttpRequest getComments(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String commentid, String tag) {
		return send(listener, tag, action, "commentid", commentid);
	}

	public static HttpRequest addComment(Context ctx, HttpRequest.OnRequestListener listener,
			String action, String commentid, String catid, String id, String content, String tag) {
		return send(listener, tag, action, "commentid", commentid, "catid", catid, "id", id,
				"content", content);
	}

	/**
	 * @param namesAndValues the parameters' names, each followed by its value
	 */
	private static HttpRequest send(HttpRequest.OnRequestListener listener, String tag,
			String action, String... namesAndValues) {
		// Names are appended as they are and only values pass through encode; for example
		// getSearch with action "search" and keyword "a b" builds "action=search&keyword=a+b".
		StringBuilder form = new StringBuilder("action=").append(encode(action));
		// namesAndValues must hold an even count; an odd count throws
		// ArrayIndexOutOfBoundsException when the missing last value is read.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			form.append('&').append(namesAndValues[i]).append('=')
					.append(encode(namesAndValues[i + 1]));
		}
		return new HttpRequest(listener, form.toString(), tag);
	}

	private static String encode(String value) {
		try {
			// A null value becomes an empty string, giving "name=" in the form; UTF-8 is a charset
			// every Java platform must support, so the catch only rethrows as an unchecked
			// exception.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
