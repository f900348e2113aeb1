// Replacement of the andbase library's AbBaseFragment for this app: a support-v4 Fragment with getContext(), which support-v4 19.1.0 lacks.
package com.andbase.library.app.base;

import android.content.Context;
import android.support.v4.app.Fragment;

public class AbBaseFragment extends Fragment {

	public Context getContext() {
		return getActivity();
	}
}
