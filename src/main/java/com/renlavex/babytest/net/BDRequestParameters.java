/*
 * Collects request parameters and joins them into a URL-encoded query string that lists them in
 * the order they were put.
 */
package com.renlavex.babytest.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in the order they were put.
 */
public class BDRequestParameters {

	/**
	 * The field is declared as a HashMap but built as a LinkedHashMap, which keeps put order;
	 * putting a key again replaces its value but keeps its first position.
	 */
	private HashMap<String, String> mParameters = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		mParameters.put(key, value);
	}

	public HashMap<String, String> getRequestParameters() {
		return mParameters;
	}

	/**
	 * 拼接为 k1=v1&k2=v2，键和值按UTF-8编码
	 */
	public String getRquestParam() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : mParameters.entrySet()) {
				// The separator goes only between pairs, so an empty map gives "" and a=1, b="x y"
				// gives "a=1&b=x+y".
				if (sb.length() > 0) {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
