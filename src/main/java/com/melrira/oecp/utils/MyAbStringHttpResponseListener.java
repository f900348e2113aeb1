/*
 * Adds feedback to the library's string response listener when it is given a Context: a progress
 * dialog from onStart to onFinish, and a toast on failure.
 */
package com.melrira.oecp.utils;

import android.content.Context;

import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.andbase.library.util.AbDialogUtil;
import com.andbase.library.util.AbToastUtil;

/**
 * 请求回调：给了Context时，请求期间显示加载框，失败时提示；调用者只需实现onSuccess
 */
public abstract class MyAbStringHttpResponseListener extends AbStringHttpResponseListener {

	/**
	 * Null when the no-argument constructor is used, and then every callback here does nothing.
	 */
	private Context context;

	public MyAbStringHttpResponseListener() {
	}

	public MyAbStringHttpResponseListener(Context context) {
		this.context = context;
	}

	@Override
	public void onStart() {
		if (context != null) {
			AbDialogUtil.showProgressDialog(context, 0, "加载中...");
		}
	}

	@Override
	public void onFinish() {
		if (context != null) {
			AbDialogUtil.removeDialog(context);
		}
	}

	@Override
	public void onFailure(int statusCode, String content, Throwable error) {
		if (context != null) {
			AbToastUtil.showToast(context, "网络请求失败，请稍后重试");
		}
	}
}
