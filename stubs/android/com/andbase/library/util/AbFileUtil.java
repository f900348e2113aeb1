// Replacement of the andbase library's AbFileUtil for this app: the image download folder on external storage.
package com.andbase.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AbFileUtil {

	private static File downloadRoot() {
		return new File(Environment.getExternalStorageDirectory(), "oecp/download");
	}

	/** The image folder (created when missing), or "" when there is no external storage. */
	public static String getImageDownloadDir(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		File dir = new File(downloadRoot(), "image");
		dir.mkdirs();
		return dir.getPath();
	}

	public static void clearDownloadFile() {
		delete(downloadRoot());
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
