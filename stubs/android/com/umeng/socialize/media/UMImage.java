// Stand-in for the umeng share service: the image of a share, a resource id or a url.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	/**
	 * Both constructors ignore their arguments here, unlike umeng's UMImage, which keeps the image
	 * for the share.
	 */
	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
