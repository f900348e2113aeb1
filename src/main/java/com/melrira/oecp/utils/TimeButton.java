/*
 * A verification-code button that keeps its own click listener. The page's listener runs first and
 * may call setis(true); after that the button disables itself and counts down once per second. End
 * times are kept per view id in a static map on the elapsedRealtime clock, so onCreate can pick up
 * a countdown when the screen is recreated. setCle ends the countdown.
 */
package com.melrira.oecp.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码按钮：点击时先执行页面的点击监听，监听里用setis(true)同意后才开始60秒倒计时
 */
public class TimeButton extends Button implements View.OnClickListener {

	private static final int LENGTH = 60;
	/** 各按钮（按id）倒计时结束的时刻，页面重建时据此接着倒计时 */
	private static final SparseArray<Long> endTimes = new SparseArray<Long>();

	private OnClickListener listener;
	private String textBefore = "获取短信验证码";
	private String textAfter = "秒后重新获取";
	private boolean flag;
	private long endTime;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Rounds the remaining ms up to whole seconds: 59001 ms gives 60 and 1 ms gives 1. A
			// result of 0 or less ends the countdown.
			long left = (endTime - SystemClock.elapsedRealtime() + 999) / 1000;
			if (left <= 0) {
				setCle();
			} else {
				setText(left + textAfter);
				postDelayed(this, 1000);
			}
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers itself through super, because the override below only stores the page's
		// listener.
		super.setOnClickListener(this);
	}

	/** 页面重建时（savedInstanceState不为空）接着上次没走完的倒计时 */
	public void onCreate(Bundle savedInstanceState) {
		Long end = endTimes.get(getId());
		if (savedInstanceState != null && end != null && end > SystemClock.elapsedRealtime()) {
			start(end);
		}
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (isEnabled()) {
			setText(textBefore);
		}
		return this;
	}

	/** 由页面的点击监听设置：true时这次点击开始倒计时 */
	public void setis(boolean flag) {
		this.flag = flag;
	}

	/** 停止倒计时，恢复可点击 */
	public void setCle() {
		removeCallbacks(tick);
		endTimes.remove(getId());
		setText(textBefore);
		setEnabled(true);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
		if (flag) {
			start(SystemClock.elapsedRealtime() + LENGTH * 1000);
		}
	}

	private void start(long end) {
		endTime = end;
		endTimes.put(getId(), end);
		setEnabled(false);
		// Drops any pending tick first so that only one chain of ticks runs.
		removeCallbacks(tick);
		tick.run();
	}
}
