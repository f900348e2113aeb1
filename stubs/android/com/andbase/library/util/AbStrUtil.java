// Replacement of the andbase library's AbStrUtil for this app: the empty-text and mobile-number checks.
package com.andbase.library.util;

public class AbStrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** An 11-digit mainland China mobile number: 1, then 3-9, then nine digits. */
	public static boolean isMobileNo(String str) {
		return str.matches("1[3-9]\\d{9}");
	}
}
