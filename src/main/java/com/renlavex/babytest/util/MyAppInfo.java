package com.renlavex.babytest.util;

import android.content.Context;

/**
 * The app's package name and version name, sent as the client version.
 */
public class MyAppInfo {

	private Context mContext;

	public MyAppInfo(Context context) {
		mContext = context;
	}

	public String getPackageNames() {
		return mContext.getPackageName();
	}

	public String getVersionName() {
		// Empty string, not null, when the package info cannot be read.
		return Tools.getVersionName(mContext);
	}
}
