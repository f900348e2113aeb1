/*
 * Checks the three lists the 我的 tab opens in MyLessonsActivity: my courses, enterprise courses and
 * the learning record. The first test prepares the server with ask calls, adding eleven courses
 * and two watched durations for a user of its own, then reads titles, progress and class hours row
 * by row and pages with pullUp. The second covers an empty list and a token that goes stale while
 * the tab is open.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CourseMyLessonsTest extends CourseBase {

	/** The list that an entry of the 我的 tab opens. */
	static MyLessonsActivity open(MainActivity main, int entry) {
		main.findViewById(entry).performClick();
		// Each entry opens the same activity class; the list it shows depends on the entry tapped.
		return next(main, MyLessonsActivity.class);
	}

	static MyLessonsActivity open(int entry) {
		return open(myTab(), entry);
	}

	static ListView rows(MyLessonsActivity a, final int count) {
		final ListView list = (ListView) a.findViewById(R.id.list);
		// Waits for an exact row count, so the same wait also covers pages added after a pull-up.
		waitUntil(() -> list.getAdapter().getCount() == count);
		return list;
	}

	@Test
	public void myCoursesEnterpriseCoursesAndRecentLearningWithProgress() {
		registerUser("13700000201", "123456");
		loginAs("13700000201", "123456");
		// Courses 1 to 11 are added in turn; the list returns course 1 last, as row 10 on the
		// second page.
		for (int id = 1; id <= 11; id++) {
			final String subjectId = "" + id;
			ask((api, user, l) -> api.addUserSubject(l, user, subjectId));
		}
		// 101 and 102 seen through: 720 of the course's 1200 seconds
		ask((api, user, l) -> api.savSubjectDuration(user, "101", "300", l));
		ask((api, user, l) -> api.savSubjectDuration(user, "102", "420", l));

		MyLessonsActivity mine = open(R.id.My_lessons);
		ListView list = rows(mine, 10);
		assertEquals("网店推广技巧课程", rowText(list, 0, R.id.tv_ml_title));
		assertEquals("0%", rowText(list, 0, R.id.tv_ml_proportion));
		pullUp((RefreshLayout) mine.findViewById(R.id.swipe_layout), list);
		rows(mine, 11);
		assertEquals("Java开发入门课程", rowText(list, 10, R.id.tv_ml_title));
		assertEquals("60%", rowText(list, 10, R.id.tv_ml_proportion));
		assertEquals("12课时", rowText(list, 10, R.id.tv_ml_classhour));
		pullUp((RefreshLayout) mine.findViewById(R.id.swipe_layout), list);
		waitForToast("没有更多了");
		tapRow(list, 10);
		Intent video = shadowOf(mine).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("1", video.getStringExtra("subjectId"));
		assertEquals("Java开发入门课程", video.getStringExtra("subjectName"));
		assertEquals(server.baseUrl() + "files/img/course1.png", video.getStringExtra("subjectIcon"));

		MyLessonsActivity enterprise = open(R.id.my_Enterprise_Curriculum);
		list = rows(enterprise, 3);
		assertEquals("财务报表分析课程", rowText(list, 0, R.id.tv_ml_title));
		assertEquals("Java开发入门课程", rowText(list, 2, R.id.tv_ml_title));
		// signed out on another screen, the refresh is refused (用户未登录): the rows stay and still open
		preference().setToken("");
		preference().setUserId("");
		pullDown((RefreshLayout) enterprise.findViewById(R.id.swipe_layout), list);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitUntil(() -> !loading.isShowing());
		tapRow(list, 0);
		assertEquals("财务报表分析课程", shadowOf(enterprise).getNextStartedActivity().getStringExtra("subjectName"));
		// Logs in again so the learning-record list can load.
		loginAs("13700000201", "123456");

		MyLessonsActivity recent = open(R.id.my_Learning_record);
		list = rows(recent, 1);
		// Only course 1 has recorded time, so the record holds one row at 60%.
		assertEquals("Java开发入门课程", rowText(list, 0, R.id.tv_ml_title));
		assertEquals("60%", rowText(list, 0, R.id.tv_ml_proportion));
	}

	@Test
	public void myCoursesShowNoneYetAndDropABadToken() {
		registerUser("13700000202", "123456");
		loginAs("13700000202", "123456");
		MyLessonsActivity mine = open(R.id.My_lessons);
		// The empty state needs both the default text and the visible no-data panel, and the wait
		// checks both.
		waitUntil(() -> text(mine, R.id.tv_default).equals("一条数据也没有了") && mine.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);

		// the token goes stale while the user is on the tab
		MainActivity main = myTab();
		waitUntil(() -> text(main, R.id.my_tv).equals("13700000202"));
		// The tab has already loaded with a valid session, so the stale token is first met by the
		// lessons screen, which starts LoginActivity.
		preference().setToken("stale");
		MyLessonsActivity stale = open(main, R.id.My_lessons);
		waitUntil(() -> shadowOf(stale).peekNextStartedActivity() != null);
		next(stale, LoginActivity.class);
		assertEquals("账号失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
