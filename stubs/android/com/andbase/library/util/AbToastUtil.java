// Replacement of the andbase library's AbToastUtil for this app: a short toast.
package com.andbase.library.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
