/*
 * Opens MainActivity and checks the home page built from the server's answer: the banner pager
 * inside AbPlayView and the hot, employment and entrepreneurship course grids. A banner tap and a
 * grid tap are followed to the intents they start. A pull-down on the swipe layout is then
 * simulated and the test waits for the hot grid to get a new adapter, which shows the grids were
 * rebuilt from a fresh answer.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.andbase.library.view.sample.AbPlayView;
import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CourseHomeTest extends CourseBase {

	@Test
	public void homeShowsBannerAndCourseGridsThatOpenTheirPages() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final GridView hot = (GridView) main.findViewById(R.id.myGrid_hot);
		final GridView employ = (GridView) main.findViewById(R.id.myGrid_employ);
		final GridView entrep = (GridView) main.findViewById(R.id.myGrid_entrep);
		// The banner's first child is taken as the pager and later cast to ViewPager, so the test
		// relies on AbPlayView placing its pager at index zero.
		final ViewGroup pager = (ViewGroup) ((AbPlayView) main.findViewById(R.id.abplaview)).getChildAt(0);
		// Both the grid adapter and the banner pages arrive asynchronously; idleFor then lets
		// pending UI work settle before anything is counted.
		waitUntil(() -> hot.getAdapter() != null && pager.getChildCount() > 0);
		idleFor(100);
		assertEquals(3, ((ViewPager) pager).getAdapter().getCount());
		assertEquals(4, hot.getAdapter().getCount());
		assertEquals("Java开发入门课程", rowText(hot, 0, R.id.name));
		assertEquals("￥199", rowText(hot, 0, R.id.tv_price));
		assertEquals("12课时", rowText(hot, 0, R.id.tv_hour));
		assertEquals("会计基础课程", rowText(hot, 2, R.id.name));
		assertEquals("免费", rowText(hot, 2, R.id.tv_price));
		assertEquals("Java Web实战课程", rowText(employ, 1, R.id.name));
		assertEquals("商业计划书写作课程", rowText(entrep, 1, R.id.name));

		// The first banner page opens the web view screen with the advert URL on the test server
		// as its content extra.
		pager.getChildAt(0).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(server.baseUrl() + "files/advert/1.html", web.getStringExtra("content"));

		// Row 2 of the entrepreneurship grid must pass the course's id, name and icon URL to the
		// video screen.
		tapRow(entrep, 2);
		Intent video = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("9", video.getStringExtra("subjectId"));
		assertEquals("创业融资实务课程", video.getStringExtra("subjectName"));
		assertEquals(server.baseUrl() + "files/img/course9.png", video.getStringExtra("subjectIcon"));

		// pull to refresh: the grids are built again from a new answer
		final ListAdapter before = hot.getAdapter();
		View swipe = main.findViewById(R.id.swipe_layout);
		long t = SystemClock.uptimeMillis();
		// The three events share one timestamp and move straight down by 390 pixels to start the
		// refresh; comparing adapter identity, not contents, tells whether the reload happened.
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
		waitUntil(() -> hot.getAdapter() != before);
		assertEquals("Java开发入门课程", rowText(hot, 0, R.id.name));
	}
}
