/*
 * Runs a phone-number sign-up screen. The code button checks the number with the server and then
 * asks for an SMS code. The register button validates the form and submits the number, password
 * and code. Both buttons go through onClick, which hands off to HttpDatas with a step number; step
 * 3 (the existence check) chains into step 2 (the code request) only when the server answers
 * success "true". A successful registration stores the returned token, user name, login flag and
 * user id in MyPreference, opens MainActivity and finishes every activity listed in
 * MyApplication.activities.
 */
package com.melrira.oecp.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.andbase.library.app.base.AbBaseActivity;
import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbAppUtil;
import com.andbase.library.util.AbDialogUtil;
import com.andbase.library.util.AbStrUtil;
import com.andbase.library.util.AbToastUtil;
import com.melrira.oecp.MainActivity;
import com.melrira.oecp.MyApplication;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.R;
import com.melrira.oecp.api.HttpApi;
import com.melrira.oecp.utils.SystemBarTintManagers;
import com.melrira.oecp.utils.TimeButton;

public class RegisterActivity extends AbBaseActivity implements View.OnClickListener {

	private Button bt_register;
	/**
	 * Holds the phone number. Both buttons require exactly 11 characters here, and every request
	 * sends this value as the user's number.
	 */
	private EditText nameEditText;
	/**
	 * Holds the SMS code; registration is refused unless it is exactly 4 characters long.
	 */
	private EditText codeEditText;
	private EditText passwordEditText;

	/**
	 * Countdown button that starts the code request; onClick and the request callbacks call its
	 * setis and setCle methods.
	 */
	private TimeButton codeButton;

	/**
	 * Created in onCreate from the application context, so nothing may call it before onCreate has
	 * run.
	 */
	private HttpApi api;
	private ImageView back_imgh;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this instance so a successful registration can finish it along with the other
		// listed screens; onDestroy removes it again.
		MyApplication.activities.add(this);

		// The status bar is made translucent and tinted before setContentView, so the layout is
		// inflated into a window that already carries these settings.
		if (Build.VERSION.SDK_INT >= 19) { // 版本号19及以上改变状态栏颜色
			setTranslucentStatus(true);
			SystemBarTintManagers tintManager = new SystemBarTintManagers(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.blues);
			tintManager.setStatusBarDarkMode(true, this);
		}

		setContentView(R.layout.activity_regist);

		codeButton = (TimeButton) findViewById(R.id.regist_activity_btn_code);
		// Passes the saved instance state on to the button before its before and after texts are
		// set.
		codeButton.onCreate(savedInstanceState);
		// 设置倒计时中和点击之前的文本
		codeButton.setTextAfter("秒后重新获取").setTextBefore("获取短信验证码");

		api = new HttpApi(getApplicationContext());

		// Views must be found before Listener attaches click handlers to them, so this order is
		// required; iniData has an empty body.
		initView();
		iniData();
		Listener();

	}

	private void initView() {
		nameEditText = (EditText) findViewById(R.id.regist_activity_editText_name);
		codeEditText = (EditText) findViewById(R.id.regist_activity_editText_code);
		passwordEditText = (EditText) findViewById(R.id.regist_activity_editText_password);
		bt_register = (Button) findViewById(R.id.bt_register);
		back_imgh = (ImageView) findViewById(R.id.back_imgh);
	}

	private void iniData() {
	}

	private void Listener() {
		back_imgh.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		codeButton.setOnClickListener(this);
	}

	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only the translucent-status bit is set or cleared, and the other window flags are left
		// as they were; setAttributes is the call that makes the window apply the changed flags.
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
		case R.id.back_imgh:
			finish();
			break;
		case R.id.regist_activity_btn_code:
			// A blank value or one that is not 11 characters long shows a toast, calls
			// setis(false) and sends no request. For example, "1380013800" (10 digits) stops here,
			// before isMobileNo is consulted.
			if (nameEditText.getText().toString().trim().equals("")
					|| nameEditText.getText().toString().length() != 11) {
				AbToastUtil.showToast(this, "请补全手机号");
				codeButton.setis(false);
				break;
			}
			// An 11-character value must still pass AbStrUtil.isMobileNo before setis(true) and
			// the existence check (step 3) run.
			if (AbStrUtil.isMobileNo(nameEditText.getText().toString())) {
				codeButton.setis(true);
				HttpDatas(3);

			} else {
				AbToastUtil.showToast(this, "请输入正确的手机号");
				codeButton.setis(false);
			}
			break;

		// Checks run in order, and the first failure shows its toast and leaves the switch, so one
		// tap shows only one message. With no network, none of the fields are examined.
		case R.id.bt_register:
			// 判断是否能连网
			if (AbAppUtil.isNetworkAvailable(getApplicationContext())) {

				if (AbStrUtil.isEmpty(nameEditText.getText().toString())
						|| nameEditText.getText().toString().length() != 11) {
					AbToastUtil.showToast(getApplicationContext(), "请输入手机号");
					break;
				}
				if (AbStrUtil.isEmpty(codeEditText.getText().toString())
						|| codeEditText.getText().toString().length() != 4) {
					AbToastUtil.showToast(getApplicationContext(), "请输入验证码");
					break;
				}
				if (AbStrUtil.isEmpty(passwordEditText.getText().toString())) {
					AbToastUtil.showToast(getApplicationContext(), "请输入密码");
					break;
				}

				// Length is checked before isNumberLetter, so a 5-character password gets the
				// length message even if its characters would also fail the second check.
				if (passwordEditText.getText().toString().length() < 6) {
					AbToastUtil.showToast(getApplicationContext(), "密码至少为六位");
					break;
				}
				if (!MyApplication.isNumberLetter(passwordEditText.getText()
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
		// flag picks the request: 1 registers, 2 asks for an SMS code, and 3 checks the number
		// and, on success, calls this method again with 2.
		switch (flag) {
		case 1:
			api.userRegister(nameEditText.getText().toString(),
					passwordEditText.getText().toString(), codeEditText
							.getText().toString(),
					new AbStringHttpResponseListener() {

						@Override
						public void onStart() {
							// The progress dialog shown here is removed in onFinish.
							AbDialogUtil.showProgressDialog(
									RegisterActivity.this, 0, "注册中...");

						}

						@Override
						public void onFinish() {
							AbDialogUtil.removeDialog(RegisterActivity.this);

						}

						@Override
						public void onFailure(int statusCode, String content,
								Throwable error) {
							System.out.println("ATG失败==" + content);
							AbToastUtil.showToast(getApplicationContext(),
									error.getMessage());
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							System.out.println("ATG注册" + statusCode);
							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							// success is compared as text, so only the string "true" counts; any
							// other value, or a missing key, goes to the else branch and shows
							// msg.
							if ("true".equals(resultJsonObject.getString("success"))) {
								// Prefixing "" turns a missing token or user name into the text
								// "null" rather than a null reference before it is stored.
								MyPreference.getInstance(
										getApplicationContext()).setToken(
										"" + resultJsonObject.getString("token"));
								MyPreference.getInstance(
										getApplicationContext()).setPhone(
										"" + resultJsonObject.getString("userName"));
								MyPreference.getInstance(
										getApplicationContext()).setHasLogin(true);
								
								MyPreference.getInstance(
										getApplicationContext()).setUserId(resultJsonObject.getString("userId"));
								AbToastUtil
										.showToast(
												getApplicationContext(),
												""
														+ resultJsonObject
																.getString("msg"));
								// MainActivity is started before the loop. The loop then finishes
								// every listed activity, this one included, so none of the
								// registered screens remain beneath the new one.
								Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
								startActivity(intent);
								for (int i = 0; i < MyApplication.activities.size(); i++) {
									MyApplication.activities.get(i).finish();
								}
							} else {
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

			// Asks for the SMS code with 1 as the second argument, where the reset screen passes
			// 3.
			api.checkCode(nameEditText.getText().toString(), 1,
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

							// A transport failure and a non-"true" answer both call setCle, the
							// same call made after a refused existence check.
							codeButton.setCle();
						}

						@Override
						public void onSuccess(int statusCode, String content) {

							System.out.println("ATG获取验证码" + content);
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

			api.isExist(nameEditText.getText().toString(),
					new AbStringHttpResponseListener() {

						@Override
						public void onSuccess(int statusCode, String content) {
							Log.i("ATG", "检测用户" + content);
							JSONObject resultJsonObject = JSONObject
									.parseObject(content);
							// Here a "true" answer from isExist lets the code request go ahead.
							// The reset screen treats the same answer as an unknown user, so the
							// flag means the number is not registered yet.
							if ("true".equals(resultJsonObject.getString("success"))) {
								HttpDatas(2);

							} else {
								// Both setCle and setis(false) are called, undoing the setis(true)
								// that onClick made before this check started.
								codeButton.setCle();
								codeButton.setis(false);
								AbToastUtil
										.showToast(
												getApplicationContext(),
												""
														+ resultJsonObject
																.getString("msg"));
							}
						}

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish() {

						}

						// A failed existence check requests no code: the countdown is stopped, so the
						// user can ask again.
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
		// Keeps the shared list limited to instances that have not yet been destroyed.
		MyApplication.activities.remove(this);
	}
}
