// Replacement of the andbase library's AbBaseActivity for this app: the support-v4 FragmentActivity base of its screens.
package com.andbase.library.app.base;

import android.support.v4.app.FragmentActivity;

public class AbBaseActivity extends FragmentActivity {
}
