/*
 * Builds a signed request URL from a target object, a method name and any number of arguments. The
 * arguments are joined into a quoted list, a sign is computed over the raw query text plus a fixed
 * suffix, and only then is the list URL-encoded into the final URL.
 */
package com.renlavex.babytest.model;

import android.util.Log;

import com.renlavex.babytest.util.CommonUtil;

/**
 * 功能:动态拼接URL
 */
public class GetSpliceUrl {
	public final static String SERVICE_NAME = "http://api.service.example/tv.php?";
	private final static String TAG = "Base";

	/**
	 * @功能:请求后台URL拼接
	 * @param method
	 *            :(对应后台ServiceAPI中的方法名)
	 * @param args
	 *            :字符串的类型，拼接请求参数
	 * @return 拼接并签名后的请求URL
	 */
	public static String getURL(String object, String method, Object... args) {
		CommonUtil commonUtil = new CommonUtil();
		StringBuffer params_parameter = new StringBuffer();
		String params = "";
		// Each argument is quoted with a trailing comma, e.g. (5, "a") gives '5','a',; with no
		// arguments params stays empty and the URL carries params=[].
		for (Object parameter : args) {
			params_parameter.append("'" + parameter + "',");
		}
		if (params_parameter.length() > 0) {
			params = params_parameter.substring(0,
					params_parameter.length() - 1);
		}
		Log.d(TAG, "params_parameter :" + params);
		String key = String
				.format("callback=%s.%s&params=[%s]&YOUR_SIGN_KEY", object, method,
						params);
		// The sign covers the unencoded params; encoding happens afterwards, so the URL carries
		// the encoded form while the sign matches the raw text. The object and method are not
		// encoded.
		String sign = commonUtil.MD5HexDigest(key);
		params = commonUtil.urlEncod(params);
		String getUrl = String.format(SERVICE_NAME
				+ "callback=%s.%s&params=[%s]&sign=%s", object, method, params,
				sign);
		Log.d(TAG, "GetSpliceUrl method :" + method);
		Log.d(TAG, "GetSpliceUrl getUrl:" + getUrl);
		return getUrl;
	}
}
