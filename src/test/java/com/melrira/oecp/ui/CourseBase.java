package com.melrira.oecp.ui;

import android.widget.AdapterView;

import com.andbase.library.http.listener.AbStringHttpResponseListener;
import com.melrira.oecp.MyPreference;
import com.melrira.oecp.ServerTestCase;
import com.melrira.oecp.api.HttpApi;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the course tests: a request as the logged-in user, what a user sees in a row, a tap on a row. */
abstract class CourseBase extends ServerTestCase {

	interface Request {
		void send(HttpApi api, String userId, AbStringHttpResponseListener listener);
	}

	/** Sends a request through the app's HttpApi as the logged-in user and waits for the answer. */
	static String ask(Request request) {
		final String[] answer = new String[1];
		request.send(new HttpApi(RuntimeEnvironment.getApplication()),
				MyPreference.getInstance(RuntimeEnvironment.getApplication()).getUserId(), new AbStringHttpResponseListener() {
					@Override
					public void onSuccess(int statusCode, String content) {
						answer[0] = content;
					}
				});
		waitUntil(() -> answer[0] != null);
		return answer[0];
	}

	/** The text of view id in the row at position, as the list draws it. */
	static String rowText(AdapterView<?> list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	static void tapRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}
}
