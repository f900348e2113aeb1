// Replacement of the andbase library's AbTask for this app: runs an item's get() on a worker thread, then posts its update() to the main thread.
package com.andbase.library.asynctask;

import android.os.Handler;
import android.os.Looper;

public class AbTask {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static AbTask newInstance() {
		return new AbTask();
	}

	public void execute(final AbTaskItem item) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				item.getListener().get();
				handler.post(new Runnable() {
					@Override
					public void run() {
						item.getListener().update();
					}
				});
			}
		}).start();
	}
}
