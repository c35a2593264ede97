// Stand-in for Umeng's UmengUpdateAgent (not served by any registry): takes the calls the app makes
// and does nothing; no update is looked for or offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}
}
