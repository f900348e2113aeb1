// Replacement of the andbase library's AbHttpResponseListener for this app: the callbacks of AbHttpUtil.post, run on the main thread.
package com.andbase.library.http.listener;

public abstract class AbHttpResponseListener {

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onFailure(int statusCode, String content, Throwable error) {
	}
}
