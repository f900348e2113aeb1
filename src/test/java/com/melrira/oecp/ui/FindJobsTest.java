/*
 * Exercises the recruitment screens reached from the 发现 tab: enterprise postings and job seekers,
 * plus the delivery records in the user's tab. Each recruitment screen is a ten-a-page list with a
 * drop-down menu of salary, position and place filters. click(menu, label) opens a filter and
 * pick(panel, text) taps a row, after which the tests wait for the filtered row count. Other tests
 * cover the offline placeholder and retry, and an apply refused while offline. A further test
 * checks that a recreated screen keeps a single content observer.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.bean.SortModel;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FindJobsTest extends FindBase {

	@Test
	public void enterprisePostingsFilterOpenAndApply() {
		EnterpriseActivity screen = fromFindTab(R.id.ll_enterprise, EnterpriseActivity.class);
		assertEquals("企业招聘", title(screen));
		ListView list = (ListView) screen.findViewById(R.id.list);
		// The first page holds ten postings, and pulling up loads the eleventh.
		waitRows(list, 10);
		View first = row(list, 0);
		assertEquals("Java开发", text(first, R.id.tv_r_position));
		assertEquals("星辰软件有限公司", text(first, R.id.tv_firmName));
		assertEquals("1-3年/本科", text(first, R.id.tv_education_suffer));
		pullUp((RefreshLayout) screen.findViewById(R.id.swipe_layout), list);
		waitRows(list, 11);

		View menu = screen.findViewById(R.id.dropDownMenu);
		// pick searches the whole subtree, so the position list's grandparent serves as the root
		// that also contains the salary row 8000以上.
		View panels = (View) screen.findViewById(R.id.lv_position).getParent().getParent();
		click(menu, "月薪");
		pick(panels, "8000以上");
		// Each filter narrows the previous result: the salary leaves 3 rows, and the position
		// Java开发 then leaves 1.
		waitRows(list, 3);
		click(menu, "职位");
		pick(screen.findViewById(R.id.lv_position), "IT/互联网");
		// The position filter takes two steps: a category in lv_position, then a job from the
		// panel shown in fragment_container.
		pick(screen.findViewById(R.id.fragment_container), "Java开发");
		waitRows(list, 1);
		// The label keeps its trailing space because text(View, String) matches the whole text
		// exactly.
		click(menu, "工作地点 ");
		ListView cities = (ListView) screen.findViewById(R.id.lv_address);
		View side = screen.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// The touch lands on the letter sidebar at 18.5/27 of its height; on a 540 px bar, for
		// example, y is 370. It must select 上海 in the city list.
		side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 18.5f / 27, 0));
		assertEquals("上海", ((SortModel) cities.getSelectedItem()).getName());
		pick(cities, "上海");
		// No posting matches all three filters in 上海, so the empty placeholder shows.
		waitUntil(() -> screen.findViewById(R.id.rl_no_data).isShown());
		assertEquals("一条数据也没有了", text(screen, R.id.tv_default));
		// The place tab now reads the chosen city, so that is the label that reopens it.
		click(menu, "上海");
		// 全部地区 clears only the place, so the salary and position filters still leave one row.
		click(screen.findViewById(R.id.tv_all_position), "全部地区");
		waitRows(list, 1);
		// Each tab shows its current choice, or its default label once cleared.
		for (String tab : new String[] {"Java开发", "8000以上", "工作地点 "}) {
			assertNotNull(text(menu, tab));
		}

		// The tap goes to the row's inner layout rather than through the list's item click.
		row(list, 0).findViewById(R.id.ll_enterprise).performClick();
		PositionDetailsActivity details = next(screen, PositionDetailsActivity.class);
		assertEquals("职位详情", title(details));
		assertEquals("深圳", text(details, R.id.tv_r_address));
		assertEquals("5年以上  本科", text(details, R.id.tv_education_suffer));
		View apply = details.findViewById(R.id.submit);
		apply.performClick();
		// Applying needs a login. The server accepts the first apply and refuses a second one for
		// the same posting.
		assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
		registerUser("13600000001", "pass01");
		loginAs("13600000001", "pass01");
		apply.performClick();
		waitForToast("投递成功");
		apply.performClick();
		waitForToast("您已投递过该职位");
	}

	@Test
	public void deliveryRecordsPageTheUsersApplications() {
		MainActivity main = myTab();
		registerUser("13600000002", "pass02");
		loginAs("13600000002", "pass02");
		main.findViewById(R.id.my_delivery_record).performClick();
		DeliveryRecordActivity none = next(main, DeliveryRecordActivity.class);
		waitUntil(() -> none.findViewById(R.id.rl_no_data).isShown());
		assertEquals("一条数据也没有了", text(none, R.id.tv_default));

		// Eleven applications, post ids 1 to 11, are made straight through the API, one more than
		// a page.
		for (int i = 1; i <= 11; i++) {
			final String postId = "" + i; // one at a time, so that the server keeps them in this order
			ask((api, user, l) -> api.addEnterpriseUser(user, "1", postId, l));
		}

		main.findViewById(R.id.my_delivery_record).performClick();
		DeliveryRecordActivity records = next(main, DeliveryRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.lv_delivery_record);
		waitRows(list, 10);
		pullUp((RefreshLayout) records.findViewById(R.id.swipe_layout), list);
		waitRows(list, 11);
		// After the pull-up, row 10 holds the eleventh application.
		View oldest = row(list, 10);
		assertEquals("Java开发", text(oldest, R.id.tv_r_position));
		assertEquals("北京", text(oldest, R.id.tv_r_address));
		assertEquals("5000-8000", text(oldest, R.id.tv_r_salary));
	}

	@Test
	public void offlinePostingsShowThePlaceholderRetryAndCannotApply() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// The active network is kept for restoring, and a null one makes the screen treat the
		// device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		EnterpriseActivity screen = Robolectric.setupActivity(EnterpriseActivity.class);
		assertEquals("暂无网络，请检查网络", ShadowToast.getTextOfLatestToast());
		assertEquals("咦?网络去哪里了呢~", text(screen, R.id.tv_default));
		shadowOf(cm).setActiveNetworkInfo(online);
		// Tapping the placeholder image retries the load once the network is back.
		screen.findViewById(R.id.iv_default).performClick();
		ListView list = (ListView) screen.findViewById(R.id.list);
		waitRows(list, 10);

		row(list, 1).findViewById(R.id.ll_enterprise).performClick();
		PositionDetailsActivity details = next(screen, PositionDetailsActivity.class);
		shadowOf(cm).setActiveNetworkInfo(null);
		// Earlier toasts are cleared so that the assertion reads only the apply's toast.
		ShadowToast.reset();
		details.findViewById(R.id.submit).performClick();
		assertEquals("暂无网络，请检查网络", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePositionPanelOutlivesARotation() {
		// Both filter screens run the same steps: open the position panel, pick a category and
		// recreate. Exactly one observer must then remain on the screen's nav URI.
		for (Class<? extends Activity> type : Arrays.asList(EnterpriseActivity.class, UserJobActivity.class)) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
			waitRows((ListView) screen.get().findViewById(R.id.list), 10);
			click(screen.get().findViewById(R.id.dropDownMenu), "职位");
			pick(screen.get().findViewById(R.id.lv_position), "IT/互联网");
			screen.recreate();
			waitRows((ListView) screen.get().findViewById(R.id.list), 10);
			assertEquals(1, observers(type == EnterpriseActivity.class ? "content://NavData" : "content://UserNavData").size());
		}
	}

	@Test
	public void jobSeekersFilterAndResume() {
		UserJobActivity screen = fromFindTab(R.id.ll_personal_recruit, UserJobActivity.class);
		assertEquals("个人求职", title(screen));
		ListView list = (ListView) screen.findViewById(R.id.list);
		waitRows(list, 10);
		View first = row(list, 0);
		assertEquals("刘洋", text(first, R.id.tv_user_job_name));
		assertEquals("2年", text(first, R.id.tv__user_job_suffer));
		assertEquals("[北京]", text(first, R.id.tv_user_job_address));
		pullUp((RefreshLayout) screen.findViewById(R.id.swipe_layout), list);
		waitRows(list, 11);

		View menu = screen.findViewById(R.id.dropDownMenu);
		View panels = (View) screen.findViewById(R.id.lv_position).getParent().getParent();
		click(menu, "职位");
		pick(screen.findViewById(R.id.lv_position), "IT/互联网");
		pick(screen.findViewById(R.id.fragment_container), "Java开发");
		// The position Java开发 leaves 2 seekers, and the salary 3000-5000 then leaves 1.
		waitRows(list, 2);
		click(menu, "月薪");
		pick(panels, "3000-5000");
		waitRows(list, 1);
		click(menu, "工作地点 ");
		pick(screen.findViewById(R.id.lv_address), "北京");
		waitUntil(() -> screen.findViewById(R.id.rl_no_data).isShown());
		// 北京 gives no match; reopening through the 北京 label and picking 宁波 brings back one seeker.
		click(menu, "北京");
		pick(screen.findViewById(R.id.lv_address), "宁波");
		waitRows(list, 1);

		View seeker = row(list, 0);
		assertEquals("黄敏", text(seeker, R.id.tv_user_job_name));
		seeker.findViewById(R.id.ll_userjob).performClick();
		CommonWebViewActivity page = next(screen, CommonWebViewActivity.class);
		assertEquals("个人求职", text(page, R.id.tv_cw_title));
		// Tapping the seeker opens the common web page on a resume URL under files/resume/.
		assertEquals(server.baseUrl() + "files/resume/8.html",
				shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
	}
}
