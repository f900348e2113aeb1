// Replacement of the andbase library's AbTaskListener for this app: get() runs in the background, update() on the main thread after it.
package com.andbase.library.asynctask;

public interface AbTaskListener {

	void get();

	void update();
}
