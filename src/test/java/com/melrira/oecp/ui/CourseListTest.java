/*
 * Tests the course catalogue: the all-categories screen with its type list and sub-category grids,
 * and the course list with its three-tab drop-down menu. Static helpers reach into the menu by
 * child index and wait until a list's adapter has rows, since every list is filled from the server
 * asynchronously. Filters are applied by tapping panel rows and the result is read as the
 * comma-joined row titles; paging is driven with pullUp until the no-more toast appears.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class CourseListTest extends CourseBase {

	/** The tab row and the panels of the course list's drop-down menu. */
	static TextView tab(CurriculumClassificationActivity a, int i) {
		// The menu's first child holds the tab row; the tests below use tab 0 for the category, 1
		// for the price and 2 for the order.
		return (TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.dm_curriculum_classification)).getChildAt(0)).getChildAt(i);
	}

	static ListView panel(CurriculumClassificationActivity a, int i) {
		// Each tab's panel is the ListView at the same index inside the third child of the menu's
		// third child, so these indices follow the menu's layout.
		ViewGroup container = (ViewGroup) ((ViewGroup) a.findViewById(R.id.dm_curriculum_classification)).getChildAt(2);
		return (ListView) ((ViewGroup) container.getChildAt(2)).getChildAt(i);
	}

	static ListView waitForRows(final View parent, int id) {
		waitUntil(() -> {
			// The list is looked up again on every check; the predicate holds only once an adapter
			// exists with at least one row.
			ListView list = (ListView) parent.findViewById(id);
			return list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		return (ListView) parent.findViewById(id);
	}

	static ListView waitForRows(Activity a, int id) {
		// Searches from the window's decor view, so lists inside fragments are found too.
		return waitForRows(a.getWindow().getDecorView(), id);
	}

	static GridView grid(ListView list, int row) {
		// Each level row holds its own grid of sub-categories, reached by building the row view
		// without a recycled view.
		return (GridView) list.getAdapter().getView(row, null, list).findViewById(R.id.myGrid);
	}

	static String titles(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Joins the titles with commas and no trailing separator, for example "A,B" for two
			// rows, so a whole list compares in one assertion.
			sb.append(i == 0 ? "" : ",").append(rowText(list, i, R.id.tv_ml_title));
		}
		return sb.toString();
	}

	@Test
	public void allCategoriesOpenTheCoursesOfASubCategory() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.image).performClick();
		ClassificationInterfaceActivity all = next(main, ClassificationInterfaceActivity.class);
		ListView types = waitForRows(all, R.id.lv_left);
		assertEquals(3, types.getAdapter().getCount());
		assertEquals("专业课程", rowText(types, 1, R.id.class_name));
		// Once the types have loaded and the queue has idled, the no-data panel is visible while
		// no type has been tapped.
		idleFor(100);
		assertEquals(View.VISIBLE, all.findViewById(R.id.rl_no_data).getVisibility());

		tapRow(types, 1);
		// The levels of the tapped type load in the fragment container, so the search starts
		// there.
		ListView levels = waitForRows(all.findViewById(R.id.fragment_container), R.id.list);
		assertEquals("IT技术", rowText(levels, 0, R.id.class_name));
		assertEquals("财务会计", rowText(levels, 1, R.id.class_name));
		GridView cells = grid(levels, 0);
		assertEquals("Android开发", rowText(cells, 1, R.id.class_but));
		tapRow(cells, 1);

		ActivityController<CurriculumClassificationActivity> screen = nextController(all, CurriculumClassificationActivity.class);
		CurriculumClassificationActivity list = screen.get();
		ListView courses = waitForRows(list, R.id.lv_c_c);
		assertEquals("Android应用开发课程,Android界面设计课程", titles(courses));
		assertEquals("Android开发", tab(list, 0).getText().toString());
		// The second course's row view is clicked directly and must open the video screen for
		// course 4.
		courses.getAdapter().getView(1, null, courses).performClick();
		Intent video = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("4", video.getStringExtra("subjectId"));
		assertEquals(server.baseUrl() + "files/img/course4.png", video.getStringExtra("subjectIcon"));
		screen.pause().stop().destroy();
		assertTrue(observers("content://CNavData").isEmpty());
	}

	@Test
	public void courseListFiltersByPriceOrderAndSubCategory() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.ll_hot).performClick();
		final CurriculumClassificationActivity a = next(main, CurriculumClassificationActivity.class);
		final ListView courses = waitForRows(a, R.id.lv_c_c);
		assertEquals("热门课程", tab(a, 0).getText().toString());
		assertEquals("Java开发入门课程,Android应用开发课程,会计基础课程,创业入门必修课程,创业融资实务课程,网店推广技巧课程", titles(courses));
		assertEquals("￥199", rowText(courses, 0, R.id.tv_price));

		tab(a, 1).performClick();
		// Price panel row 2 narrows the six hot courses to the two free ones and writes 免费 into
		// the tab.
		tapRow(panel(a, 1), 2);
		waitUntil(() -> courses.getAdapter().getCount() == 2);
		assertEquals("会计基础课程,创业入门必修课程", titles(courses));
		assertEquals("免费", rowText(courses, 1, R.id.tv_price));
		assertEquals("免费", tab(a, 1).getText().toString());

		tab(a, 2).performClick();
		// Order panel row 1 swaps these two; the wait watches the first title because the count
		// stays at 2.
		tapRow(panel(a, 2), 1);
		waitUntil(() -> rowText(courses, 0, R.id.tv_ml_title).equals("创业入门必修课程"));
		assertEquals("创业入门必修课程,会计基础课程", titles(courses));

		// a sub-category from the first panel: its free courses, newest first
		tab(a, 0).performClick();
		// Tab 0 opens the category panel, whose type list is waited for as on the all-categories
		// screen.
		ListView types = waitForRows(a, R.id.lv_left);
		tapRow(types, 2);
		ListView levels = waitForRows(a.findViewById(R.id.fragment_container), R.id.list);
		GridView cells = grid(levels, 0);
		assertEquals("网店运营", rowText(cells, 1, R.id.class_but));
		tapRow(cells, 1);
		// The wait watches the first title, since the previous list also had two rows.
		waitUntil(() -> rowText(courses, 0, R.id.tv_ml_title).equals("网店开设与运营课程"));
		assertEquals("网店开设与运营课程,微商运营实战课程", titles(courses));
		assertEquals("网店运营", tab(a, 0).getText().toString());
		// Pulling up past the last row asks for another page; there is none, so the toast shows
		// and the count stays 2.
		pullUp((RefreshLayout) a.findViewById(R.id.swipe_layout_c), courses);
		waitForToast("没有更多了");
		assertEquals(2, courses.getAdapter().getCount());
	}

	@Test
	public void courseListLoadsMorePagesUntilThereAreNoMore() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.heme_but).performClick();
		CurriculumClassificationActivity a = next(main, CurriculumClassificationActivity.class);
		final ListView courses = waitForRows(a, R.id.lv_c_c);
		// The first page holds 10 rows; one pull adds the remaining 2 for 12, and a second pull
		// gets the no-more toast with the count unchanged.
		assertEquals(10, courses.getAdapter().getCount());
		RefreshLayout refresh = (RefreshLayout) a.findViewById(R.id.swipe_layout_c);
		pullUp(refresh, courses);
		waitUntil(() -> courses.getAdapter().getCount() == 12);
		assertEquals("微商运营实战课程", rowText(courses, 11, R.id.tv_ml_title));
		pullUp(refresh, courses);
		waitForToast("没有更多了");
		assertEquals(12, courses.getAdapter().getCount());
	}
}
