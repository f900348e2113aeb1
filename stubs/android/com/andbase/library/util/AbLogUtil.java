// Replacement of the andbase library's AbLogUtil for this app: info logging that accepts a null message.
package com.andbase.library.util;

import android.util.Log;

public class AbLogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
