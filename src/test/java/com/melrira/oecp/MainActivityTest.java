package com.melrira.oecp;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ServerTestCase {
	@Test
	public void startsOnHomeWithTheCourseGrids() {
		final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
		assertEquals(0, pager.getCurrentItem());
		activity.findViewById(R.id.main_tab_my).performClick();
		assertEquals(2, pager.getCurrentItem());
	}

}
