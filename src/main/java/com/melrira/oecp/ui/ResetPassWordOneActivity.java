/*
 * Runs the password-reset screen. The code button checks the phone number with the server and asks
 * for an SMS code only if the number is registered. The submit button validates the number, the
 * code and two matching passwords before sending the reset. onClick hands off to HttpDatas by step
 * number, where step 3 (the existence check) chains into step 2 (the code request). A successful
 * reset closes this screen; a non-"true" answer from the reset, code or existence requests calls
 * setCle on the countdown button, and most of these answers show the server's msg.
 */
package com.melrira.oecp.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseActivity;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.utils.SystemBarTintManagers;
import com.melrira.oecp.utils.TimeButton;

/**
 * 重置密码的第一步 先判断 手机号是否存在 存在就发送验证码 否则提示
 * 
 */
public class ResetPassWordOneActivity extends AbBaseActivity implements
		View.OnClickListener {
	/**
	 * Phone number field; both buttons require exactly 11 characters here.
	 */
	private EditText et_resetpwdphone;
	private EditText et_resetpwdyzm;
	/**
	 * Holds the new password, which submit requires to equal the repeat field before the length
	 * and character checks run.
	 */
	private EditText et_resetpwd_pwd;
	private EditText et_resetpwd_pwdok;

	private Button bt_resetpwdone;

	/**
	 * Countdown button that starts the code request; onClick and the callbacks call setis and
	 * setCle on it.
	 */
	private TimeButton codeButton;

	private HttpApi api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds this screen to the shared list that a successful sign-up finishes; onDestroy
		// removes it again.
		MyApplication.activities.add(this);

		if (Build.VERSION.SDK_INT >= 19) { // 版本号19及以上改变状态栏颜色
			setTranslucentStatus(true);
			SystemBarTintManagers tintManager = new SystemBarTintManagers(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.blues);
			tintManager.setStatusBarDarkMode(true, this);
		}

		setContentView(R.layout.activity_resetpwdone);

		codeButton = (TimeButton) findViewById(R.id.tb_resetpwd);
		// Passes the saved instance state on to the button before its texts are set.
		codeButton.onCreate(savedInstanceState);
		// 设置倒计时中和点击之前的文本
		codeButton.setTextAfter("秒后重新获取").setTextBefore("获取短信验证码");

		api = new HttpApi(getApplicationContext());

		initView();
		iniData();
		Listener();

	}

	private void initView() {
		et_resetpwdphone = (EditText) findViewById(R.id.et_resetpwdphone);
		et_resetpwdyzm = (EditText) findViewById(R.id.et_resetpwdyzm);
		et_resetpwd_pwd = (EditText) findViewById(R.id.et_resetpwd_pwd);
		et_resetpwd_pwdok = (EditText) findViewById(R.id.et_resetpwd_pwdok);

		bt_resetpwdone = (Button) findViewById(R.id.bt_resetpwdone);


			// The back button gets its own anonymous listener here instead of going through
			// onClick, so onClick has no case for it.
			findViewById(R.id.back_resetpwdone).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});



	}

	private void iniData() {
	}

	private void Listener() {

		bt_resetpwdone.setOnClickListener(this);
		codeButton.setOnClickListener(this);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tb_resetpwd:
			// Unlike the sign-up screen, there is no isMobileNo check here: any non-blank
			// 11-character value goes on to setis(true) and the existence check.
			if (et_resetpwdphone.getText().toString().trim().equals("")
					|| et_resetpwdphone.getText().toString().length() != 11) {
				AbToastUtil.showToast(this, "请补全手机号");
				codeButton.setis(false);
				break;
			}
			codeButton.setis(true);
			HttpDatas(3);

			break;

		// Checks run in order: network, 11-character phone, 4-character code, non-empty password,
		// matching repeat, at least six characters, then isNumberLetter. The first failure shows
		// its toast and leaves the switch.
		case R.id.bt_resetpwdone:
			// 判断是否能连网
			if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {

				if (AbStrUtil.isEmpty(et_resetpwdphone.getText().toString())
						|| et_resetpwdphone.getText().toString().length() != 11) {
					AbToastUtil.showToast(getApplicationContext(),
							"请输入手机号");
					break;
				}
				if (AbStrUtil.isEmpty(et_resetpwdyzm.getText().toString())
						|| et_resetpwdyzm.getText().toString().length() != 4) {
					AbToastUtil.showToast(getApplicationContext(),
							"请输入验证码");
					break;
				}
				if (AbStrUtil.isEmpty(et_resetpwd_pwd.getText().toString())) {
					AbToastUtil.showToast(getApplicationContext(),
							"请输入密码");
					break;
				}

				// Matching is checked before length, so "abc" with a repeat of "abd" gets the
				// mismatch message, not the six-character one.
				if (!et_resetpwd_pwd.getText().toString()
						.equals(et_resetpwd_pwdok.getText().toString())) {
					AbToastUtil.showToast(getApplicationContext(),
							"两次密码不一样");
					break;
				}
				if (et_resetpwd_pwd.getText().toString().length() < 6) {
					AbToastUtil.showToast(getApplicationContext(), "密码至少为六位");
					break;
				}
				if (!MyApplication.isNumberLetter(et_resetpwd_pwd.getText()
						.toString())) {
					AbToastUtil.showToast(getApplicationContext(),
							"请输入6-20位的数字、字母或符号");
					break;
				}
				HttpDatas(1);

			} else {
				AbToastUtil.showToast(getApplicationContext(), "暂无网络，请检查网络");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 网络请求
	 */
	private void HttpDatas(final int flag) {
		// flag picks the request: 1 resets the password, 2 asks for an SMS code, and 3 checks the
		// number and may call this method again with 2.
		switch (flag) {
		case 1:

			api.userResetPassword(et_resetpwdphone.getText().toString(),
					et_resetpwd_pwd.getText().toString(), et_resetpwdyzm
							.getText().toString(),
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						// A transport failure is told to the user; the countdown goes on, as the code
						// sent may still be used.
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							AbToastUtil.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							System.out.println("ATG重置密码" + content);
							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							// Only the string "true" counts as success, and then finish() closes
							// the screen. Any other answer calls setCle and shows the server's
							// msg.
							if ("true".equals(resultJsonObject.getString("success"))) {
								AbToastUtil
										.showToast(
												getApplicationContext(),
												""
														+ resultJsonObject
																.getString("msg"));
								finish();
							} else {
								codeButton.setCle();
								AbToastUtil
										.showToast(
												getApplicationContext(),
												""
														+ resultJsonObject
																.getString("msg"));
							}
						}
					});
			break;

		case 2:

			// Passes 3 as the second argument, where the sign-up screen passes 1.
			api.checkCode(et_resetpwdphone.getText().toString(), 3,
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {

							codeButton.setCle();
						}

						@Override
						public void onSuccess(int statusCode, String content) {

							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							if ("true".equals(resultJsonObject.getString("success"))) {
								AbToastUtil
										.showToast(
												getApplicationContext(),
												""
														+ resultJsonObject
																.getString("msg"));
							} else {
								codeButton.setCle();
								AbToastUtil
										.showToast(
												getApplicationContext(),
												""
														+ resultJsonObject
																.getString("msg"));
							}

						}
					});
			break;
		case 3:
			// 检测用户是否存在

			api.isExist(et_resetpwdphone.getText().toString(),
					new AbStringHttpResponseListener() {

						@Override
						public void onSuccess(int statusCode, String content) {
							Log.i("ATG", "检测用户" + content);
							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							// A "true" answer here means the number is not registered, so no code
							// is requested; setCle and setis(false) undo the setis(true) from
							// onClick.
							if ("true".equals(resultJsonObject.getString("success"))) {

								codeButton.setCle();
								codeButton.setis(false);
								AbToastUtil.showToast(getApplicationContext(),
										"用户不存在");

							} else {
								// Any other answer, including a missing success key, goes on to
								// request the code.
								HttpDatas(2);
							}
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						// A failed existence check never reaches the code request: the countdown is
						// stopped, so the user can ask again.
						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							codeButton.setCle();
							AbToastUtil.showToast(getApplicationContext(), "网络请求失败，请稍后重试");
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops this instance from the shared list so that it is not finished again later.
		MyApplication.activities.remove(this);
	}
}
