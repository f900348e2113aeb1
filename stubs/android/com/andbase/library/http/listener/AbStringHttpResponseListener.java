// Replacement of the andbase library's AbStringHttpResponseListener for this app: receives the response body as a string.
package com.andbase.library.http.listener;

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

	public abstract void onSuccess(int statusCode, String content);
}
