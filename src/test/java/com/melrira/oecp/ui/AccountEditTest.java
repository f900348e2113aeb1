/*
 * Drives the profile, password and sign-out screens as a user would, against the backend
 * replacement, and checks both the shown text and the toasts. Most tests register a fresh number
 * so that their changes touch no other test. Sign-out uses an account the backend already has.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Edits of the profile, the password change and signing out, from the profile screen. */
public class AccountEditTest extends AccountBase {

	/**
	 * Registers an unused number with password abc123 and logs it in. A new user shows its number
	 * as its name and an unknown gender.
	 */
	private static String newUser() {
		String phone = newPhone();
		registerUser(phone, "abc123");
		loginAs(phone, "abc123");
		return phone;
	}

	@Test
	public void editNicknameRealNameAndGender() {
		String phone = newUser();
		MainActivity main = myTab();
		waitText(main, R.id.my_tv, phone);
		ActivityController<PersonalDataActivity> controller = profile(main);
		PersonalDataActivity profile = controller.get();
		waitText(profile, R.id.et_am_sex, "未知");
		assertEquals(phone, text(profile, R.id.et_am_mobile));
		click(profile, R.id.btn_nickname);
		// Paused while the edit screens run and resumed before the gender check, as happens when
		// the user comes back to it.
		controller.pause();
		NicknameActiviy nickname = next(profile, NicknameActiviy.class);
		type(nickname, R.id.name_edt, "小红");
		click(nickname, R.id.but_confirm);
		waitFinishing(nickname);
		assertEquals("修改成功", toast());
		// The 我的 tab already shows the new nickname without being recreated.
		waitText(main, R.id.my_tv, "小红");

		click(profile, R.id.but_FullName);
		NicknameActiviy name = next(profile, NicknameActiviy.class);
		// The same screen edits the real name, and its hint tells which field it is.
		assertEquals("请输入姓名", ((EditText) name.findViewById(R.id.name_edt)).getHint().toString());
		// Confirming with the field empty gives a toast.
		click(name, R.id.but_confirm);
		assertEquals("您还没有输入内容", toast());
		type(name, R.id.name_edt, "王红");
		click(name, R.id.but_confirm);
		waitFinishing(name);

		click(profile, R.id.rl_am_nic);
		GenderActivity gender = next(profile, GenderActivity.class);
		click(gender, R.id.lin_female);
		click(gender, R.id.but_gender);
		waitFinishing(gender);
		controller.resume();
		waitText(profile, R.id.et_am_sex, "女");
		assertEquals("小红", text(profile, R.id.et_am_nic));
		assertEquals("王红", text(profile, R.id.et_am_name));
	}

	@Test
	public void changeThePasswordThenOnlyTheNewOneLogsIn() {
		String phone = newUser();
		PersonalDataActivity profile = profile(myTab()).get();
		click(profile, R.id.submit);
		ModifyActivity modify = next(profile, ModifyActivity.class);
		type(modify, R.id.motify_edit_oldPassWord, "abc123");
		type(modify, R.id.motify_edit_newPassWord, "xyz789");
		type(modify, R.id.motify_edit_newPassWord1, "xyz789");
		click(modify, R.id.motify_button);
		waitFinishing(modify);
		assertEquals("修改成功", toast());
		onlyTheNewPasswordLogsIn(phone, "abc123", "xyz789");
	}

	@Test
	public void changePasswordChecksItsInputTheOldPasswordAndTheToken() {
		newUser();
		ModifyActivity modify = Robolectric.setupActivity(ModifyActivity.class);
		// Each row holds the old password, the new one, the repeat and the toast expected. The
		// last row is valid input with a wrong old password.
		String[][] cases = { { "", "xyz789", "xyz789", "请输入原密码" }, { "abc123", "xyz789", "xyz788", "两次输入的密码不一致" },
				{ "abc123", "xyz78", "xyz78", "密码至少为六位" }, { "abc123", "xyz 789", "xyz 789", "请输入6-20位的数字、字母或符号" },
				{ "abc124", "xyz789", "xyz789", "原密码错误" } };
		for (String[] c : cases) {
			type(modify, R.id.motify_edit_oldPassWord, c[0]);
			type(modify, R.id.motify_edit_newPassWord, c[1]);
			type(modify, R.id.motify_edit_newPassWord1, c[2]);
			click(modify, R.id.motify_button);
			waitForToast(c[3]);
		}
		// The new-password fields still hold xyz789 from the last row, so only the old password is
		// typed again.
		preference().setToken("bad");
		type(modify, R.id.motify_edit_oldPassWord, "abc123");
		click(modify, R.id.motify_button);
		waitForToast("TOKEN失效");
		assertFalse(modify.isFinishing());
	}

	@Test
	public void signOutClearsTheSessionAndTheTabShowsLogin() {
		// An existing account of the backend replacement, whose nickname is 小明.
		loginAs("13800000000", "123456");
		MainActivity main = myTab();
		waitText(main, R.id.my_tv, "小明");
		ActivityController<PersonalDataActivity> profile = profile(main);
		click(profile.get(), R.id.but_Signout);
		assertEquals("退出成功", toast());
		assertTrue(profile.get().isFinishing());
		// Joined together, the three values would show "null" if any were null. The empty result
		// means each was cleared to an empty string.
		assertEquals("", preference().getPhone() + preference().getToken() + preference().getUserId());
		assertFalse(preference().getHasLogin());
		waitText(main, R.id.my_tv, "登录/注册");
		// the screen's last profile request goes out without a session: that is no expired login
		profile.pause().stop().destroy();
		// Lets a second of real time pass while the main looper runs, so a late answer to that
		// request is handled before the checks.
		long end = System.currentTimeMillis() + 1000;
		waitUntil(() -> System.currentTimeMillis() > end);
		assertFalse(ShadowToast.showedToast("账号失效，请重新登录"));
		assertNull(shadowOf(profile.get()).getNextStartedActivity());
	}
}
