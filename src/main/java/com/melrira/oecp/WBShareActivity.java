/*
 * Uses the Umeng social library's WBShareCallBackActivity unchanged, adding no behaviour.
 */
package com.melrira.oecp;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
