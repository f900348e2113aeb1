/*
 * Adds a hidden full-width view at the top of the activity's decor view and keeps its height equal
 * to the status bar's. Callers then show the view and set its background to color the bar.
 */
package com.melrira.oecp.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * 给半透明状态栏着色：在DecorView顶部放一个状态栏高度的色块
 */
public class SystemBarTintManagers {

	private View statusBarTintView;

	public SystemBarTintManagers(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		statusBarTintView = new View(activity);
		// Starts at height 0. The view keeps this same params object, so setting its height later
		// resizes the view.
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 0, Gravity.TOP);
		// Insets can arrive after construction and again when they change, so the height is
		// updated and laid out each time. Returning v.onApplyWindowInsets keeps the decor view's
		// own inset handling.
		if (Build.VERSION.SDK_INT >= 20) {
			// 高度取窗口实际的状态栏高度
			decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
				@Override
				public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
					params.height = insets.getSystemWindowInsetTop();
					statusBarTintView.requestLayout();
					return v.onApplyWindowInsets(insets);
				}
			});
		} else {
			// Older versions read the platform's status_bar_height dimension once.
			Resources res = Resources.getSystem();
			params.height = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
		}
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
