package com.melrira.oecp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.server.BackendServer;
import com.melrira.oecp.ui.LoginActivity;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.concurrent.Callable;

/** Base of the app's tests: the backend replacement runs (once per JVM) and each test starts logged out. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
	/**
	 * Shared by every test in the JVM.
	 */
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
		// Screens left over from an earlier test would otherwise stay in the app's list.
		MyApplication.activities.clear();
		// A test may have taken the server down; each one starts with it up.
		server.setDown(false);
	}

	protected static MyPreference preference() {
		return MyPreference.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper until the condition holds: the answers come on the HTTP worker thread. */
	protected static void waitUntil(Callable<Boolean> condition) {
		// 10 s limit in wall time, not looper time.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					// fail throws an AssertionError, which is an Error, so the catch below doesn't
					// wrap it.
					fail("timed out waiting");
				}
				Thread.sleep(10);
				// Sleep, then idle: the worker thread posts answers to the main looper, which runs
				// only when idled here.
				shadowOf(Looper.getMainLooper()).idle();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in as a user does: the login screen, the number, the password, 登录. */
	protected static void loginAs(String phone, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_activity_editText1)).setText(phone);
		((EditText) login.findViewById(R.id.login_activity_editText2)).setText(password);
		login.findViewById(R.id.user_lo).performClick();
		// the screen closes once logged in; hasLogin may be true already, from an earlier log-in
		waitUntil(() -> login.isFinishing());
	}

	protected interface Request {
		void send(HttpApi api, String userId, AbStringHttpResponseListener listener);
	}

	/** Sends a request through the app's HttpApi as the logged-in user and waits for the answer. */
	protected static String ask(Request request) {
		// A one-element array, since the listener can write only through a final holder.
		final String[] answer = new String[1];
		request.send(new HttpApi(RuntimeEnvironment.getApplication()), preference().getUserId(),
				new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						answer[0] = content;
					}
				});
		// Only onSuccess sets the answer; a failed request ends in the 10 s timeout.
		waitUntil(() -> answer[0] != null);
		return answer[0];
	}

	/** Registers a new user through the app's HttpApi (code request, then reg), for tests that change a user. */
	protected static void registerUser(final String phone, final String password) {
		// Asks for a code of type 1, then registers with the code the server last made for that
		// number and type.
		ask((api, user, l) -> api.checkCode(phone, 1, l));
		// Registration counts as done only when the answer holds success as the string "true".
		assertTrue(ask((api, user, l) -> api.userRegister(phone, password, server.lastCode(phone, 1), l))
				.contains("\"success\":\"true\""));
	}

	protected static void waitForToast(final String text) {
		waitUntil(() -> ShadowToast.showedToast(text));
	}

	/** The text of the TextView with this id under root. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** MainActivity with its 我的 tab shown. */
	protected static MainActivity myTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_tab_my).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The activity the given one started, built and shown the way Android does. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		return nextController(from, type).get();
	}

	/** As next, with the controller that takes the screen on through its lifecycle. */
	protected static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
		// Fails unless an activity of exactly this type was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the screen through create, start, resume and visible.
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The observers that the app has registered for this content uri. */
	protected static Collection<ContentObserver> observers(String uri) {
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(Uri.parse(uri));
	}

	/** The row view at this position, laid out on screen (the list is scrolled to it). */
	protected static View row(ListView list, int position) {
		// setSelection only marks the position; measuring and laying out at the current size makes
		// the row a child.
		list.setSelection(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		// Children are indexed from the first visible row.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Runs the main looper's clock on by ms: for what the app posts with a delay. */
	protected static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The user scrolls to the last row and pulls up: RefreshLayout calls onLoad, whose request leaves after 1 s. */
	protected static void pullUp(RefreshLayout layout, ListView list) {
		row(list, list.getCount() - 1);
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		// Down at 80% of the height, then 200 px up: past the touch slop, so the release starts
		// the load.
		float y = layout.getHeight() * 0.8f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
		idleFor(1000);
	}

	/** The user pulls the list down from its top: SwipeRefreshLayout calls onRefresh, whose request leaves after 1 s. */
	protected static void pullDown(RefreshLayout layout, ListView list) {
		row(list, 0);
		long t = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 60 px, 20 ms apart: the finger goes from y 10 to 610.
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 10 + 60 * i, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, x, 610, 0));
		idleFor(1000);
	}
}
