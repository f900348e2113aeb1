// Replacement of the andbase library's AbImageUtil for this app: decodes an image file.
package com.andbase.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class AbImageUtil {

	public static Bitmap getBitmap(File file) {
		return BitmapFactory.decodeFile(file.getPath());
	}
}
