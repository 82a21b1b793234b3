// Stand-in for the Tencent Beacon event SDK, which is not available here: it reports nothing.
package com.tencent.beacon.event;

import android.content.Context;

public class UserAction {
	public static void initUserAction(Context context) {
	}
}
