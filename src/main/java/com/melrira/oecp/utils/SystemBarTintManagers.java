package com.melrira.oecp.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 给半透明状态栏着色：在DecorView顶部放一个状态栏高度的色块
 */
public class SystemBarTintManagers {

	private View statusBarTintView;

	public SystemBarTintManagers(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		Resources res = Resources.getSystem();
		int height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
		statusBarTintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, height, Gravity.TOP);
		statusBarTintView.setLayoutParams(params);
		statusBarTintView.setVisibility(View.GONE);
		decorView.addView(statusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintResource(int res) {
		statusBarTintView.setBackgroundResource(res);
	}

	/**
	 * 状态栏深色文字：只有部分厂商系统（MIUI等）在半透明状态栏下支持，这里不做处理
	 */
	public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
	}
}
