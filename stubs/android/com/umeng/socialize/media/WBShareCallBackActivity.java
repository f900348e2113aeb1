// Stand-in for the umeng share service: the Weibo callback activity, a plain Activity here (no platform answers it).
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
