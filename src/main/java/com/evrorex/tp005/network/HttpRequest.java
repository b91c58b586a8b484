/*
 * Construction both notifies the listener and starts the work, so a request begins as soon as
 * HttpFactory creates it. run posts the form to Constant.SERVER_URL on a thread named after the
 * tag, then hands the success flag, body and tag back through a Handler on the main looper.
 */
package com.evrorex.tp005.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evrorex.tp005.Constant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the content server: it posts its form off the main thread and hands the answer
 * back to its listener on the main thread, with the tag it was sent with.
 */
public class HttpRequest implements Runnable {
	private static final String TAG = "HttpRequest";

	public interface OnRequestListener {
		void onRequestStart();

		void onFinish(boolean success, String respond, String threadName);
	}

	private final OnRequestListener listener;
	private final String form;
	private final String tag;
	private boolean debug;

	HttpRequest(OnRequestListener listener, String form, String tag) {
		this.listener = listener;
		this.form = form;
		this.tag = tag;
		// Called on the constructing thread before the worker starts, so the progress dialog is up
		// before any answer can arrive.
		listener.onRequestStart();
		new Thread(this, tag).start();
	}

	/**
	 * debug is read only when the answer is delivered on the main thread; a call made right after
	 * construction on that thread always lands first, because the posted answer cannot run before
	 * the current main-thread task ends.
	 */
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public void run() {
		boolean success = false;
		String respond;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(Constant.SERVER_URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// Only HTTP 200 counts as success; any other code gives "HTTP " plus the code, and an
			// IOException gives its text, both with success false.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				respond = read(conn.getInputStream());
				success = true;
			} else {
				respond = "HTTP " + conn.getResponseCode();
			}
			conn.disconnect();
		} catch (IOException e) {
			respond = e.toString();
		}
		final boolean result = success;
		final String answer = respond;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (debug) {
					Log.d(TAG, form + " -> " + answer);
				}
				listener.onFinish(result, answer, tag);
			}
		});
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		// The bytes are gathered in full and decoded once, so a multi-byte UTF-8 character split
		// across two 4096-byte reads still decodes correctly.
		return bytes.toString("UTF-8");
	}
}
