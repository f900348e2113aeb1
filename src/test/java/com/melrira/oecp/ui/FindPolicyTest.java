/*
 * Tests the 政策信息 policy list. It covers paging, a province-then-city filter chosen through two
 * stacked popups, clearing that filter, and opening a policy. The popup helper takes the latest
 * popup window and waits for the given list inside it to reach a count, because those lists fill
 * from their own server answers.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrira.oecp.R;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FindPolicyTest extends FindBase {

	/** The popup the last tap opened, once its list has this many rows. */
	private static View popup(final int list, final int rows) {
		// Only the most recent popup is read, so this must follow right after the tap that opened
		// the one wanted.
		final View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		waitUntil(() -> ((ListView) view.findViewById(list)).getCount() == rows);
		return view;
	}

	@Test
	public void policiesPageFilterByProvinceAndCityAndOpen() {
		PolicyActivity screen = fromFindTab(R.id.ll_policy, PolicyActivity.class);
		assertEquals("政策信息", title(screen));
		ListView list = (ListView) screen.findViewById(R.id.lv_policy);
		waitRows(list, 10);
		assertEquals("03-10", text(row(list, 0), R.id.tv_p_time));
		pullUp((RefreshLayout) screen.findViewById(R.id.swipe_layout), list);
		waitRows(list, 11);

		View country = screen.findViewById(R.id.submit);
		assertEquals("全国", text(screen, R.id.submit));
		country.performClick();
		PopupWindow provinceWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// a letter touched while the provinces are still on their way
		View side = provinceWindow.getContentView().findViewById(R.id.sidrbar);
		// layout gives the sidebar a real height before the touch. A view never laid out reports
		// 0, which would put the touch at y = 0.
		layout(side);
		long t = SystemClock.uptimeMillis();
		side.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, side.getHeight() / 2f, 0));
		// The early touch must not stop the province list from filling to 4.
		View provinces = popup(R.id.country_lvcountry, 4);
		pick(provinces, "浙江");
		PopupWindow cityWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View cities = popup(R.id.lv_city_local, 2);
		assertEquals("浙江", text(cities, R.id.tv_cl_title));
		// Back closes only the city popup and leaves the province popup open for another choice.
		cities.findViewById(R.id.tv_cl_back).performClick();
		assertFalse(cityWindow.isShowing());
		pick(provinces, "广东");
		cities = popup(R.id.lv_city_local, 2);
		assertEquals("广东", text(cities, R.id.tv_cl_title));
		pick(cities, "深圳");
		// Picking a city closes both popups, adds the city to the title and filters the list to 2
		// rows.
		assertFalse(provinceWindow.isShowing());
		assertEquals("政策信息-深圳", title(screen));
		waitRows(list, 2);
		assertEquals("深圳市自主创业扶持政策", text(row(list, 0), R.id.tv_p_title));

		country.performClick();
		// 全部 in the province popup removes the filter and returns the plain title.
		popup(R.id.country_lvcountry, 4).findViewById(R.id.tv_all_province).performClick();
		assertEquals("政策信息", title(screen));
		waitRows(list, 10);
		// Here the row view itself takes the tap, and row 2 opens files/policy/3.html.
		row(list, 2).performClick();
		CommonWebViewActivity page = next(screen, CommonWebViewActivity.class);
		assertEquals("政策详情", text(page, R.id.tv_cw_title));
		assertEquals(server.baseUrl() + "files/policy/3.html",
				shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
	}
}
