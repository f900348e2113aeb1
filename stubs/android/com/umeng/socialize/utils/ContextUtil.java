// Stand-in for the umeng share service: the application context that UMShareAPI.get keeps.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
	private static Context context;

	public static void setContext(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}
}
