/*
 * Drives the 我的 tab and the personal-data screen through Robolectric against the test server,
 * reached through the inherited helpers. Tests either log in with loginAs or write the stored
 * session straight into preferences, then open the tab with myTab and read views back by id.
 * Network answers arrive asynchronously, so checks that depend on them go through waitUntil,
 * waitText or waitForToast. The avatar test chains three activities by hand: the profile's pick
 * request, the crop screen built from the profile's next intent, and the crop result handed back
 * to the profile.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The 我的 tab and the profile screens reached from it. */
public class AccountProfileTest extends AccountBase {

	/**
	 * Returns null both when the view has no drawable and when its drawable is not a
	 * BitmapDrawable, because instanceof is false for null; the waitUntil predicates treat null as
	 * "not loaded yet".
	 */
	private static Bitmap bitmap(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	@Test
	public void myTabShowsTheUserAndTheAvatar() {
		loginAs("13800000000", "123456");
		final MainActivity main = myTab();
		waitText(main, R.id.my_tv, "小明");
		// The header image loads after the name, so the size check is retried until a bitmap of 96
		// by 64 is drawn instead of being asserted once.
		waitUntil(() -> {
			Bitmap icon = bitmap((ImageView) main.findViewById(R.id.img_head));
			return icon != null && icon.getWidth() == 96 && icon.getHeight() == 64;
		});
		// coming back to the tab keeps the user's header while it reloads
		main.findViewById(R.id.main_tab_home).performClick();
		// The assertion runs right after switching back, before any wait, so it checks that the
		// name is kept during the reload rather than reset to the logged-out label.
		main.findViewById(R.id.main_tab_my).performClick();
		assertEquals("小明", text(main, R.id.my_tv));
	}

	@Test
	public void loggedOutTheRowsAskForLogin() {
		// No login step runs here, so the tab is in its logged-out state and shows the
		// login/register label.
		MainActivity main = myTab();
		assertEquals("登录/注册", text(main, R.id.my_tv));
		int[] rows = { R.id.My_lessons, R.id.my_Enterprise_Curriculum, R.id.my_Learning_record, R.id.my_delivery_record,
				R.id.my_Help_feedback, R.id.my_Version_update };
		// Each row must toast the not-logged-in message and start nothing; getNextStartedActivity
		// also removes the intent it returns, so an activity started by one row cannot leak into
		// the next row's check.
		for (int row : rows) {
			click(main, row);
			assertEquals("您还没有登录，请登录", toast());
			assertNull(shadowOf(main).getNextStartedActivity());
		}
		// The personal row and system settings still open screens when logged out: the first goes
		// to login, the second to the settings screen.
		click(main, R.id.my_personal);
		next(main, LoginActivity.class);
		click(main, R.id.my_System_settings);
		next(main, SystemSettingsActivity.class);
	}

	@Test
	public void aBadTokenSendsTheUserToLogIn() {
		// Puts a logged-in session with a token the server rejects into preferences, without going
		// through the login screen.
		preference().setPhone("13800000000");
		preference().setToken("bad");
		preference().setHasLogin(true);
		MainActivity main = myTab();
		// The rejection must both clear the hasLogin flag and start LoginActivity.
		waitForToast("账号失效，请重新登录");
		assertFalse(preference().getHasLogin());
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Sets the flag again so the second half tests the profile screen's own handling of the
		// same bad token, apart from the tab.
		preference().setHasLogin(true);
		ActivityController<PersonalDataActivity> profile = Robolectric.buildActivity(PersonalDataActivity.class).setup();
		// The profile screen finishes itself on the rejection; the wait uses peek so the login
		// intent stays queued for the assertion below.
		waitFinishing(profile.get());
		profile.destroy();
		final ShadowActivity shadow = shadowOf(profile.get());
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertFalse(preference().getHasLogin());
	}

	@Test
	public void pickCropAndUploadAPictureAsTheAvatar() throws Exception {
		// Registers and logs in a user of its own, so the uploaded avatar belongs to that account
		// only.
		String phone = newPhone();
		registerUser(phone, "abc123");
		loginAs(phone, "abc123");
		// External storage is marked mounted before the photo flow runs.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final MainActivity main = myTab();
		final PersonalDataActivity profile = profile(main).get();
		// Tapping the row opens a popup; it is fetched as the application's latest popup window
		// because the test holds no reference to it.
		click(profile, R.id.my_aboutus);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
		// Without storage permissions the pick is refused with a toast, so the permissions are
		// granted only after this check and the popup is opened again.
		assertEquals("你没有授权读取SD卡权限，请在应用管理中打开读取SD卡权限！", toast());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		click(profile, R.id.my_aboutus);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_pick_photo).performClick();
		// The pick is started for a result; its intent is kept so receiveResult can route the
		// answer back to the same request.
		ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		// The picked image is a 40 by 30 solid red PNG in the cache directory, so the cropped and
		// uploaded picture can be recognised later by size and colour.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picture);
		red.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Returning the file Uri as the pick result makes the profile start the crop screen with
		// the file's path in the PATH extra.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		Intent cropIntent = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(picture.getPath(), cropIntent.getStringExtra("PATH"));
		// Robolectric does not launch the crop screen itself, so it is built from the profile's
		// intent and its result intent is handed back to the profile by hand.
		CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
		click(crop, R.id.submit);
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		shadowOf(profile).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
		waitForToast("上传头像成功");
		// The asserted width and red pixel tell the new picture apart from the earlier 96 by 64
		// avatar on the tab header.
		waitUntil(() -> {
			Bitmap shown = bitmap((ImageView) main.findViewById(R.id.img_head));
			return shown != null && shown.getWidth() == 30 && shown.getPixel(1, 1) == Color.RED;
		});
		// The profile's own icon is asserted without a wait, because the tab wait above has
		// already seen the upload finish.
		Bitmap icon = bitmap((ImageView) profile.findViewById(R.id.iv_changeicon));
		assertTrue(icon.getWidth() == 30 && icon.getPixel(15, 15) == Color.RED);
	}
}
