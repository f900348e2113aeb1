/*
 * Converts pixels to dp by dividing by screen density and rounding to the nearest value: 45px at
 * density 2 gives 23.
 */
package com.melrira.oecp.utils;

import android.content.Context;

/**
 * px与dp换算
 */
public class DensityUtil {

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
