/*
 * Static lookups of device and app facts: device id, Wi-Fi MAC address, version name, and the
 * UMENG_CHANNEL meta-data value, plus a random integer in a range. Lookups that hit a missing
 * permission or a missing package give null or "" instead of throwing.
 */
package com.renlavex.babytest.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Random;

public class Tools {

	/**
	 * 设备号（IMEI），设备没有或不允许读取时返回null
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Without the phone-state permission this throws SecurityException, which is caught
			// and turned into null.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** WLAN的MAC地址 **/
	public static String getLocalMacAddress(Context context) {
		// The WifiManager is taken from the application context rather than from the caller's
		// context.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// If the package is not found, the version name is "".
			return "";
		}
	}

	/**
	 * 渠道号：清单中meta-data UMENG_CHANNEL的值
	 */
	public static String getChannelCode(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// With no meta-data bundle the result is null; getString also gives null if the key is
			// missing.
			return ai.metaData == null ? null : ai.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** min~max之间的随机数 **/
	public static int createRandom(int min, int max) {
		// Both bounds are included: createRandom(3, 5) gives nextInt(3), which is 0..2, plus 3.
		// max must not be below min, or nextInt throws IllegalArgumentException.
		return new Random().nextInt(max - min + 1) + min;
	}
}
