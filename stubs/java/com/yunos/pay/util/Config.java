// Stand-in for the YunOS pay sample's Config (not served by any registry): merchant settings for the
// billing stand-in. It holds no real key or account.
package com.yunos.pay.util;

public class Config {

	public static String getPrikey() {
		return "";
	}

	public static String getPartner() {
		return "";
	}

	public static String getPartnerNotifyUrl() {
		return "";
	}
}
