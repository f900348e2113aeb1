// Replacement of the andbase library's AbImageLoader for this app: fetches an image URL on a worker thread (through
// AbImageCacheImpl) and hands the bitmap over on the main thread.
package com.andbase.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.andbase.library.cache.image.AbImageCacheImpl;
import com.andbase.library.util.AbStrUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class AbImageLoader {

	public interface OnImageDownloadListener {
		void onEmpty();

		void onLoading();

		void onError();

		void onSuccess(Bitmap bitmap);
	}

	private static AbImageLoader instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> shown = new WeakHashMap<ImageView, String>();

	public static synchronized AbImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AbImageLoader();
		}
		return instance;
	}

	/** Shows the image of url in view; a later display on the same view wins. An empty url changes nothing. */
	public void display(final ImageView view, final String url) {
		shown.put(view, url);
		download(url, new OnImageDownloadListener() {
			@Override
			public void onEmpty() {
			}

			@Override
			public void onLoading() {
			}

			@Override
			public void onError() {
			}

			@Override
			public void onSuccess(Bitmap bitmap) {
				if (url.equals(shown.get(view))) {
					view.setImageBitmap(bitmap);
				}
			}
		});
	}

	public void download(final String url, final OnImageDownloadListener listener) {
		if (AbStrUtil.isEmpty(url)) {
			listener.onEmpty();
			return;
		}
		Bitmap cached = AbImageCacheImpl.getInstance().getBitmap(url);
		if (cached != null) {
			listener.onSuccess(cached);
			return;
		}
		listener.onLoading();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
						conn.disconnect();
					}
				} catch (IOException e) {
					// bitmap stays null: onError
				}
				final Bitmap result = bitmap;
				if (result != null) {
					AbImageCacheImpl.getInstance().putBitmap(url, result);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							listener.onSuccess(result);
						} else {
							listener.onError();
						}
					}
				});
			}
		}).start();
	}
}
