package com.evrorex.tp005;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrorex.tp005.network.HttpRequest;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Runs each test against a fresh stub content server on this machine. */
public abstract class ServerTest {
	protected ContentServer server;

	@Before
	public void startServer() throws Exception {
		server = new ContentServer();
		// Constant.SERVER_URL is static, so every test must point it at its own server's port. A
		// test that changes it is reset by the next startServer.
		Constant.SERVER_URL = server.url();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Runs the main looper until every request has answered and the condition holds; requests
	 * answer on other threads, and a screen may send two at once.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		// The loop makes up to 1000 passes with a 10 ms sleep each, so a condition that never
		// holds fails after roughly 10 s plus the idle time.
		for (int i = 0; i < 1000; i++) {
			// This is read before idling. A request that ended before then has already posted its
			// answer, and this pass's idle runs it. If it were read after idling, a request ending
			// in between could leave its answer unrun while the condition is checked.
			boolean answered = !requestRunning();
			shadowOf(Looper.getMainLooper()).idle();
			if (answered && condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	private static boolean requestRunning() {
		// A request counts as running while any thread has HttpRequest.run on its stack. Renaming
		// that class or method would make await return before the answers arrive.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(HttpRequest.class.getName())
						&& frame.getMethodName().equals("run")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Starts the activity as its caller would and waits for its answers. */
	public static <T extends BaseActivity> T open(Class<T> type, Intent intent) throws Exception {
		// A null intent starts the activity with no extras.
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), type);
		}
		final T activity = Robolectric.buildActivity(type, intent).setup().get();
		await(() -> !activity.is_requesting);
		return activity;
	}

	/** The activity that the given one started last, started in its turn. */
	public static <T extends BaseActivity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}
}
