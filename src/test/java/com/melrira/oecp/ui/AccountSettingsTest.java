/*
 * Covers the feedback form, the system settings screen and the version-update check, each reached
 * from the 我的 tab or set up directly. Feedback is checked end to end by finding the entry the test
 * server stored. The settings test checks that the mobile-data switch survives in preferences
 * beside other keys, that clearing the cache deletes a file, and that About Us opens. Update tests
 * answer the app's version query from the server, whose newest version is 1.1 unless a test lowers
 * it and restores it in a finally block.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.util.AbFileUtil;
import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.service.DownAPKService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** Feedback, system settings and the version update, from the 我的 tab. */
public class AccountSettingsTest extends AccountBase {

	/** The shown AlertDialog that is not a progress dialog, or null. */
	private static AlertDialog updateDialog() {
		// ProgressDialog extends AlertDialog and a loading dialog may be shown beside the update
		// prompt, so it is skipped; the first other shown AlertDialog is returned.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	@Test
	public void feedbackIsKeptByTheServer() {
		loginAs("13800000000", "123456");
		MainActivity main = myTab();
		click(main, R.id.my_Help_feedback);
		FeedbackActivity feedback = next(main, FeedbackActivity.class);
		// nanoTime makes the question unique, so the stored entry can be found among feedback left
		// by other tests.
		String question = "视频加载慢 " + System.nanoTime();
		type(feedback, R.id.ed_name, "小明");
		type(feedback, R.id.ed_contactWay, "xm@example.com");
		type(feedback, R.id.et_content, question);
		click(feedback, R.id.but_fee);
		waitFinishing(feedback);
		assertEquals("反馈成功", toast());
		JSONObject kept = null;
		// Keeps the last stored entry whose question matches the one typed.
		for (JSONObject f : server.feedbacks()) {
			kept = question.equals(f.getString("question")) ? f : kept;
		}
		// The stored userName is the logged-in phone, not the name typed into the form.
		assertEquals("13800000000", kept.getString("userName"));
		assertEquals("小明", kept.getString("contactName"));
		assertEquals("xm@example.com", kept.getString("contactWay"));
	}

	@Test
	public void feedbackNeedsEveryField() {
		loginAs("13800000000", "123456");
		FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
		// Each case leaves exactly one field empty, in form order, and expects the toast naming
		// that field; none of the submissions may finish the screen.
		String[][] cases = { { "", "x", "y", "您还没有输入名字" }, { "小明", "", "y", "您还没有输入联系方式" },
				{ "小明", "x", "", "您还没有输入反馈内容" } };
		for (String[] c : cases) {
			type(feedback, R.id.ed_name, c[0]);
			type(feedback, R.id.ed_contactWay, c[1]);
			type(feedback, R.id.et_content, c[2]);
			click(feedback, R.id.but_fee);
			assertEquals(c[3], toast());
		}
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void settingsKeepTheSwitchClearTheCacheAndOpenAboutUs() throws Exception {
		MainActivity main = myTab();
		click(main, R.id.my_System_settings);
		SystemSettingsActivity settings = next(main, SystemSettingsActivity.class);
		View mobileData = settings.findViewById(R.id.sytem_img);
		// The switch state is read through the resource its background was created from: anniuss
		// before the tap, annius after it.
		assertEquals(R.mipmap.anniuss, shadowOf(mobileData.getBackground()).getCreatedFromResId());
		click(settings, R.id.sytem_img);
		assertEquals(R.mipmap.annius, shadowOf(mobileData.getBackground()).getCreatedFromResId());
		// After this first tap isWifi still reads false.
		assertFalse(preference().isWifi());
		// the user name, the real name and the switch are three keys
		preference().setUsername("13800000000");
		preference().setTruename("张三");
		assertFalse(preference().isWifi());
		assertEquals("13800000000", preference().getUsername());
		// A new settings screen draws annius from the stored state, and a tap there turns isWifi
		// true.
		SystemSettingsActivity again = Robolectric.setupActivity(SystemSettingsActivity.class);
		assertEquals(R.mipmap.annius, shadowOf(again.findViewById(R.id.sytem_img).getBackground()).getCreatedFromResId());
		click(again, R.id.sytem_img);
		assertTrue(preference().isWifi());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The file goes in the library's image download directory, which needs the mounted state
		// set above; clearing runs in the background, so the test waits for the completion toast
		// before checking the file is gone.
		File cached = new File(AbFileUtil.getImageDownloadDir(settings), "cached.png");
		assertTrue(cached.createNewFile());
		click(settings, R.id.Clear_cache);
		waitForToast("缓存已清空完成");
		assertFalse(cached.exists());

		click(settings, R.id.About_us);
		assertEquals("版本 1.0", text(next(settings, AboutUsActivity.class), R.id.about_version));
	}

	@Test
	public void versionUpdateOffersTheNewestAndDownloadsIt() throws Exception {
		loginAs("13800000000", "123456");
		final Application app = RuntimeEnvironment.getApplication();
		MainActivity main = myTab();
		click(main, R.id.my_Version_update);
		// The dialog appears only after the server answers, so the test waits for it.
		waitUntil(() -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertEquals("有新的版本更新，点击确定进行更新", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("正在后台进行下载，稍后会自动安装");
		// Confirming starts DownAPKService with the apk URL built from the server's base URL.
		Intent download = shadowOf(app).getNextStartedService();
		assertEquals(server.baseUrl() + "files/apk/oecp-1.1.apk", download.getStringExtra("apk_url"));

		// The service is created and started by hand with that intent; it downloads the apk and
		// then starts the install activity, whose file must match the apk resource byte for byte.
		Robolectric.buildService(DownAPKService.class, download).create().startCommand(0, 1);
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		try (InputStream apk = getClass().getResourceAsStream("/files/apk/oecp-1.1.apk")) {
			assertArrayEquals(apk.readAllBytes(), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		}
	}

	@Test
	public void versionUpdateSaysWhenTheAppIsTheNewest() {
		loginAs("13800000000", "123456");
		// With the server's newest version at 1.0 the app is told it is current; the finally block
		// restores 1.1 so later tests still see an update.
		server.setNewestVersion("1.0");
		try {
			click(myTab(), R.id.my_Version_update);
			waitForToast("您已经是最新的");
			assertNull(updateDialog());
		} finally {
			server.setNewestVersion("1.1");
		}
		// the version asked about is the installed one: 1.1 is the newest too
		Application app = RuntimeEnvironment.getApplication();
		// With the installed versionName set to 1.1 the app matches the restored newest version,
		// so this check also reports up to date; ShadowToast.reset drops the first toast so
		// waitForToast cannot match it again.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
		ShadowToast.reset();
		click(myTab(), R.id.my_Version_update);
		waitForToast("您已经是最新的");
		assertNull(updateDialog());
	}
}
