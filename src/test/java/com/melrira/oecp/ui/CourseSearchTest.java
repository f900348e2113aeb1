/*
 * Tests the course search screen against the test server. A search from the home header is typed
 * and sent with the keyboard's search action. It lists matching courses below a count header, and
 * a tapped course opens the video page with its id, name and icon. The second test checks three
 * more cases: a blank name is refused, a pull-up loads another page, and a name with no match
 * shows the empty placeholder.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CourseSearchTest extends CourseBase {

	@Test
	public void searchListsTheCoursesOfTheNameAndOpensOne() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.click_search).performClick();
		SearchInterfaceActivity search = next(main, SearchInterfaceActivity.class);
		EditText name = (EditText) search.findViewById(R.id.ed_name);
		final ListView list = (ListView) search.findViewById(R.id.lv_search);
		// Robolectric gives no window focus: the field the user types in has it
		shadowOf(search).setCurrentFocus(name);
		// The name is padded with spaces and still lists two courses.
		name.setText(" android ");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// getCount includes the header row, so 3 means two results, matching the count "2".
		waitUntil(() -> list.getCount() == 3);
		// row 0 is the header with the count
		assertEquals("2", text(search, R.id.tv_num));
		assertEquals("Android应用开发课程", rowText(list, 1, R.id.sear_name));
		assertEquals("20课时", rowText(list, 1, R.id.subject_hour));
		assertEquals("收费", rowText(list, 1, R.id.is_free));
		assertEquals("免费", rowText(list, 2, R.id.is_free));

		// Position 2 is the second course because position 0 is the header.
		tapRow(list, 2);
		Intent video = shadowOf(search).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("4", video.getStringExtra("subjectId"));
		assertEquals("Android界面设计课程", video.getStringExtra("subjectName"));
		assertEquals(server.baseUrl() + "files/img/course4.png", video.getStringExtra("subjectIcon"));
	}

	@Test
	public void searchRefusesAnEmptyNameAndLoadsMorePages() {
		SearchInterfaceActivity search = Robolectric.setupActivity(SearchInterfaceActivity.class);
		EditText name = (EditText) search.findViewById(R.id.ed_name);
		final ListView list = (ListView) search.findViewById(R.id.lv_search);
		name.setText("   ");
		// A name of only spaces counts as empty, so a toast shows instead of a search.
		search.findViewById(R.id.img_search).performClick();
		assertEquals("您还没有输入搜索内容", ShadowToast.getTextOfLatestToast());
		// 500 ms pass so that any search sent anyway would have time to fill the list, which may
		// hold at most the header.
		idleFor(500);
		assertFalse(list.getAdapter().getCount() > 1);

		name.setText("课程");
		search.findViewById(R.id.img_search).performClick();
		// 11 items are the header plus a first page of ten.
		waitUntil(() -> list.getCount() == 11);
		assertEquals("10", text(search, R.id.tv_num));
		pullUp((RefreshLayout) search.findViewById(R.id.swipe_layout), list);
		// Pulling up adds the second page's two courses, so the count reads 12 and item 12 is the
		// last course.
		waitUntil(() -> list.getAdapter().getCount() == 13);
		assertEquals("12", text(search, R.id.tv_num));
		assertEquals("微商运营实战课程", rowText(list, 12, R.id.sear_name));

		name.setText("没有这门课");
		search.findViewById(R.id.img_search).performClick();
		// A name with no match replaces the list with the empty placeholder text.
		waitUntil(() -> text(search, R.id.tv_default).equals("一条数据也没有了") && list.getVisibility() != View.VISIBLE);
	}
}
