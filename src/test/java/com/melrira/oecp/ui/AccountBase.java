package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;
import com.melrira.oecp.ServerTestCase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: the 我的 tab, typing, clicking, the screen a click opened. */
public abstract class AccountBase extends ServerTestCase {
	/**
	 * Counts up over the whole JVM run.
	 */
	private static int lastPhone;

	/** A number of this area's range that no test has used yet in this run. */
	protected static String newPhone() {
		// Four padded digits: the first call gives 13900000001; past 9999 the number grows a
		// digit.
		return String.format("1390000%04d", ++lastPhone);
	}

	/** The user's profile screen, opened from the 我的 tab, under its controller to pause and resume it. */
	protected static ActivityController<PersonalDataActivity> profile(MainActivity main) {
		click(main, R.id.my_personal);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonalDataActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PersonalDataActivity.class, intent).setup();
	}

	/** The login screen refuses the old password; the new one logs in. */
	protected static void onlyTheNewPasswordLogsIn(String phone, String old, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.login_activity_editText1, phone);
		type(login, R.id.login_activity_editText2, old);
		click(login, R.id.user_lo);
		// The old password must be refused first; then loginAs waits for the screen to close with
		// the new one.
		waitForToast("密码错误");
		loginAs(phone, password);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idles so that what the click posts runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitText(final Activity a, final int id, final String text) {
		waitUntil(() -> text.equals(text(a, id)));
	}

	protected static void waitFinishing(final Activity a) {
		waitUntil(() -> a.isFinishing());
	}
}
