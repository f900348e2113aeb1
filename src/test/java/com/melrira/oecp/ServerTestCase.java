package com.melrira.oecp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrira.oecp.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Base of the app's tests: the backend replacement runs (once per JVM) and each test starts logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	protected static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.startOnce();
	}

	@Before
	public void freshSession() throws Exception {
		// MyPreference keeps the first context for the life of the process: let this test's app make a new one
		Field preference = MyPreference.class.getDeclaredField("preference");
		preference.setAccessible(true);
		preference.set(null, null);
		MyApplication.activities.clear();
	}

	/** Runs the main looper until the condition holds: the answers come on the HTTP worker thread. */
	protected static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting");
				}
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	protected static void waitForToast(final String text) {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}
}
