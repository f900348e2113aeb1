/*
 * Tests the 创业资讯 news screen. Its tabs come from the server, and each tab is a TestFragment with
 * its own paged article list keyed by a tagId argument. Tapping an article opens the common web
 * page. The second test starts with the server down and later removes the network during a
 * pull-down. It checks that a retry and a later pull restore the first page.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.melrira.oecp.MyApplication;
import com.melrira.oecp.R;
import com.melrira.oecp.ui.fragment.TestFragment;
import com.melrira.oecp.view.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class FindNewsTest extends FindBase {

	@Test
	public void newsTabsPagesAndArticle() {
		final EntreprActivity news = fromFindTab(R.id.ll_information, EntreprActivity.class);
		assertEquals("创业资讯", title(news));
		final View tabs = news.findViewById(R.id.tab_pager);
		// The tabs arrive with their own answer, so the test waits for one before checking the
		// rest.
		waitUntil(() -> text(tabs, "行业动态") != null);
		for (String tab : new String[] {"全部", "创业故事", "政策解读"}) {
			assertNotNull(text(tabs, tab));
		}
		// 全部: 11 articles, 10 a page; pulling up adds the 11th, pulling down starts again at page 1
		RefreshLayout swipe = (RefreshLayout) news.findViewById(R.id.swipe_layout);
		ListView all = (ListView) news.findViewById(R.id.lv_entrepr);
		waitRows(all, 10);
		assertEquals("大学生返乡创业开网店", text(row(all, 0), R.id.tv_ep_title));
		pullUp(swipe, all);
		waitRows(all, 11);
		assertEquals("在线教育用户规模扩大", text(row(all, 10), R.id.tv_ep_title));
		pullUp(swipe, all);
		// A further pull-up finds nothing more and only shows a toast.
		waitForToast("没有更多了");
		pullDown(swipe, all);
		waitRows(all, 10);

		// a tab shows its own articles
		click(tabs, "政策解读");
		ListView policy = null;
		for (Fragment page : news.getSupportFragmentManager().getFragments()) {
			// The tab's fragment is found by its tagId argument, 2 for 政策解读. equals(2) compares
			// with a boxed Integer, so the argument has to be stored as an Integer.
			if (page instanceof TestFragment && page.getArguments().getSerializable("tagId").equals(2)) {
				policy = (ListView) page.getView().findViewById(R.id.lv_entrepr);
			}
		}
		waitRows(policy, 4);
		View article = row(policy, 1);
		assertEquals("创业担保贷款申请指南", text(article, R.id.tv_ep_title));
		assertEquals("2017-03-01", text(article, R.id.tv_ep_time));

		article.findViewById(R.id.ll_entrepr).performClick();
		// The controller is kept so that the reader can be taken through pause, stop and destroy
		// below.
		ActivityController<CommonWebViewActivity> reader = nextController(news, CommonWebViewActivity.class);
		CommonWebViewActivity page = reader.get();
		assertEquals("资讯详情", text(page, R.id.tv_cw_title));
		assertEquals(server.baseUrl() + "files/info/6.html",
				shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
		reader.pause().stop().destroy();
		// Destroying the reader must drop it from MyApplication.activities.
		assertFalse(MyApplication.activities.contains(page));
	}

	@Test
	public void theNewsComeBackAfterAFailedLoadAndAPullOffline() {
		// With the server down the first load fails and the placeholder text shows; the retry
		// image reloads after the server is back.
		server.setDown(true);
		final EntreprActivity news = fromFindTab(R.id.ll_information, EntreprActivity.class);
		waitUntil(() -> "咦?网络去哪里了呢~".equals(text(news, R.id.tv_default)));
		server.setDown(false);
		news.findViewById(R.id.iv_default).performClick();
		final View tabs = news.findViewById(R.id.tab_pager);
		waitUntil(() -> text(tabs, "行业动态") != null);

		RefreshLayout swipe = (RefreshLayout) news.findViewById(R.id.swipe_layout);
		ListView all = (ListView) news.findViewById(R.id.lv_entrepr);
		waitRows(all, 10);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network a pull-down hides the list instead of reloading it; restoring the
		// network and pulling again brings back ten rows.
		pullDown(swipe, all);
		assertFalse(all.isShown());
		shadowOf(cm).setActiveNetworkInfo(online);
		pullDown(swipe, all);
		waitRows(all, 10);
	}
}
