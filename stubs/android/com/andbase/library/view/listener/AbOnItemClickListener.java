// Replacement of the andbase library's AbOnItemClickListener for this app: reports the tapped item of a view.
package com.andbase.library.view.listener;

import android.view.View;

public interface AbOnItemClickListener {

	void onItemClick(View view, int position);
}
