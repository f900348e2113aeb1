/*
 * Exercises registration, login and password reset through their screens, reading the verification
 * codes back from the test server with lastCode. Each flow first checks its input toasts in order,
 * then a wrong code or password rejected by the server, and last that correct input stores the
 * session in preferences or lets the new password log in. The registration test also destroys the
 * closed screens and checks that only the fresh MainActivity stays in MyApplication.activities and
 * one content observer stays registered.
 */
package com.melrira.oecp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.melrira.oecp.MainActivity;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Register, log in and reset a forgotten password, as a user does from the 我的 tab. */
public class AccountSignInTest extends AccountBase {

	@Test
	public void registerFromTheMyTabLogsTheNewUserIn() {
		// Built through a controller rather than setupActivity, so this screen can be paused,
		// stopped and destroyed at the end.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = home.get();
		click(main, R.id.main_tab_my);
		click(main, R.id.my_tv);
		// nextController gives a controller for the started screen, for the same teardown later.
		ActivityController<LoginActivity> signIn = nextController(main, LoginActivity.class);
		LoginActivity login = signIn.get();
		// On the login screen the submit button leads to registration.
		click(login, R.id.submit);
		ActivityController<RegisterActivity> signUp = nextController(login, RegisterActivity.class);
		RegisterActivity register = signUp.get();
		String phone = newPhone();
		type(register, R.id.regist_activity_editText_name, phone);
		click(register, R.id.regist_activity_btn_code);
		waitForToast("验证码已发送");
		// Right after the code is sent the button shows the 60-second countdown label.
		assertEquals("60秒后重新获取", text(register, R.id.regist_activity_btn_code));
		// lastCode is called with 1 for the registration code here and with 3 in the reset tests.
		type(register, R.id.regist_activity_editText_code, server.lastCode(phone, 1));
		type(register, R.id.regist_activity_editText_password, "abc123");
		click(register, R.id.bt_register);
		waitForToast("注册成功");
		// A successful registration finishes the main, login and register screens together and
		// starts a new MainActivity from the register screen.
		assertTrue(main.isFinishing() && login.isFinishing() && register.isFinishing());
		assertEquals(phone, preference().getPhone());
		assertTrue(preference().getHasLogin());
		MainActivity fresh = next(register, MainActivity.class);
		click(fresh, R.id.main_tab_my);
		waitText(fresh, R.id.my_tv, phone);
		// the closed screens are destroyed: neither the list nor the old 我的 tab keeps them
		home.pause().stop().destroy();
		signIn.pause().stop().destroy();
		signUp.pause().stop().destroy();
		assertEquals(Arrays.asList(fresh), MyApplication.activities);
		assertEquals(1, observers("content://checkData").size());
		// Logging in with the new credentials confirms that the server kept the account.
		loginAs(phone, "abc123");
	}

	@Test
	public void registerChecksItsInputAndTheCode() {
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		// Ten digits give the incomplete-number toast; eleven digits that fail the phone check
		// give the invalid-number toast, and the unchanged button label shows no countdown
		// started.
		type(register, R.id.regist_activity_editText_name, "1380000000");
		click(register, R.id.regist_activity_btn_code);
		assertEquals("请补全手机号", toast());
		type(register, R.id.regist_activity_editText_name, "12345678901");
		click(register, R.id.regist_activity_btn_code);
		assertEquals("请输入正确的手机号", toast());
		assertEquals("获取短信验证码", text(register, R.id.regist_activity_btn_code));
		type(register, R.id.regist_activity_editText_name, "13800000000");
		click(register, R.id.regist_activity_btn_code);
		// A number the server already has is refused, again without starting the countdown.
		waitForToast("该手机号已注册");
		assertEquals("获取短信验证码", text(register, R.id.regist_activity_btn_code));

		String phone = newPhone();
		type(register, R.id.regist_activity_editText_name, phone);
		click(register, R.id.regist_activity_btn_code);
		waitForToast("验证码已发送");
		// The cases meet the checks in order: a three-character code, an empty password, a
		// five-character password, then a password with a space.
		String[][] cases = { { "123", "abc123", "请输入验证码" }, { "1234", "", "请输入密码" },
				{ "1234", "abc12", "密码至少为六位" }, { "1234", "abc 123", "请输入6-20位的数字、字母或符号" } };
		for (String[] c : cases) {
			type(register, R.id.regist_activity_editText_code, c[0]);
			type(register, R.id.regist_activity_editText_password, c[1]);
			click(register, R.id.bt_register);
			assertEquals(c[2], toast());
		}
		String code = server.lastCode(phone, 1);
		// Chooses a code that surely differs from the one the server sent, so the server answers
		// with the wrong-code toast.
		type(register, R.id.regist_activity_editText_code, code.equals("1111") ? "2222" : "1111");
		type(register, R.id.regist_activity_editText_password, "abc123");
		click(register, R.id.bt_register);
		waitForToast("验证码错误");
		assertFalse(register.isFinishing());
		// The failed attempts must leave the screen open and no session stored.
		assertFalse(preference().getHasLogin());
	}

	@Test
	public void loginStoresTheSessionAndTheTabShowsTheNickname() {
		MainActivity main = myTab();
		click(main, R.id.my_personal);
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.login_activity_editText1, "13800000000");
		type(login, R.id.login_activity_editText2, "123456");
		click(login, R.id.user_lo);
		waitFinishing(login);
		assertEquals("登录成功", toast());
		// A successful login stores the user id, the phone and a 32-character token and finishes
		// the screen; the tab then shows the nickname once its reload ends.
		assertEquals("1", preference().getUserId());
		assertEquals("13800000000", preference().getPhone());
		assertEquals(32, preference().getToken().length());
		waitText(main, R.id.my_tv, "小明");
	}

	@Test
	public void loginChecksItsInputAndThePassword() {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// An empty phone and a ten-digit phone give the same enter-phone toast.
		String[][] cases = { { "", "123456", "请输入手机号" }, { "1380000000", "123456", "请输入手机号" },
				{ "13800000000", "", "请输入密码" } };
		for (String[] c : cases) {
			type(login, R.id.login_activity_editText1, c[0]);
			type(login, R.id.login_activity_editText2, c[1]);
			click(login, R.id.user_lo);
			assertEquals(c[2], toast());
		}
		type(login, R.id.login_activity_editText1, "13800000000");
		type(login, R.id.login_activity_editText2, "654321");
		click(login, R.id.user_lo);
		waitForToast("密码错误");
		// Only the phone changes here; the wrong password stays in its field, and the unknown-user
		// toast is the one shown.
		type(login, R.id.login_activity_editText1, newPhone());
		click(login, R.id.user_lo);
		waitForToast("用户不存在");
		assertFalse(login.isFinishing());
		assertFalse(preference().getHasLogin());

		// Clearing the active network info makes the screen refuse locally with the no-network
		// toast, checked at once without a wait.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		click(login, R.id.user_lo);
		assertEquals("暂无网络，请检查网络", toast());
	}

	@Test
	public void resetAForgottenPasswordThenTheNewOneLogsIn() {
		String phone = newPhone();
		registerUser(phone, "abc123");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		click(login, R.id.login_forget_mima);
		ResetPassWordOneActivity reset = next(login, ResetPassWordOneActivity.class);
		type(reset, R.id.et_resetpwdphone, phone);
		click(reset, R.id.tb_resetpwd);
		waitForToast("验证码已发送");
		type(reset, R.id.et_resetpwdyzm, server.lastCode(phone, 3));
		type(reset, R.id.et_resetpwd_pwd, "xyz789");
		type(reset, R.id.et_resetpwd_pwdok, "xyz789");
		click(reset, R.id.bt_resetpwdone);
		waitFinishing(reset);
		assertEquals("密码重置成功", toast());
		// The helper gets the old and the new password, to check that only the new one logs in.
		onlyTheNewPasswordLogsIn(phone, "abc123", "xyz789");
	}

	@Test
	public void resetChecksTheUserTheInputAndTheCode() {
		ResetPassWordOneActivity reset = Robolectric.setupActivity(ResetPassWordOneActivity.class);
		// With the server down, the code request fails with the network-failure toast and the
		// button keeps its label.
		server.setDown(true);
		type(reset, R.id.et_resetpwdphone, newPhone());
		click(reset, R.id.tb_resetpwd);
		waitForToast("网络请求失败，请稍后重试");
		assertEquals("获取短信验证码", text(reset, R.id.tb_resetpwd));
		server.setDown(false);
		click(reset, R.id.tb_resetpwd);
		waitForToast("用户不存在");
		assertEquals("获取短信验证码", text(reset, R.id.tb_resetpwd));
		// For an unknown user the server records no reset code.
		assertNull(server.lastCode(text(reset, R.id.et_resetpwdphone), 3));

		String phone = newPhone();
		registerUser(phone, "abc123");
		type(reset, R.id.et_resetpwdphone, phone);
		click(reset, R.id.tb_resetpwd);
		waitForToast("验证码已发送");
		// Case order follows the checks: short code, empty password, mismatched confirmation, five
		// characters, and a space in the password.
		String[][] cases = { { "12", "xyz789", "xyz789", "请输入验证码" }, { "1234", "", "", "请输入密码" },
				{ "1234", "xyz789", "xyz788", "两次密码不一样" }, { "1234", "xyz78", "xyz78", "密码至少为六位" },
				{ "1234", "xyz 789", "xyz 789", "请输入6-20位的数字、字母或符号" } };
		for (String[] c : cases) {
			type(reset, R.id.et_resetpwdyzm, c[0]);
			type(reset, R.id.et_resetpwd_pwd, c[1]);
			type(reset, R.id.et_resetpwd_pwdok, c[2]);
			click(reset, R.id.bt_resetpwdone);
			assertEquals(c[3], toast());
		}
		String code = server.lastCode(phone, 3);
		type(reset, R.id.et_resetpwdyzm, code.equals("1111") ? "2222" : "1111");
		type(reset, R.id.et_resetpwd_pwd, "xyz789");
		type(reset, R.id.et_resetpwd_pwdok, "xyz789");
		click(reset, R.id.bt_resetpwdone);
		waitForToast("验证码错误");
		assertFalse(reset.isFinishing());
		// The rejected code must leave the old password working.
		loginAs(phone, "abc123");
	}
}
