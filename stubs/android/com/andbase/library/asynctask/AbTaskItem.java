// Replacement of the andbase library's AbTaskItem for this app: one unit of work for AbTask.
package com.andbase.library.asynctask;

public class AbTaskItem {

	private AbTaskListener listener;

	public AbTaskListener getListener() {
		return listener;
	}

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}
}
