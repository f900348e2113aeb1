package com.melrira.oecp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.andbase.library.view.sample.AbPlayView;
import com.melrira.oecp.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): runs the backend replacement, sets MainActivity going in Robolectric, its host
 * here, and prints what the home screen shows. It asserts nothing; the test run leaves it out (no Test in its name).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() throws InterruptedException {
		System.out.println("backend replacement at " + BackendServer.startOnce().baseUrl());
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// About 3 s of wall time, idling the main looper so answers from the HTTP thread reach the
		// screens.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(30);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// Hidden views are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewPager) {
			// A ViewPager inside AbPlayView is the banner; any other is counted as the tabs.
			System.out.println(indent + "[" + (view.getParent() instanceof AbPlayView ? "banner" : "tabs") + ": "
					+ ((ViewPager) view).getAdapter().getCount() + " page(s)]");
		} else if (view instanceof AdapterView) {
			System.out.println(indent + "[" + view.getClass().getSimpleName() + ": "
					+ ((AdapterView<?>) view).getCount() + " item(s)]");
		}
		// Recurses after printing, so the indent shows nesting, two spaces per level.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
