/*
 * Drives the course screen (VideoPlayActivity) under Robolectric against the test server. The
 * static helpers do four jobs: open the first hot course from the home grid, tap a catalogue
 * period by group and child, wait until the player runs a given title, and read the seconds the
 * server stored for a period. The tests chain these helpers. They register and log in, open the
 * page, sign up and play, let simulated time pass, then leave and reopen to check that the stored
 * seconds come back as the player position. Each test that logs in registers a different phone
 * number.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.andbase.library.view.tabpager.AbTabPagerView;
import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.superplayer.library.SuperPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CoursePageTest extends CourseBase {

	/** The course page of the first hot course (Java开发入门课程, periods 101 102 | 103), opened from the home grid. */
	static ActivityController<VideoPlayActivity> openFirstHotCourse() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final GridView hot = (GridView) main.findViewById(R.id.myGrid_hot);
		// The grid fills from a server answer, so a tap before its adapter exists would find no
		// row.
		waitUntil(() -> hot.getAdapter() != null);
		tapRow(hot, 0);
		// The tap only records the start intent and Robolectric does not launch it, so the page is
		// built from the intent taken off the main activity's shadow. setup then runs it through
		// create, start and resume.
		ActivityController<VideoPlayActivity> page = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		final ExpandableListView catalog = (ExpandableListView) page.get().findViewById(R.id.elv_catalog);
		// The catalogue adapter also arrives with a server answer, and callers read rows and tap
		// periods right after this returns.
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		return page;
	}

	static void tapPeriod(ExpandableListView catalog, int group, int child) {
		// A group/child pair becomes the flat row, which counts every header and expanded child
		// before it. For example, group 0 child 1 is flat row 2 and group 1 child 0 is flat row 4,
		// as the header at row 3 and 2.1 at row 4 show.
		tapRow(catalog, catalog.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
	}

	static void waitForPlay(final SuperPlayer player, final String title) {
		// The title is checked as well as isPlaying, so the wait cannot end while the previous
		// period is still the one playing.
		waitUntil(() -> player.isPlaying() && text(player, R.id.view_jky_player_tv_title).equals(title));
	}

	/** The seconds the server keeps for the logged-in user and the period. */
	static int watched(String periodId) {
		String answer = ask((api, user, l) -> api.queryPeriodDuration(user, periodId, l));
		// getIntValue gives 0 when period_look_duration is absent, so a period never watched reads
		// as 0 seconds.
		return JSON.parseObject(answer).getJSONObject("data").getIntValue("period_look_duration");
	}

	/**
	 * Covers the watch-time round trip. A user is refused play before sign-up, then watches 65 s
	 * of 1.1 and 30 s of 1.2 and leaves. On the next visit each period resumes at its stored
	 * seconds.
	 */
	@Test
	public void signedUpUserPlaysPeriodsAndResumesTheWatchTimeNextVisit() {
		registerUser("13700000101", "123456");
		loginAs("13700000101", "123456");
		ActivityController<VideoPlayActivity> controller = openFirstHotCourse();
		VideoPlayActivity page = controller.get();
		SuperPlayer player = page.player;
		ExpandableListView catalog = (ExpandableListView) page.findViewById(R.id.elv_catalog);
		assertEquals("Java开发入门课程", text(page, R.id.tv_video_name));
		assertEquals("第二章 面向对象", rowText(catalog, 3, R.id.tv_section_name));
		assertEquals("2.1 类与对象", rowText(catalog, 4, R.id.tv_period_name));
		final WebView details = (WebView) page.findViewById(R.id.wv_details);
		// The details HTML comes through loadDataWithBaseURL after its own answer, so the test
		// waits for that call before reading the data.
		waitUntil(() -> shadowOf(details).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("从零开始学习Java语法"));

		// Play before sign-up is refused with a toast, and the player stays stopped.
		page.findViewById(R.id.adapter_player_control).performClick();
		assertEquals("您还没有报名该课程", ShadowToast.getTextOfLatestToast());
		assertFalse(player.isPlaying());
		final View signUp = page.findViewById(R.id.btn_signup);
		signUp.performClick();
		// The sign-up button hides once the server accepts, which marks the request as finished.
		waitUntil(() -> signUp.getVisibility() == View.GONE);
		assertTrue(ShadowToast.showedToast("报名成功"));

		// After sign-up the same control starts the first period and hides itself.
		page.findViewById(R.id.adapter_player_control).performClick();
		assertTrue(player.isPlaying());
		assertEquals(View.GONE, page.findViewById(R.id.adapter_player_control).getVisibility());
		assertEquals("1.1 开发环境搭建", text(player, R.id.view_jky_player_tv_title));
		// 65 000 ms of simulated play on 1.1 pass here. The later check expects watched("101") to
		// be exactly 65, so switching to 1.2 has to save the seconds of the period left.
		idleFor(65000);
		tapPeriod(catalog, 0, 1);
		waitForPlay(player, "1.2 变量与类型");
		// A period with no stored time starts at 0 s.
		assertEquals(0, player.getCurrentPosition() / 1000);

		// a swipe to the handouts of the period being played, and back to the catalogue
		ViewPager tabs = ((AbTabPagerView) page.findViewById(R.id.tab_video_pager)).getViewPager();
		// Index 2 is the tab whose WebView shows the handout; smoothScroll false switches at once,
		// with no animation to wait for.
		tabs.setCurrentItem(2, false);
		final WebView handout = (WebView) page.findViewById(R.id.wv_handout);
		waitUntil(() -> shadowOf(handout).getLastLoadedUrl() != null);
		// The handout URL joins the server base with the playing period's id, 102 for 1.2.
		assertEquals(server.baseUrl() + "files/handout/102.html", shadowOf(handout).getLastLoadedUrl());
		tabs.setCurrentItem(0, false);

		// leaving keeps the time watched; the next visit starts from it
		idleFor(30000);
		page.onBackPressed();
		controller.pause().stop().destroy();
		// After destroy, neither content URI may still have an observer from this page.
		assertTrue(observers("content://checkWiFi").isEmpty() && observers("content://playData").isEmpty());
		// The 30 s of 1.2 are saved only on leaving, so this polls the server. 1.1 was saved at
		// the earlier switch and is read once.
		waitUntil(() -> watched("102") == 30);
		assertEquals(65, watched("101"));
		page = openFirstHotCourse().get();
		final View again = page.findViewById(R.id.btn_signup);
		// On a fresh page the sign-up button hides once the server reports the existing enrolment.
		waitUntil(() -> again.getVisibility() == View.GONE);
		page.findViewById(R.id.adapter_player_control).performClick();
		// The first period resumes at 65 s, the value the server kept.
		assertEquals(65, page.player.getCurrentPosition() / 1000);
		tapPeriod((ExpandableListView) page.findViewById(R.id.elv_catalog), 0, 1);
		waitForPlay(page.player, "1.2 变量与类型");
		// Switching to 1.2 resumes it at its stored 30 s.
		assertEquals(30, page.player.getCurrentPosition() / 1000);
	}

	/**
	 * In landscape the share icon opens a catalogue popup. Picking 2.1 there plays it, closes the
	 * popup and saves the 12 s of 1.1 played before.
	 */
	@Test
	public void landscapeCataloguePopupSwitchesThePeriod() {
		registerUser("13700000102", "123456");
		loginAs("13700000102", "123456");
		VideoPlayActivity page = openFirstHotCourse().get();
		final View signUp = page.findViewById(R.id.btn_signup);
		signUp.performClick();
		waitUntil(() -> signUp.getVisibility() == View.GONE);
		page.findViewById(R.id.adapter_player_control).performClick();

		// setQualifiers changes only the resource configuration and does not relaunch the
		// activity, so onConfigurationChanged is called by hand with the new configuration.
		RuntimeEnvironment.setQualifiers("+land");
		page.onConfigurationChanged(page.getResources().getConfiguration());
		page.findViewById(R.id.view_jky_player_iv_share).performClick();
		final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		assertEquals("Java开发入门课程", text(content, R.id.tv_subjectName));
		assertEquals("主讲：王强", text(content, R.id.tv_teacherName));
		// 12 s of 1.1 pass before the switch, so watched("101") must then read 12.
		idleFor(12000);
		// Group 1 child 0 of the landscape catalogue is 2.1.
		tapPeriod((ExpandableListView) content.findViewById(R.id.elv_catalog_h), 1, 0);
		waitForPlay(page.player, "2.1 类与对象");
		assertFalse(popup.isShowing());
		assertEquals(12, watched("101"));
	}

	/**
	 * recreate destroys and rebuilds the page as on a configuration change, and the catalogue and
	 * details must load again in the new instance.
	 */
	@Test
	public void theCatalogueAndDetailsOutliveARecreation() {
		VideoPlayActivity page = openFirstHotCourse().recreate().get();
		final ExpandableListView catalog = (ExpandableListView) page.findViewById(R.id.elv_catalog);
		waitUntil(() -> catalog.getExpandableListAdapter() != null);
		assertEquals("2.1 类与对象", rowText(catalog, 4, R.id.tv_period_name));
		final WebView details = (WebView) page.findViewById(R.id.wv_details);
		waitUntil(() -> shadowOf(details).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(details).getLastLoadDataWithBaseURL().data.contains("从零开始学习Java语法"));
	}

	/**
	 * A guest is asked to log in and is refused play. A logged-in user whose token the server
	 * rejects is sent to the login screen and marked as logged out.
	 */
	@Test
	public void coursePageAsksForLoginAndSignUpAndDropsABadToken() {
		VideoPlayActivity page = openFirstHotCourse().get();
		page.findViewById(R.id.btn_signup).performClick();
		assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
		tapPeriod((ExpandableListView) page.findViewById(R.id.elv_catalog), 0, 1);
		assertEquals("您还没有报名该课程", ShadowToast.getTextOfLatestToast());
		assertFalse(page.player.isPlaying());

		// a link in the details opens its page
		WebView details = (WebView) page.findViewById(R.id.wv_details);
		// Calling shouldOverrideUrlLoading on the page's client is what a link tap triggers; the
		// client loads the URL into the same WebView.
		shadowOf(details).getWebViewClient().shouldOverrideUrlLoading(details, server.baseUrl() + "files/advert/2.html");
		assertEquals(server.baseUrl() + "files/advert/2.html", shadowOf(details).getLastLoadedUrl());

		registerUser("13700000103", "123456");
		loginAs("13700000103", "123456");
		// Overwriting the stored token after login makes the server refuse the page's next
		// request.
		preference().setToken("stale");
		// The page is started with the three extras the search test shows a course tap passing:
		// icon URL, name and id.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
		intent.putExtra("subjectIcon", server.baseUrl() + "files/img/course1.png");
		intent.putExtra("subjectName", "Java开发入门课程");
		intent.putExtra("subjectId", "1");
		final VideoPlayActivity stale = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		// The rejection arrives asynchronously, so the test waits until the page has started
		// another activity.
		waitUntil(() -> shadowOf(stale).peekNextStartedActivity() != null);
		next(stale, LoginActivity.class);
		assertEquals("账号失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertFalse(preference().getHasLogin());
	}
}
