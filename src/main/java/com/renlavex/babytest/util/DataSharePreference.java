package com.renlavex.babytest.util;

import android.content.Context;

/**
 * The baby's test age in months, kept in the "test_age" preferences.
 */
public class DataSharePreference {

	public static void setTestAge(Context mContext, int testAge) {
		mContext.getSharedPreferences("test_age", Context.MODE_PRIVATE).edit().putInt("test_age", testAge).commit();
	}

	public static int getTestAge(Context mContext) {
		// Gives 0 until setTestAge has run.
		return mContext.getSharedPreferences("test_age", Context.MODE_PRIVATE).getInt("test_age", 0);
	}
}
