/*
 * Stateless helpers for the screens: MD5 and URL encoding, network and focus checks, and moving to
 * another screen. getSharedPref and setSharedPref share the "report_status" preferences, which
 * record whether the report comes from the current result or from a history position. The
 * remaining methods turn grade letters a~e and ratio strings into display text, percentages or bar
 * heights.
 */
package com.renlavex.babytest.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.renlavex.babytest.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CommonUtil {

	/** MD5，32位小写十六进制 **/
	public String MD5HexDigest(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			// Each digest byte is masked to 0..255 and printed as two hex digits, so byte -1
			// becomes "ff" and the 16 bytes give 32 characters. If an exception is thrown before
			// the loop, "" is returned.
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** UTF-8编码 **/
	public String urlEncod(String str) {
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If encoding fails, the input is returned unchanged.
			return str;
		}
	}

	public boolean hasInternetConnection(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// When there is no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	/** 遥控器焦点落在该按钮上 **/
	public void setBtnFocus(View v) {
		v.setFocusable(true);
		// Focusable in touch mode lets requestFocus succeed even while the device is in touch
		// mode.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}

	/** 跳转并关闭当前页面，无切换动画 **/
	public void gotoActivity(Context mContext, Class<?> cls) {
		// mContext must be an Activity, or the cast throws ClassCastException.
		Activity activity = (Activity) mContext;
		activity.startActivity(new Intent(mContext, cls));
		activity.finish();
		// Passing 0, 0 right after startActivity and finish removes the switch animation.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 报告从哪里进入：{状态 "current"/"history", 历史记录位置}
	 */
	public Object[] getSharedPref(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("report_status", Context.MODE_PRIVATE);
		// The defaults are "current" and 0 when nothing is stored. Element 0 is a String and
		// element 1 a boxed Integer, so callers must cast them.
		return new Object[] { sp.getString("status", "current"), sp.getInt("pos", 0) };
	}

	public void setSharedPref(Context mContext, String status, int pos) {
		// Both keys are written in one edit, and commit writes them before returning.
		mContext.getSharedPreferences("report_status", Context.MODE_PRIVATE).edit().putString("status", status)
				.putInt("pos", pos).commit();
	}

	/** 同TestReportActivity.calculateHeight：比例乘倍数再乘100取整 **/
	public int calculateHeight(String result, float multiple) {
		if (result != null && !result.equals("")) {
			// For example "0.35" with multiple 2 gives round(70.0) = 70; text that is not a number
			// throws NumberFormatException.
			return Math.round(Float.parseFloat(result) * multiple * 100);
		}
		return 0;
	}

	/** 等级 a~e 转为大写显示 **/
	public String caseConversion(String level) {
		return level == null ? "" : level.toUpperCase();
	}

	/** 等级评价 **/
	public String testEvaluate(String level) {
		// Only lower-case letters match, so "A" gives "".
		if ("a".equals(level)) {
			return "超常";
		} else if ("b".equals(level)) {
			return "优秀";
		} else if ("c".equals(level)) {
			return "正常";
		} else if ("d".equals(level)) {
			return "偏弱";
		} else if ("e".equals(level)) {
			return "落后";
		}
		return "";
	}

	/** 等级对应的表现：{标题, 内容} **/
	public String[] testBiaoxian(Context mContext, String level) {
		// The rows follow the order a~e, so the index found in "abcde" picks the row.
		int[][] ids = { { R.string.a_title, R.string.a_content }, { R.string.b_title, R.string.b_content },
				{ R.string.c_title, R.string.c_content }, { R.string.d_title, R.string.d_content },
				{ R.string.e_title, R.string.e_content } };
		int i = "abcde".indexOf(level);
		// indexOf also matches longer substrings, such as "ab" at 0, and "" at 0, so the length
		// check keeps single letters only. level must not be null.
		if (level.length() != 1 || i < 0) {
			return new String[] { "", "" };
		}
		return new String[] { mContext.getString(ids[i][0]), mContext.getString(ids[i][1]) };
	}

	/** 比例 0~1 转为百分数文字（不带%） **/
	public String digitalConversion(String ratio) {
		return percentValue(ratio) + "";
	}

	/** 比例 0~1 转为百分数 0~100 **/
	public int percentValue(String ratio) {
		if (ratio != null && !ratio.equals("")) {
			// "0.456" becomes 45.6, which rounds to 46.
			return Math.round(Float.parseFloat(ratio) * 100);
		}
		return 0;
	}
}
