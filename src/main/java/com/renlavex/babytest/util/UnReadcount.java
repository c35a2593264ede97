package com.renlavex.babytest.util;

import android.content.Context;

import com.renlavex.babytest.parse.ParseJson;

/**
 * The "info" part of the account's VIP reply: isVip is the seconds of VIP time left, "0" when none.
 */
public class UnReadcount {

	private String isVip;

	public String getIsVip() {
		return isVip;
	}

	/**
	 * 获取账号的VIP状态，失败时返回null
	 */
	public static UnReadcount getUnreadCount(Context mContext, String uid, String email) {
		// uid and email are sent in this order; the reply's info part fills isVip.
		String result = UrlValue.getDataAccordingUrl(mContext, "user", "getunreadcount", uid, email);
		return ParseJson.parseUnReadcount(result);
	}
}
