/*
 * Sends form parameters to a URL as an HTTP POST and tests response strings for success.
 * getJSONObj returns the JSON object part of a 200 response body, or null on any other outcome.
 * canGetData takes a string such as that result and reports whether its "code" field is "0". The
 * two static methods share no state.
 */
package com.renlavex.babytest.parse;

import android.net.ParseException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ControlLink {

	/**
	 * Returns true only when the string parses as a JSON object whose "code" value reads as "0".
	 * Null, empty or unparseable input, or a missing "code", gives false.
	 */
	public static final boolean canGetData(String result) {

		boolean canGet = false;

		if (result == null || result.length() <= 0) {
			canGet = false;
		}else {

			try {
				// 将返回的结果字符串数据变成json对象
				JSONObject jsonO = new JSONObject(result);

				// 取出code字段
				String code = jsonO.getString("code");
				
				if (code.equals("0")) {
					canGet = true;
				} else {
					canGet = false;
				}
			}catch (JSONException e) {// JSON解析错误
				e.printStackTrace();
			}catch (NullPointerException e) {// 空指针
				e.printStackTrace();
			}

		}

		return canGet;
	}

	/**
	 * Returns null for a non-200 status, a body of fewer than two characters, or any exception on
	 * the way, since every catch falls through to the final return.
	 */
	public static String getJSONObj(String httpWebAddress, List<NameValuePair> nvps) {

		String jsonObj = null;
		HttpPost post = new HttpPost(httpWebAddress);
		try {
			if (nvps != null) {

				StringBuilder builder = new StringBuilder();
				for (NameValuePair nvp : nvps) {
					builder.append(nvp.getName() + ":" + nvp.getValue() + " ");
				}
				
				// Sends the pairs as a UTF-8 form-encoded body; when nvps is null the POST goes
				// out with no body.
				post.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
			}

			// 获得HttpClient对象
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 设置超时时间
			int connectTimeout = 60000;
			int socketTimeout = 60000;
			// Both timeouts are in milliseconds, so 60000 is 60 seconds for connecting and for
			// waiting on data.
			httpClient.getParams().setParameter("http.connection.timeout", connectTimeout);
			httpClient.getParams().setParameter("http.socket.timeout", socketTimeout);
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				jsonObj = EntityUtils.toString(response.getEntity());
			} else {
				// The connection manager is shut down on both the error path and the success path,
				// after the body has been read into a string.
				httpClient.getConnectionManager().shutdown();
				return null;
			}
			// 读完后关闭连接
			httpClient.getConnectionManager().shutdown();

			if (jsonObj != null && jsonObj.length() > 1) {
				// 截断返回字符创中json（去掉多余头部字符串）
				jsonObj = jsonObj.substring(jsonObj.indexOf("{"), jsonObj.lastIndexOf("}") + 1);
				return jsonObj;
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	

}
