/*
 * Sends a plain GET to the given URL through the shared BDHttpHelper instance and returns the
 * reply text.
 */
package com.renlavex.babytest.model;

import com.renlavex.babytest.net.BDHttpHelper;

public class InteractWithServer {

	/**
	 * GET请求，返回应答内容；失败时返回null
	 */
	public static String getJsonObj(String url) {
		return BDHttpHelper.getInstance().httpGet(url, null, null);
	}
}
